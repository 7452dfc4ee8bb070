/*
 * Builds and runs an Android offerwall screen. createView inflates one of three layouts chosen by
 * the view type and checks terms agreement and an id task; refresh then loads offers through
 * OfferListLoader. Every loader reply arrives at the one shared loaderListener. That listener
 * stores the items in offerwallItems and either filters them by participation (tab mode) or passes
 * them to updateLayout, which builds a list or grid adapter once and afterwards only swaps its
 * items. Row clicks reach itemClickListener, which opens a detail screen or requests an attempt or
 * completion; the replies remove offers, record cache keys, open URLs or launch the installed app.
 */
package com.eltetec.offerwall.ui.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eltetec.offerwall.EltetecOfferwall;
import com.eltetec.offerwall.EltetecOfferwallReqCloseListener;
import com.eltetec.offerwall.common.ClickListener;
import com.eltetec.offerwall.common.RewardFormatter;
import com.eltetec.offerwall.storage.CacheStore;
import com.eltetec.offerwall.identity.AbuseChecker;
import com.eltetec.offerwall.callback.TaskCallback;
import com.eltetec.offerwall.dialog.alert.AlertDialogHelper;
import com.eltetec.offerwall.dialog.alert.DialogListener;
import com.eltetec.offerwall.dialog.progress.ProgressHelper;
import com.eltetec.offerwall.errors.ErrorMessageFormatter;
import com.eltetec.offerwall.logging.Logger;
import com.eltetec.offerwall.callback.IdTaskStarter;
import com.eltetec.offerwall.model.offer.AdItem;
import com.eltetec.offerwall.model.result.AdError;
import com.eltetec.offerwall.model.result.AdResult;
import com.eltetec.offerwall.model.user.UserInfo;
import com.eltetec.offerwall.ui.EltetecPermissionActivity;
import com.eltetec.offerwall.ui.minilist.header.HeaderTabAdapter;
import com.eltetec.offerwall.ui.contact.EltetecContactActivity;
import com.eltetec.offerwall.ui.contact.EltetecContactLandScapeActivity;
import com.eltetec.offerwall.ui.premium.EltetecPremiumDetailActivity;
import com.eltetec.offerwall.ui.ticket.TicketPointDialog;
import com.eltetec.offerwall.unity.EltetecOfferwallUnity;
import com.eltetec.offerwall.utils.loader.OfferListLoader;
import com.eltetec.offerwall.utils.view.imageview.EltetecCornerNetImageView;
import com.eltetec.offerwall.utils.view.listview.EltetecHorizontalListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class OfferwallListView
{
	private static final String TAG = "b";
	/**
	 * Tab indices compared against currentTab: in filterList, TAB_ALL shows offers not yet
	 * participated in, and any other value shows participated ones.
	 */
	private static final int TAB_ALL = 0;
	private static final int TAB_SECOND = 1;
	private static final int TAB_THIRD = 2;

	/**
	 * Index of the selected tab; it starts at 0 and changes only through selectTab.
	 */
	private int currentTab;

	private UserInfo userInfo;
	/**
	 * Metadata from the last offer list. The adapters take their point rate and unit from it when
	 * updateLayout first builds them, so it has to be set before the first layout pass, as
	 * onOfferList does.
	 */
	private AdResult offerwallInfo;
	/**
	 * Full offer list, mutated in place by sortList, removeItem and onTryResult. Tab views show
	 * filtered copies of it. createView sets it to an empty list, so it is non-null from then on.
	 */
	private ArrayList<AdItem> offerwallItems;

	private final Context context;

	private EltetecOfferwallReqCloseListener reqCloseListener;
	/**
	 * Created lazily on the first showProgress and reused for every later request.
	 */
	private ProgressHelper progressDialog;

	private LinearLayout bottomLayout;

	/**
	 * Only one of the two adapters is ever built, chosen by view type in updateLayout. Once it
	 * exists, later layout passes only hand it new items.
	 */
	private OfferwallAdapter listAdapter;
	private OfferwallGridAdapter gridAdapter;

	private HeaderTabAdapter lpointAdapter;
	/**
	 * Page number passed to requestOfferList.
	 */
	private int page;

	// header
	private TextView sortText;
	private TextView headerTitle;

	// tab
	private LinearLayout tabLayout;
	private TextView tab1Text;
	private TextView tab2Text;

	/**
	 * Limits the ticket dialog to one offer per instance. It is set on the first offer list while
	 * tickets are enabled, even when the ticket count is zero.
	 */
	private boolean ticketShown;

	private RelativeLayout containerLayout;

	private ListView listView;

	private LinearLayout tabLine;

	private FrameLayout sortFrame;

	private LinearLayout gapLayout;

	private EltetecHorizontalListView tabListView;

	private LinearLayout sectionLayout;

	private EltetecCornerNetImageView cornerImage;

	private TextView titleText;

	/**
	 * 0 is the server order, 1 is ascending by sort value (the "low" label), 2 is the reverse of
	 * that (the "high" label). The sort frame toggles between 1 and 2.
	 */
	private int sortMode;
	private static final int SORT_NORMAL = 0;
	/**
	 * When true, or when the view info asks for a header, non-tab layouts of type 2 and below use
	 * the titled header instead of the sort-only header.
	 */
	private final boolean showAltHeader;


	/**
	 * Ascending order of getSortValue. Integer.compare avoids the overflow that subtracting values
	 * of opposite sign could cause. The TargetApi annotation only silences lint; it does not guard
	 * the call at runtime.
	 */
	private final Comparator<AdItem> sortComparator = new Comparator<AdItem>()
	{
		@Override
        @TargetApi(Build.VERSION_CODES.KITKAT)
		public int compare(AdItem item1, AdItem item2) {
            return Integer.compare(item1.getSortValue(), item2.getSortValue());
		}
	};

	/**
	 * One callback instance is shared by every OfferListLoader created here, so list loads,
	 * attempts, completions and success checks all land in it. Every reply except onSuccess first
	 * hides the progress dialog.
	 */
	private final OfferListLoader.OfferListCallback loaderListener = new OfferListLoader.OfferListCallback()
	{

		@Override
		public void onError(int errorCode, String errorMessage, String appKey)
		{
			hideProgress();
			Logger.error(TAG, "onError : code=" + errorCode + ", message=" + errorMessage + ", appKey=" + appKey);
			// without an app key the offer list itself failed: the Unity bridge's receiver hears it
			if (appKey == null)
				context.sendBroadcast(new Intent(EltetecOfferwallUnity.OFFERWALL_ERROR_BROADCAST).setPackage(context.getPackageName()));
			// Removable, daily-limit and completed codes drop the offer from the list and show the
			// server text as a toast. Daily-limit and completed keys are also stored in
			// CacheStore, but only when the key still matches a loaded item. removeItem ignores a
			// null key.
			if (RewardFormatter.isRemovableCode(errorCode) || RewardFormatter.isDailyLimitCode(errorCode) || RewardFormatter.isCompletedCode(errorCode))
			{
				AdItem item = findItemByAppKey(appKey);
				if (item != null)
				{
					if (RewardFormatter.isDailyLimitCode(errorCode))
					{
						Logger.warn(TAG, "[STORED APPKEY] addDaily" + appKey);
						CacheStore.getInstance().addDailyCapAppKey(context, appKey);
					}
					else if (RewardFormatter.isCompletedCode(errorCode))
					{
						Logger.warn(TAG, "[STORED APPKEY] addCompleted" + appKey);
						CacheStore.getInstance().addCompletedAppKey(context, appKey);
					}
				}
				removeItem(appKey);

				Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
			}
			else if (errorCode == 9999)
			{
				try
				{
					AlertDialogHelper dialog = new AlertDialogHelper(context, new DialogListener()
					{

						@Override
						public void onPositive()
						{
							if (reqCloseListener != null)
							{
								reqCloseListener.onReqClose();
							}
						}

						@Override
						public void onNegative()
						{
						}
					});
					if (!((Activity) context).isFinishing())
					{
						dialog.showTextDialog(null, errorMessage, context.getString(context.getResources().getIdentifier("eltetec_offerwall_confirm", "string", context.getPackageName())));
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			else
			{
				// Every other code gets a message built by ErrorMessageFormatter from both the
				// code and the server text.
				ErrorMessageFormatter formatter = new ErrorMessageFormatter(context);
				String msg = formatter.getErrorMessage(errorCode, errorMessage);

				Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onTryResult(String url, String appKey)
		{
			Logger.debug(TAG, "onSuccessAttp : url=" + url);
			hideProgress();
			// Only http or https URLs are opened in a viewer; empty values and other schemes are
			// ignored.
			if (!TextUtils.isEmpty(url))
			{
				if (url.startsWith("http://") || url.startsWith("https://"))
				{
					final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					context.startActivity(intent);
				}
			}

			// In non-detail mode with view type 2 or below, a CPI offer is marked participated and
			// the list is redrawn. In tab mode that moves the offer from the first tab to the
			// second.
			if (!userInfo.getViewInfo().isDetailMode())
			{
				if (userInfo.getViewInfo().getViewType() <= 2)
				{
					int index = indexOfAppKey(appKey);
					if (index > -1)
					{
						if (offerwallItems.get(index).getAdType().equals("CPI"))
						{
							offerwallItems.get(index).setParticipated("Y");
							if (userInfo.getViewInfo().isTabMode())
							{
								filterList(true);
							}
							else
							{
								updateLayout(offerwallItems, true);
							}
						}
					}
				}
			}
		}

		@Override
		public void onOfferList(ArrayList<AdItem> items, AdError viewInfo, AdResult adResult)
		{
			Logger.debug(TAG, "onReceiveOfferwall");
			hideProgress();
			// the Unity bridge's receiver hears that the offerwall loaded
			context.sendBroadcast(new Intent(EltetecOfferwallUnity.OFFERWALL_SUCCESS_BROADCAST).setPackage(context.getPackageName()));

			// Server view settings replace the local ones but keep the caller's view type. That
			// keeps them consistent with the layout and headers that createView inflated for that
			// type.
			if (viewInfo != null)
			{
				viewInfo.setViewType(userInfo.getViewInfo().getViewType());
				userInfo.setViewInfo(viewInfo);
				EltetecOfferwall.getInstance().setuserInfo(userInfo);
				// Retints the header and tabs found by bindTabViews with the server colours.
				applyUserTheme();
			}
			
			if (items != null)
			{
				Logger.debug(TAG, "onReceiveOfferwall : size=" + items.size());
				// A null result is replaced with an empty AdResult so the adapters can still read
				// a point rate and unit.
				if (adResult == null)
				{
					adResult = new AdResult();
				}
				offerwallInfo = adResult;
				// The items are kept in a new list, which later sorts, removals and participation
				// changes mutate.
				offerwallItems = new ArrayList<>();
				offerwallItems.addAll(items);
				if (!userInfo.getViewInfo().isTabMode())
				{
					updateLayout(items, true);
				}
				else
				{
					filterList(true);
				}

				// The ticket dialog appears only when tickets are enabled, it is the first list
				// this instance received, and the count is above zero.
				if (userInfo.getViewInfo().isTicketEnabled())
				{
					if (!ticketShown)
					{
						ticketShown = true;
						int ticketCount = adResult.getTicketCount();
						if (ticketCount > 0)
						{
							TicketPointDialog dialog = new TicketPointDialog(context, ticketCount);
							dialog.show();
						}
					}
				}
			}
		}

		@Override
		public void onSuccess(boolean isSuccess, String appKey)
		{
			// Reply to requestAttpCheck. A positive check with a non-empty key removes the offer;
			// the progress dialog is not touched because none was shown.
			Logger.debug(TAG, "onCheckSuccessResult : " + isSuccess + ", " + appKey);
			if (isSuccess && offerwallItems != null && !TextUtils.isEmpty(appKey))
			{
				removeItem(appKey);
			}
		}

		@Override
		public void onComplete(String appKey, String message)
		{
			Logger.debug(TAG, "onSuccessComp : message=" + message);
			hideProgress();

			if (!TextUtils.isEmpty(message))
			{
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			}
			// If the completed offer has a package name, its launch intent is started, and any
			// exception from that is only printed. Without a package name, the whole list is
			// requested again with the selection reset.
			int index = indexOfAppKey(appKey);
			if (index > -1 && offerwallItems.get(index) != null)
			{
				AdItem item = offerwallItems.get(index);
				if (item != null && !TextUtils.isEmpty(item.getPackageName()) )
				{
					try
					{
						final Intent intent = context.getPackageManager().getLaunchIntentForPackage(item.getPackageName());
						context.startActivity(intent);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				else
				{
					loadOfferwallList(true);
				}
			}
		}

	};

	/**
	 * Receives clicks from the adapter rows. onInstallCheck asks for completion of an offer;
	 * onOfferClick starts an attempt or opens the detail screen.
	 */
	private final OfferwallItemListener itemClickListener = new OfferwallItemListener()
	{

		@Override
		public void onInstallCheck(AdItem item)
		{
			if (item != null)
			{
				Logger.debug(TAG, "onRequestComp : appKey=" + item.getAppKey());
				if (!TextUtils.isEmpty(item.getAppKey()))
				{
					requestComp(item);
				}
			}
		}

		@Override
		public void onOfferClick(AdItem item)
		{
			if (item != null)
			{
				// Premium view types (above 2) and detail mode open the detail activity with the
				// app key and user info. The plain list and grid go through checkAttp instead.
				if (userInfo.getViewInfo().getViewType() > 2 || userInfo.getViewInfo().isDetailMode())
				{
					Intent intent = new Intent(context, EltetecPremiumDetailActivity.class);
					intent.putExtra("appkey", item.getAppKey());
					intent.putExtra("userInfo", userInfo);
					context.startActivity(intent);
				}
				else
				{
					if (!TextUtils.isEmpty(item.getAppKey()))
					{
						Logger.debug(TAG, "onRequestAttp : appKey=" + item.getAppKey());
						checkAttp(item);
					}
				}
			}
		}
	};


	/**
	 * Only stores arguments and resets state; no view exists until createView. Clearing the
	 * tried-attempt key means refreshOfferwall will not send a success check for an offer tried on
	 * an earlier screen.
	 */
	public OfferwallListView(Context context, UserInfo userInfo, boolean showAltHeader)
	{
		this.context = context;
		this.userInfo = userInfo;
		this.showAltHeader = showAltHeader;
		ticketShown = false;
		currentTab = 0;
		CacheStore.getInstance().putString(context, "offerwall_tried_attp_key", null);
		sortMode = SORT_NORMAL;
		Logger.debug(TAG, "new offerwall list : " + userInfo.getViewInfo().toString());
	}

	
	/**
	 * Linear search by app key. Returns null for an empty key, an empty list or no match, and
	 * returns the first match if keys repeat.
	 */
	private AdItem findItemByAppKey(String appKey)
	{
		if (!TextUtils.isEmpty(appKey))
		{
			if (offerwallItems != null && offerwallItems.size() > 0)
			{
				for (AdItem item : offerwallItems)
				{
					if (item.getAppKey().equals(appKey))
					{
						return item;
					}
				}
			}
		}
		return null;
	}

	
	/**
	 * Wires the sort and contact frames of a header view, colours the sort label and shows the
	 * current mode. Both frames must exist in the inflated layout because their lookups are not
	 * null-checked; the label is optional.
	 */
	private void bindSortViews(View view)
	{
		if(view == null)
		{
			return;
		}

		FrameLayout frameSort = view.findViewById(context.getResources().getIdentifier("layout_eltetec_offerwall_sort", "id", context.getPackageName()));
		frameSort.setOnClickListener(new ClickListener()
		{
			@Override
			public void onClicked(View view)
			{
				boolean isHigh;
				// From normal or descending order the next click sorts ascending; from ascending
				// it reverses. For example, 0 → 1 sorts by sort value, 1 → 2 reverses that into
				// descending order, and 2 → 1 sorts ascending again.
				if (sortMode == SORT_NORMAL || sortMode == 2)
				{
					sortMode = 1;
					
					updateSortText();
					isHigh = false;
				}
				else
				{
					sortMode = 2;
					updateSortText();
					isHigh = true;
				}

				sortList(isHigh);
			}
		});

		FrameLayout frameContact = view.findViewById(context.getResources().getIdentifier("layout_eltetec_offerwall_sort_contact", "id", context.getPackageName()));
		frameContact.setOnClickListener(new ClickListener()
		{
			@Override
			public void onClicked(View view)
			{
				openContact();
			}
		});

		sortText = view.findViewById(context.getResources().getIdentifier("text_eltetec_sort_text", "id", context.getPackageName()));

		if (sortText != null)
		{
			sortText.setTextColor(userInfo.getViewInfo().getMainColor());
			updateSortText();
		}
	}

	private void checkAttp(final AdItem item)
	{
		Logger.debug(TAG, "checkAttp");
		// Non-CPI offers need the user to confirm the item's message before requestAttp runs.
		// Already installed CPI packages only get a toast, and uninstalled CPI offers are
		// requested at once.
		if (!item.getAdType().equals("CPI"))
		{
			AlertDialogHelper dialog = new AlertDialogHelper(context, new DialogListener()
			{

				@Override
				public void onPositive()
				{
					Logger.debug(TAG, "onPositive");
					requestAttp(item);
				}

				@Override
				public void onNegative()
				{
					Logger.debug(TAG, "onNegative");
				}
			});
			try {
				if (!((Activity) context).isFinishing())
				{
					dialog.showTextDialogWithNegative(null, item.getConfirmMessage(), context.getString(context.getResources().getIdentifier("eltetec_offerwall_confirm", "string", context.getPackageName())),
							context.getString(context.getResources().getIdentifier("eltetec_offerwall_cancel", "string", context.getPackageName())));
				}
			}catch (Exception e) {
				e.printStackTrace();
			}

		}
		else if (item.getAdType().equals("CPI") && isPackageInstalled(item.getPackageName()))
		{
			Toast.makeText(context, context.getResources().getIdentifier("eltetec_already_installed", "string", context.getPackageName()), Toast.LENGTH_SHORT).show();
		}
		else
		{
			requestAttp(item);
		}
	}

	// view type: above 2 premium list, 2 grid, below 2 plain list
	private void updateLayout(ArrayList<AdItem> items, boolean resetSelection)
	{
		// On the first call for a view type, it builds the adapter, adds one header and one
		// footer, then sets the adapter; adding headers before setAdapter keeps older ListView
		// versions working. Later calls only pass the new items.
		if (userInfo.getViewInfo() == null)
		{
			Logger.error(TAG, "updateLayout : viewInfo null, size=" + items.size());
		}
		else
		{
			Logger.verbose(TAG, "updateLayout : viewInfo=" + userInfo.getViewInfo().toString() + ", size=" + items.size());
		}
		int mode = userInfo.getViewInfo().getViewType();
		boolean isTabMode = userInfo.getViewInfo().isTabMode();
		// Types above 2 use the list adapter with a sort header, type 2 uses the grid adapter, and
		// types below 2 use the list adapter with either the titled header or the sort header.
		if (mode > 2)
		{
			if (listAdapter == null)
			{
				listAdapter = new OfferwallAdapter(context, items, offerwallInfo.getPointRate(),offerwallInfo.getPointUnit(), userInfo.getViewInfo(), itemClickListener);
				if (isTabMode)
				{
					tabLayout.setVisibility(View.VISIBLE);
				}
				if (isTabMode)
				{
					listView.addHeaderView(createSortHeaderView(), null, false);
				}
				else
				{
					listView.addHeaderView(createSortHeaderView(), null, false);
				}
				listView.addFooterView(createFooterView(), null, false);
				listView.setAdapter(listAdapter);
			}
			else
			{
				if (isTabMode && !resetSelection)
				{
					// With resetSelection false in tab mode, as a tab switch passes it, the list
					// scrolls to the first row after the header. Posting the jump lets it run
					// after setItems below has refreshed the rows.
					listView.getHandler().post(new Runnable()
					{
						
						public void run()
						{
							listView.setSelectionAfterHeaderView();
						}
					});
				}
				listAdapter.setItems(items);
			}
		}
		else if (mode >= 2)
		{
			if (gridAdapter == null)
			{
				gridAdapter = new OfferwallGridAdapter(context, items, userInfo.getViewInfo(), offerwallInfo.getPointUnit(), itemClickListener);
				if (!isTabMode)
				{
					if(showAltHeader || userInfo.getViewInfo().isHeaderVisible()){
						listView.addHeaderView(createHeaderView(), null, false);
					} else {
						listView.addHeaderView(createSortHeaderView(), null, false);
					}
				}
				else
				{
					// In tab mode the grid shows the tab strip and the gap layout. The gap layout
					// is looked up only for the grid layout in createView.
					listView.addHeaderView(createSortHeaderView(), null, false);
					tabLayout.setVisibility(View.VISIBLE);
					gapLayout.setVisibility(View.VISIBLE);
					if(showAltHeader || userInfo.getViewInfo().isHeaderVisible()){
						headerTitle.setVisibility(View.VISIBLE);
					}
				}

				listView.addFooterView(createFooterView(), null, false);
				listView.setAdapter(gridAdapter);
			}
			else
			{
				if (isTabMode && !resetSelection)
				{
					listView.getHandler().post(new Runnable()
					{
						
						public void run()
						{
							listView.setSelectionAfterHeaderView();
						}
					});
				}
				gridAdapter.setItems(items);
			}
		}
		else
		{
			if (listAdapter == null)
			{
				listAdapter = new OfferwallAdapter(context, items, offerwallInfo.getPointRate(), offerwallInfo.getPointUnit(), userInfo.getViewInfo(), itemClickListener);
				if (isTabMode)
				{
					tabLayout.setVisibility(View.VISIBLE);
					if(showAltHeader || userInfo.getViewInfo().isHeaderVisible()) {
						headerTitle.setVisibility(View.VISIBLE);
					}

				}
				// Tab mode always uses the sort header. Otherwise the titled header appears only
				// when showAltHeader or the view info asks for it.
				if (isTabMode || !(showAltHeader || userInfo.getViewInfo().isHeaderVisible()))
				{
					listView.addHeaderView(createSortHeaderView(), null, false);
				}
				else
				{
					listView.addHeaderView(createHeaderView(), null, false);
				}
				listView.addFooterView(createFooterView(), null, false);
				listView.setAdapter(listAdapter);
			}
			else
			{
				if (isTabMode && !resetSelection)
				{
					listView.getHandler().post(new Runnable()
					{
						
						public void run()
						{
							listView.setSelectionAfterHeaderView();
						}
					});
				}
				listAdapter.setItems(items);
			}
		}

	}


	private void selectTab(int index)
	{
		// Taps on the already selected tab are ignored. Otherwise both tabs are reset to the
		// unselected look, then the chosen one is highlighted in the main colour; any index other
		// than TAB_ALL highlights the second tab.
		if (currentTab != index)
		{
			currentTab = index;
			tab1Text.setBackgroundResource(context.getResources().getIdentifier("selector_eltetec_unselected_tab", "drawable", context.getPackageName()));
			tab2Text.setBackgroundResource(context.getResources().getIdentifier("selector_eltetec_unselected_tab", "drawable", context.getPackageName()));

			tab1Text.setTextColor(context.getResources().getColor(context.getResources().getIdentifier("eltetec_offerwall_tab_text_unselected", "color", context.getPackageName())));
			tab2Text.setTextColor(context.getResources().getColor(context.getResources().getIdentifier("eltetec_offerwall_tab_text_unselected", "color", context.getPackageName())));

			if (index == TAB_ALL)
			{
				tab1Text.setBackgroundResource(context.getResources().getIdentifier("selector_eltetec_selected_tab", "drawable", context.getPackageName()));
				tab1Text.setTextColor(userInfo.getViewInfo().getMainColor());
			}

			else
			{
				tab2Text.setBackgroundResource(context.getResources().getIdentifier("selector_eltetec_selected_tab", "drawable", context.getPackageName()));
				tab2Text.setTextColor(userInfo.getViewInfo().getMainColor());
			}
			// In tab mode with items loaded, this only refilters them, and the false flag makes
			// the list jump back to its top. With no items loaded, the list is requested again.
			loadOfferwallList(false);
		}
	}


	private void bindTabViews(View view)
	{
		// Always looks up the tab strip, looks up the header title only for view types below 3,
		// and looks up the tab labels and line only in tab mode. applyUserTheme and updateLayout
		// use these fields without null checks.
		if(view == null || userInfo.getViewInfo() == null) return;
		tabLayout = view.findViewById(context.getResources().getIdentifier("layout_eltetec_tab", "id", context.getPackageName()));
		if (userInfo.getViewInfo().getViewType() < 3)
		{
			headerTitle = view.findViewById(context.getResources().getIdentifier("text_eltetec_offerwall_header_title", "id", context.getPackageName()));
		}
		if (userInfo.getViewInfo().isTabMode())
		{
			tab1Text = view.findViewById(context.getResources().getIdentifier("text_eltetec_tab1", "id", context.getPackageName()));
			tab1Text.setOnClickListener(new ClickListener()
			{
				@Override
				public void onClicked(View view)
				{
					selectTab(TAB_ALL);
				}
			});

			tab2Text = view.findViewById(context.getResources().getIdentifier("text_eltetec_tab2", "id", context.getPackageName()));
			tab2Text.setOnClickListener(new ClickListener()
			{
				@Override
				public void onClicked(View view)
				{
					selectTab(TAB_SECOND);
				}
			});

			tab1Text.setText(context.getString(context.getResources().getIdentifier("eltetec_offerwall_tab1", "string", context.getPackageName())));
			tab2Text.setText(context.getString(context.getResources().getIdentifier("eltetec_offerwall_tab2", "string", context.getPackageName())));


			tabLine = view.findViewById(context.getResources().getIdentifier("layout_eltetec_tab_line", "id", context.getPackageName()));

		}
	}

	
	private void requestAttp(AdItem item)
	{
		// Shows progress and asks the server to record an attempt for the offer; the reply arrives
		// through loaderListener.
		showProgress();
		OfferListLoader sender = new OfferListLoader(context, loaderListener);
		sender.requestAttp(userInfo, item.getAppKey());

	}

	private void updateTabList(boolean resetSelection)
	{
		Logger.debug(TAG, "updateScrollableTabLayout : currentTabPosition=" + currentTab);
		ArrayList<AdItem> list = new ArrayList<>();
		if (currentTab == TAB_ALL)
		{
			list.addAll(offerwallItems);
		}
		else
		{
			for (AdItem item : offerwallItems)
			{
				if (item.getCategory() == currentTab)
				{
					list.add(item);
				}
			}
		}
		updateLayout(list, resetSelection);
	}

	private View createFooterView()
	{
		View view;
		// View type 2 gets the grid footer and every other type gets the plain footer. Inflating
		// with listView as parent but without attaching gives the footer list layout params.
		if (userInfo.getViewInfo().getViewType() != 2)
		{
			view = LayoutInflater.from(context).inflate(context.getResources().getIdentifier("layout_eltetec_offerwall_footer", "layout", context.getPackageName()), listView, false);
		}
		else
		{
			view = LayoutInflater.from(context).inflate(context.getResources().getIdentifier("layout_eltetec_offerwall_grid_footer", "layout", context.getPackageName()), listView, false);
		}
		RelativeLayout containerLayout = view.findViewById(context.getResources().getIdentifier("layout_eltetec_footer_container", "id", context.getPackageName()));

		// The footer layout must contain the container, logo, title and question views, since none
		// of these lookups is null-checked.
		containerLayout.setBackgroundColor(userInfo.getViewInfo().getMainColor());
		LinearLayout footerLogo = view.findViewById(context.getResources().getIdentifier("layout_eltetec_footer_logo", "id", context.getPackageName()));

		footerLogo.setOnClickListener(new ClickListener()
		{
			@Override
			public void onClicked(View view)
			{
				Logger.debug(TAG, "bottom title");
				final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(userInfo.getViewInfo().getFooterUrl()));

				context.startActivity(intent);
			}
		});
		TextView footerText = view.findViewById(context.getResources().getIdentifier("text_eltetec_footer_title", "id", context.getPackageName()));
		footerText.setText(userInfo.getViewInfo().getFooterTitle());

		LinearLayout contactLayout = view.findViewById(context.getResources().getIdentifier("layout_eltetec_footer_question", "id", context.getPackageName()));
		contactLayout.setOnClickListener(new ClickListener()
		{
			@Override
			public void onClicked(View view)
			{
				openContact();
			}
		});
		return view;
	}

	private void requestComp(AdItem item)
	{
		Logger.debug(TAG, "requestComp");
		if (item == null)
		{
			return;
		}

		// A CPI offer whose package is not installed gets a toast and a fresh attempt instead of a
		// completion request. Anything else is sent for completion with progress shown.
		if (item.getAdType().equals("CPI") && !isPackageInstalled(item.getPackageName()))
		{
			Toast.makeText(context, context.getResources().getIdentifier("eltetec_not_installed", "string", context.getPackageName()), Toast.LENGTH_SHORT).show();
			requestAttp(item);
		}
		else
		{
			showProgress();
			OfferListLoader sender = new OfferListLoader(context, loaderListener);
			sender.requestComplete(userInfo, item.getAppKey());
		}
	}

	
	private void sortList(boolean isReverse)
	{
		Logger.verbose(TAG, "updateSortList : isHigh=" + isReverse);
		try
		{
			// isReverse false sorts ascending by sort value, and the sort is stable for equal
			// values. True only reverses the current order, so the result is descending only
			// because the toggle sorted ascending first.
			if (!isReverse)
			{
				Collections.sort(offerwallItems, sortComparator);
			}
			else
			{
				Collections.reverse(offerwallItems);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Redraws even if sorting threw, using the tab filter in tab mode and the full list
		// otherwise.
		if (userInfo.getViewInfo().isTabMode())
		{
			filterList(true);
		}
		else
		{
			updateLayout(offerwallItems, true);
		}
	}

	
	private boolean isPackageInstalled(String packageName)
	{
		if (TextUtils.isEmpty(packageName))
		{
			return false;
		}

		// The answer depends only on whether the lookup throws NameNotFoundException;
		// GET_META_DATA just sets what the returned info would include.
		PackageManager pm = context.getPackageManager();
		try
		{
			pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
			return true;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return false;
		}
	}

	private View createHeaderView()
	{
		View view;
		// Types below 2 get the list header with its close control hidden and its container
		// tinted. Other types get the grid header. The title view is optional in both.
		if (userInfo.getViewInfo().getViewType() < 2)
		{
			view = LayoutInflater.from(context).inflate(context.getResources().getIdentifier("layout_eltetec_offerwall_header", "layout", context.getPackageName()), listView, false);
			FrameLayout controlLayout = view.findViewById(context.getResources().getIdentifier("layout_eltetec_offerwall_header_close", "id", context.getPackageName()));

			controlLayout.setVisibility(View.INVISIBLE);
			LinearLayout headerLayout = view.findViewById(context.getResources().getIdentifier("layout_eltetec_offerwall_header_container", "id", context.getPackageName()));

			headerLayout.setBackgroundColor(userInfo.getViewInfo().getMainColor());
		}
		else
		{
			view = LayoutInflater.from(context).inflate(context.getResources().getIdentifier("layout_eltetec_offerwall_grid_header", "layout", context.getPackageName()), listView, false);
		}

		TextView txtTitle = view.findViewById(context.getResources().getIdentifier("text_eltetec_offerwall_header_title", "id", context.getPackageName()));

		if (txtTitle != null)
		{
			txtTitle.setBackgroundColor(userInfo.getViewInfo().getMainColor());
			txtTitle.setText(userInfo.getViewInfo().getTitle());
		}
		bindSortViews(view);

		return view;
	}

	private void removeItem(String appKey)
	{
		if (appKey == null)
		{
			return;
		}
		boolean isDeleted = false;
		// Removes only the first item with the key. The list is redrawn through the same path as a
		// fresh load, and only if something was removed.
		for (int i = 0; i < offerwallItems.size(); i++)
		{
			if (appKey.equals(offerwallItems.get(i).getAppKey()))
			{
				offerwallItems.remove(i);
				isDeleted = true;
				break;
			}
		}
		Logger.debug(TAG, "removeOfferwallItem : isDeleted=" + isDeleted);
		if (isDeleted)
		{
			if (userInfo.getViewInfo().isTabMode())
			{
				filterList(true);
			}
			else
			{
				updateLayout(offerwallItems, true);
			}
		}
	}

	
	private void filterList(boolean resetSelection)
	{
		ArrayList<AdItem> list = new ArrayList<>();
		// Keeps the order of offerwallItems, so a sort or a participation change is reflected in
		// both tabs. For example, an offer just marked participated leaves tab 0 and appears in
		// tab 1.
		for (AdItem item : offerwallItems)
		{
			if (currentTab == TAB_ALL)
			{
				if (!item.isParticipated())
				{
					list.add(item);
				}
			}
			else
			{
				if (item.isParticipated())
				{
					list.add(item);
				}
			}
		}
		updateLayout(list, resetSelection);
	}

	private View createSortHeaderView()
	{
		View view;
		// View types 3 and above get the premium sort header. Both layouts go through
		// bindSortViews, so both need the sort and contact frame ids.
		if (userInfo.getViewInfo().getViewType() >= 3)
		{
			view = LayoutInflater.from(context).inflate(context.getResources().getIdentifier("layout_eltetec_offerwall_sort_header_premium", "layout", context.getPackageName()),
					listView, false);
		}
		else
		{
			view = LayoutInflater.from(context)
					.inflate(context.getResources().getIdentifier("layout_eltetec_offerwall_sort_header", "layout", context.getPackageName()), listView, false);
		}
		bindSortViews(view);

		return view;
	}

	
	private void requestAttpCheck(String appKey)
	{
		// Asks the server whether an earlier attempt succeeded. No progress is shown, and
		// onSuccess removes the offer on a positive answer.
		OfferListLoader sender = new OfferListLoader(context, loaderListener);
		sender.requestSuccess(userInfo, appKey);
	}

	private void refreshOfferwall()
	{
		Logger.error(TAG, "refreshOfferwall - offerwallList");
		boolean permission = CacheStore.getInstance().getBoolean2(context, "offerwall_terms_agree_key", false);
		Logger.error(TAG, "refresh : checked=" + permission);
		// Runs only once terms are agreed; otherwise it shows a toast and asks the host to close.
		if (permission)
		{
			// Reloads user info from the shared singleton, which onOfferList updates, so the
			// server view settings carry over.
			userInfo = EltetecOfferwall.getInstance().getUserInfo();

			if (offerwallItems != null && offerwallItems.size() != 0)
			{
				// The removal key is read and cleared together, so a stored removal is applied
				// once.
				String removedAppKey = CacheStore.getInstance().getString(context, "offerwall_list_remove_appkey", null);
				CacheStore.getInstance().putString(context, "offerwall_list_remove_appkey", null);
				if (removedAppKey != null)
				{
					removeItem(removedAppKey);
				}

				// The tried key stays set, so each refresh sends at most one check, and only while
				// that offer is still unparticipated.
				String triedAppKey = CacheStore.getInstance().getString(context, "offerwall_tried_attp_key", null);
				if (triedAppKey != null)
				{
					for (AdItem item : offerwallItems)
					{
						if (TextUtils.equals(triedAppKey, item.getAppKey()))
						{
							if (!item.isParticipated())
							{
								requestAttpCheck(triedAppKey);
								break;
							}
						}
					}
				}
			}
			else
			{
				// With nothing loaded yet, the full list is requested with the selection reset.
				loadOfferwallList(true);
			}

		}
		else
		{
			Logger.error(TAG, "onReqClose");
			Toast.makeText(context, context.getResources().getIdentifier("eltetec_permission_denied", "string", context.getPackageName()), Toast.LENGTH_SHORT).show();

			reqCloseListener.onReqClose();
		}
	}

	private void loadOfferwallList(boolean resetSelection)
	{
		Logger.debug(TAG, "getOfferwallList");
		if (userInfo.getViewInfo().isTabMode())
		{
			// in tab mode the already loaded list is only filtered again
			if (offerwallItems != null && offerwallItems.size() > 0 && !resetSelection)
			{
				filterList(false);
				return;
			}
		}

		// The AbuseChecker signature check gates every network load of the list. If it fails, a
		// dialog is shown whose confirm button closes the offerwall.
		if (new AbuseChecker().isValidSignature(context, userInfo))
		{
			showProgress();
			OfferListLoader sender = new OfferListLoader(context, loaderListener);
			// The page field is zero unless resetPage has set it.
			sender.requestOfferList(userInfo, page);
		}
		else
		{
			AlertDialogHelper dialog = new AlertDialogHelper(context, new DialogListener()
			{

				@Override
				public void onPositive()
				{
					reqCloseListener.onReqClose();
				}

				@Override
				public void onNegative()
				{
				}
			});
			dialog.showTextDialog(null, context.getString(context.getResources().getIdentifier("eltetec_abusing_user", "string", context.getPackageName())),
					context.getString(context.getResources().getIdentifier("eltetec_offerwall_confirm", "string", context.getPackageName())));
		}
	}

	private void showProgress()
	{
		// Progress is skipped only when view info exists and disables it; a null user or view info
		// still shows progress.
		if (userInfo != null && userInfo.getViewInfo() != null)
		{
			if (!userInfo.getViewInfo().isProgressEnabled())
			{
				return;
			}
		}

		try
		{
			// The dialog is created once and reused. Failures, including the Activity cast on a
			// non-Activity context, are only printed.
			if (!((Activity) context).isFinishing())
			{
				if (progressDialog == null)
				{
					progressDialog = new ProgressHelper(context);
				}

				progressDialog.showDefaultProgress();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void hideProgress()
	{
		// Uses the same gate as showProgress, and does nothing if no dialog was ever created.
		if (userInfo != null && userInfo.getViewInfo() != null)
		{
			if (!userInfo.getViewInfo().isProgressEnabled())
			{
				return;
			}
		}

		try
		{
			if (progressDialog != null)
			{
				progressDialog.dismissProgress();

			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private int indexOfAppKey(String appKey)
	{
		// Index form of findItemByAppKey: returns -1 for an empty key, an empty list or no match.
		if (!TextUtils.isEmpty(appKey))
		{
			if (offerwallItems != null && offerwallItems.size() > 0)
			{
				for (int i = 0; i < offerwallItems.size(); i++)
				{
					if (offerwallItems.get(i).getAppKey().equals(appKey))
					{
						return i;
					}
				}
			}
		}
		return -1;
	}

	public void openContact()
	{
		Logger.debug(TAG, "contact start");
		Intent intent;
		// Picks the portrait or landscape contact activity from the view info and passes the user
		// info along.
		if (userInfo.getViewInfo().isPortrait())
		{
			intent = new Intent(context, EltetecContactActivity.class);
		}
		else
		{
			intent = new Intent(context, EltetecContactLandScapeActivity.class);
		}
		intent.putExtra("userInfo", userInfo);
		context.startActivity(intent);
	}

	private void release()
	{
	}

	private void updateSortText()
	{
		// Sets the mode label with a leading space: mode 0 is normal, mode 2 is high, and any
		// other mode, meaning 1, is low. Does nothing until bindSortViews has found a label.
		if (sortText != null)
		{
			String sortString;
			if (sortMode == SORT_NORMAL)
			{
				sortString = " ".concat(context.getString(context.getResources().getIdentifier("eltetec_offerwall_sort_normal", "string", context.getPackageName())));
				sortText.setText(sortString);
			}
			else if (sortMode == 2)
			{
				sortString = " ".concat(context.getString(context.getResources().getIdentifier("eltetec_offerwall_sort_high", "string", context.getPackageName())));
				sortText.setText(sortString);
			}
			else
			{
				sortString = " ".concat(context.getString(context.getResources().getIdentifier("eltetec_offerwall_sort_low", "string", context.getPackageName())));
			}

			sortText.setText(sortString);
		}

	}

	private void showLpointTab()
	{
		Logger.debug(TAG, "updateTabLayoutForLpoint");
		tabListView.setVisibility(View.VISIBLE);
		if (lpointAdapter == null)
		{
			lpointAdapter = new HeaderTabAdapter(context, page, userInfo.getViewInfo().getMainColor());
			tabListView.setAdapter(lpointAdapter);
		}
	}

	private void applyUserTheme()
	{
		// Relies on bindTabViews having found the header title (view types below 3) and the tab
		// views (tab mode) for the same view info.
		if (userInfo != null && userInfo.getViewInfo() != null)
		{
			if (userInfo.getViewInfo().getViewType() < 3)
			{
				headerTitle.setBackgroundColor(userInfo.getViewInfo().getMainColor());
				headerTitle.setText(userInfo.getViewInfo().getTitle());
			}
			if (userInfo.getViewInfo().isTabMode())
			{
				tab1Text.setTextColor(userInfo.getViewInfo().getMainColor());
				tabLine.setBackgroundColor(userInfo.getViewInfo().getMainColor());
			}
		}
	}

	public View createView(EltetecOfferwallReqCloseListener listener)
	{
		// Without a close listener no view is built and null is returned, since later paths call
		// it without null checks.
		if (listener == null)
		{
			System.out.println("EltetecOfferwallReqCloseListener null");
			return null;
		}
		reqCloseListener = listener;
		// A fresh empty list lets removal, filter and refresh paths run before the first load
		// arrives.
		offerwallItems = new ArrayList<>();
		View mainView;
		// Types above 2 inflate the premium layout, type 2 the grid layout, and lower types the
		// plain list. All three must hold the list view and the move-to-top button.
		if (userInfo.getViewInfo().getViewType() > 2 )
		{
			mainView = LayoutInflater.from(context).inflate(context.getResources().getIdentifier("layout_eltetec_offerwall_premium", "layout", context.getPackageName()), null, false);

			bindTabViews(mainView);

		}
		else if(userInfo.getViewInfo().getViewType() >= 2){
			mainView = LayoutInflater.from(context).inflate(context.getResources().getIdentifier("layout_eltetec_offerwall_grid", "layout", context.getPackageName()), null, false);

			bindTabViews(mainView);
			gapLayout = mainView.findViewById(context.getResources().getIdentifier("layout_eltetec_offerwall_gap", "id", context.getPackageName()));

		} else {
			mainView = LayoutInflater.from(context).inflate(context.getResources().getIdentifier("layout_eltetec_offerwall", "layout", context.getPackageName()), null, false);

			bindTabViews(mainView);

		}

		listView = mainView.findViewById(context.getResources().getIdentifier("listview_eltetec_offerwall", "id", context.getPackageName()));

		final LinearLayout moveTop = mainView.findViewById(context.getResources().getIdentifier("layout_move_top", "id", context.getPackageName()));
		moveTop.setVisibility(View.GONE);
		// The move-to-top button starts hidden. When enabled, a tap jumps to the first row, and
		// scrolling shows the button only while the list can scroll and its first item is out of
		// view.
		if(userInfo.getViewInfo().isMoveTopEnabled()) {
			moveTop.setOnClickListener(new ClickListener() {
				@Override
				public void onClicked(View view) {
					listView.setSelection(0);
				}
			});

			listView.setOnScrollListener(new ScrollDispatcher() {
				@Override
				public void dispatchScroll(ScrollState state) {
					if (state.isScrollable() && !state.isFirstItemVisible() && state.isScrollable()) {
						moveTop.setVisibility(View.VISIBLE);
					} else {
						moveTop.setVisibility(View.GONE);
					}
				}
			});
		}

		// Seeds the shared user info if none is set, so refreshOfferwall can read it back.
		if (EltetecOfferwall.getInstance().getUserInfo() == null && userInfo != null)
		{
			EltetecOfferwall.getInstance().setuserInfo(userInfo);
		}

		if (userInfo != null && userInfo.getViewInfo() != null)
		{
			// When terms are not required, agreement is recorded up front, so the check below can
			// skip the permission screen.
			if (!userInfo.getViewInfo().isTermsRequired())
			{
				CacheStore.getInstance().putBoolean(context, "offerwall_terms_agree_key", true);
			}
		}
		// On success the id task triggers refresh; on failure a toast is shown and the host is
		// asked to close.
		IdTaskStarter permission = new IdTaskStarter(context, new TaskCallback()
		{

			@Override
			public void onFailure()
			{
				Toast.makeText(context, context.getResources().getIdentifier("not_found_user_info", "string", context.getPackageName()), Toast.LENGTH_SHORT).show();
				reqCloseListener.onReqClose();
			}

			@Override
			public void onSuccess()
			{
				Logger.debug(TAG, "permission success");
				refresh();
			}
		});
		boolean checked = CacheStore.getInstance().getBoolean2(context, "offerwall_terms_agree_key", false);
		// The id task starts only when it is available and terms are agreed. Otherwise the
		// permission activity is launched and the returned view stays empty until a later refresh
		// call loads it.
		if (permission.isAvailable() && checked)
		{
			permission.startIdTaskWithDefaultListener();
		}
		else
		{
			Intent intent = new Intent(context, EltetecPermissionActivity.class);
			intent.putExtra("userInfo", userInfo);
			context.startActivity(intent);
		}
		return mainView;
	}

	public void resetPage(int page)
	{
		// Only stores the page; it is used by the next network load.
		this.page = page;
	}

	public void refresh()
	{

		Logger.verbose(TAG, "refresh");
		// Checks id task availability again without a callback, then either refreshes the list or
		// shows a toast and asks the host to close.
		IdTaskStarter permission = new IdTaskStarter(context, null);
		if (permission.isAvailable())
		{
			refreshOfferwall();
		}
		else
		{
			Logger.error(TAG, "onReqClose");
			Toast.makeText(context, context.getResources().getIdentifier("eltetec_permission_denied", "string", context.getPackageName()), Toast.LENGTH_SHORT).show();

			reqCloseListener.onReqClose();
		}

	}
}
