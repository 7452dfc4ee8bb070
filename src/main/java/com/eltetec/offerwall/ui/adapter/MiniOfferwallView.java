/*
 * Builds a small offer list that shows exactly three ad items, or an error text when fewer than
 * three are available. createView inflates the layout and starts requestUserInfo, which validates
 * the user and then calls requestOfferwall. requestOfferwall either reuses the cached JSON list or
 * asks the server, whose reply reaches loadCallback and is parsed into offerwallItems.
 * updateLayout then picks the three rows for the adapter. Row taps go through handleItemClick to
 * click or completion requests, and their callbacks edit offerwallItems, save it to the cache and
 * reload. The listener and loader fields are set only in createView, so createView must run before
 * any other path.
 */
package com.eltetec.offerwall.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eltetec.offerwall.EltetecMiniOfferwallListener;
import com.eltetec.offerwall.EltetecOfferwall;
import com.eltetec.offerwall.model.user.UserInfo;
import com.eltetec.offerwall.model.offer.AdItem;
import com.eltetec.offerwall.common.ClickListener;
import com.eltetec.offerwall.errors.ErrorMessageFormatter;
import com.eltetec.offerwall.logging.Logger;
import com.eltetec.offerwall.storage.CacheStore;
import com.eltetec.offerwall.identity.DeviceIdTask;
import com.eltetec.offerwall.callback.TaskCallback;
import com.eltetec.offerwall.identity.AbuseChecker;
import com.eltetec.offerwall.dialog.alert.AlertDialogHelper;
import com.eltetec.offerwall.dialog.alert.DialogListener;
import com.eltetec.offerwall.utils.loader.ApiRequest;
import com.eltetec.offerwall.utils.loader.OfferActionLoader;
import com.android.volley.toolbox.ImageLoader;
import com.eltetec.offerwall.utils.view.imageview.EltetecCornerNetImageView;

import java.util.ArrayList;
import java.util.Calendar;

public class MiniOfferwallView {
    private static final String TAG = "f";

    private Context context;
    private EltetecMiniOfferwallListener listener;
    private UserInfo userInfo;

    private ListView listView;
    private TextView errorView;
    private ProgressBar progressView;

    private MiniListAdapter adapter;
    /**
     * Created in createView; parsing, saving and the installed-package checks all go through it,
     * so they fail if createView has not run.
     */
    private MiniListStore loader;
    /**
     * The full list parsed from the cache or the server, of which the adapter shows at most three.
     * It stays null until loadListFromPref assigns it.
     */
    private ArrayList<AdItem> offerwallItems;

    /**
     * Only stores its arguments; no view exists until createView is called.
     */
    public MiniOfferwallView(Context context, UserInfo userInfo) {
        this.context = context;
        this.userInfo = userInfo;
    }

    /**
     * Removing, then saving, then calling requestOfferwall reloads the list from the cache. If
     * fewer than four items remain after the removal, this also triggers a server fetch.
     */
    private void removeOfferwallItem(AdItem item) {
        if(item == null || offerwallItems == null || !offerwallItems.contains(item)) {
            Logger.error(TAG, "removeOfferwallItem null");
            return;
        }
        offerwallItems.remove(item);
        saveOfferwallItems();
        requestOfferwall();
    }

    private void clearCachedList() {
        // A null value makes loadListFromPref treat the cache as empty on its next read.
        CacheStore.getInstance().putString(context, "offerwall_mini_list", null);
    }

    /**
     * A null or empty message falls back to the "ad not found" string. That string is looked up by
     * name in the host app's package, like every resource in this class.
     */
    private void showError(String errorMsg) {
        listView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(errorMsg)) {
            errorView.setText(context.getString(context.getResources().getIdentifier("eltetec_offerwall_mini_ad_not_found", "string", context.getPackageName())));
        } else {
            errorView.setText(errorMsg);
        }
    }

    private void showListView() {
        errorView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    private void showProgress() {
        progressView.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        progressView.setVisibility(View.GONE);
    }

    /**
     * Fills offerwallItems from the cached JSON without redrawing, because it passes isUpdateList
     * false; requestOfferwall decides whether to redraw. Whatever the cache holds, offerwallItems
     * ends up non-null, so the size check that follows cannot fail on null.
     */
    private void loadListFromPref() {
        String json = CacheStore.getInstance().getString(context, "offerwall_mini_list", null);

        Logger.debug(TAG, "json from pref = " + json);


        if (!TextUtils.isEmpty(json)) { // Pref 에 리스트가 있으면
            requestOfferwallList(json, false);
            if (offerwallItems == null) offerwallItems = new ArrayList<>();
        } else {
            offerwallItems = new ArrayList<>();
        }
    }

    /**
     * The identity task reports back through the callback. On success, userInfo is re-read from
     * the EltetecOfferwall singleton, replacing the value passed to the constructor.
     */
    private void requestUserInfo() {
        new DeviceIdTask(context, new TaskCallback() {
            @Override
            public void onSuccess() {
                userInfo = EltetecOfferwall.getInstance().getUserInfo();
                AbuseChecker m = new AbuseChecker();
                // Three outcomes are possible: missing user or pub key gives 1002, a failed
                // signature check gives 1003, and only a valid user leads to an ad request. Both
                // error paths leave the cached list untouched.
                if (userInfo == null || TextUtils.isEmpty(userInfo.getUserKey()) || TextUtils.isEmpty(userInfo.getPubKey())) {
                    /* 유저정보를 가져오는데 실패 한 경우 - 광고 요청하지 않음 */
                    listener.onError(1002, context.getString(context.getResources().getIdentifier("eltetec_error_user_info_fail", "string", context.getPackageName())));
                    showError(null);
                } else if (!m.isValidSignature(context, userInfo)) {
                    /* 어뷰징 유저 확인 */
                    listener.onError(1003, context.getString(context.getResources().getIdentifier("eltetec_abusing_user", "string", context.getPackageName())));
                    showError(null);
                } else {
                    /* 유저정보 정상 세팅인 경우 - 광고 요청 */
                    requestOfferwall();
                }
            }

            @Override
            public void onFailure() {
                // Unlike the error branches in onSuccess, a failed identity task also wipes the
                // cached list.
                clearCachedList();
                listener.onError(1002, context.getString(context.getResources().getIdentifier("eltetec_error_user_info_fail", "string", context.getPackageName())));
                showError(null);
            }
        }).execute();
    }

    /**
     * The cache stays valid for two hours after the last server load. For example, a list loaded
     * at 10:00 gives a cacheCalendar of 12:00, so a call at 12:01 goes to the server.
     */
    private void requestOfferwall() {
        Logger.info(TAG, "requestOfferwallMini");

        long loadedTime = CacheStore.getInstance().getLong(context, "offerwall_loaded_time", 0L);
        Calendar cacheCalendar = Calendar.getInstance();
        cacheCalendar.setTimeInMillis(loadedTime);
        cacheCalendar.add(Calendar.HOUR_OF_DAY, 2);
        Calendar nowCalendar = Calendar.getInstance();
        nowCalendar.setTimeInMillis(System.currentTimeMillis());

        // This must run before the condition below, because that condition reads
        // offerwallItems.size().
        loadListFromPref();

        // The server is also asked when loadedTime is 0 (never loaded, or reset after a parse
        // error). It is asked as well when fewer than four items are cached, even inside the
        // two-hour window; for example, three remaining items force a fetch.
        if (loadedTime == 0 || cacheCalendar.before(nowCalendar) || offerwallItems.size() < 4) {
            /* 최초 로드, 캐시시간 만료, 캐시 리스트 개수 부족 -> 리스트 서버 요청*/
            Logger.info(TAG, "offerwall list from server(Mini)");
            showProgress();
            // The reply arrives in loadCallback.onMiniResult, which hides the progress bar.
            new OfferActionLoader(context, loadCallback).requestOfferMini(userInfo);
        } else {
            /* 캐시 리스트 사용 */
            Logger.info(TAG, "offerwall list from pref(Mini)");
            updateLayout();
        }
    }

    /**
     * The json comes either from the cache or from the server reply. Inside onSuccess, the
     * isUpdateList that is tested is the value the store passes back, which shadows this method's
     * parameter.
     */
    private void requestOfferwallList(String json, final boolean isUpdateList) {
        loader.parseList(context, json, isUpdateList, new MiniListStore.MiniListCallback() {
            @Override
            public void onSuccess(ArrayList<AdItem> adItems, boolean isUpdateList) {
                // A null list leaves offerwallItems as it was.
                if (adItems != null) {
                    offerwallItems = new ArrayList<>();
                    offerwallItems = adItems;

                    if (isUpdateList) updateLayout();
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                // Code 1004 is only reported to the listener; the view is left as it is. Any other
                // code shows the message, reports 1005 and resets the loaded time to 0, so the
                // next requestOfferwall goes to the server.
                if (errorCode == 1004) {
                    listener.onError(1004, context.getString(context.getResources().getIdentifier("eltetec_offerwall_mini_ad_not_found", "string", context.getPackageName())));
                } else {
                    showError(message);

                    /* 에러처리 */
                    listener.onError(1005, message);
                    CacheStore.getInstance().putLong(context, "offerwall_loaded_time", 0L);
                }
            }
        });
    }

    /**
     * Picks up to three items, first those with install status "1" and then any others, keeping
     * list order. For example, [A(0), B(1), C(0), D(1)] gives [B, D, A]. Fewer than three items in
     * total gives error 1004 instead of a partial list.
     */
    private void updateLayout() {
        Logger.error(TAG, "updateLayout");
        ArrayList<AdItem> tempList = new ArrayList<>();

        /* 설치 상태가 "1" 인 항목을 먼저 담고, 남는 자리는 나머지 항목으로 채움 */
        for (AdItem tempItem : offerwallItems) {
            if (tempList.size() == 3) break;
            if (tempItem.getInstallStatus().equals("1")) tempList.add(tempItem);
        }

        for (AdItem tempItem : offerwallItems) {
            if (tempList.size() == 3) break;
            // The contains check keeps items already taken in the first pass from being added
            // twice.
            if (!tempList.contains(tempItem)) tempList.add(tempItem);
        }
        if (tempList.size() < 3) {
            showError(null);
            listener.onError(
                    1004,
                    context.getString(context.getResources().getIdentifier("eltetec_offerwall_mini_ad_not_found", "string", context.getPackageName())));
        } else {
            showListView();
            // The adapter is created once and fed new lists afterwards, so the ListView keeps the
            // same adapter.
            if (adapter == null) {
                adapter = new MiniListAdapter(tempList);
                listView.setAdapter(adapter);
            } else {
                adapter.setItems(tempList);
            }
            listener.onSuccess();
        }
    }

    /**
     * Items whose category is not 1 need a confirmation dialog before the click request is sent.
     * Category 1 items branch on install status: "0" is checked for an existing install, and "1"
     * completes when the app is present. Any other status does nothing.
     */
    private void handleItemClick(AdItem item) {
        if (item == null) {
            return;
        }

        /* cpc 인 경우 - 확인 다이얼로그 후 클릭 요청 */
        if (item.getCategory() != 1) {
            AlertDialogHelper dialog = new AlertDialogHelper(context, new DialogListener() {
                @Override
                public void onPositive() {
                    Logger.info(TAG, "onPositive");
                    requestAttpItem(item);
                }

                @Override
                public void onNegative() {
                    Logger.info(TAG, "onNegative");
                }

            });
            // The Activity cast and the dialog display sit inside the try. Any exception,
            // including a context that is not an Activity, is printed, and the tap is then
            // ignored.
            try {
                if(!((Activity) context).isFinishing())
                    dialog.showTextDialogWithNegative(null, item.getClickMessage(),
                        context.getString(context.getResources().getIdentifier("eltetec_offerwall_confirm", "string", context.getPackageName())),
                        context.getString(context.getResources().getIdentifier("eltetec_offerwall_cancel", "string", context.getPackageName())));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        /* cpi 인 경우 - 설치 상태에 따라 요청 분기 */
        if (item.getInstallStatus().equals("0")) {
            // An app that is already installed is removed from the list instead of being requested
            // again.
            if (loader.isPackageInstalled(context, item.getPackageName())) {
                Toast.makeText(context, context.getResources().getIdentifier("eltetec_already_installed", "string", context.getPackageName()), Toast.LENGTH_SHORT).show();
                removeOfferwallItem(item);
                return;
            }
        } else if (item.getInstallStatus().equals("1")) {
            // When status "1" is set but the package is missing, a toast is shown and execution
            // falls through to a new attp request.
            if (loader.isPackageInstalled(context, item.getPackageName())) {
                requestCompleteItem(item);
                return;
            } else {
                Toast.makeText(context, context.getResources().getIdentifier("eltetec_not_installed", "string", context.getPackageName()), Toast.LENGTH_SHORT).show();
            }
        } else {
            return;
        }

        /* 나머지 경우 -> attp 요청 */
        requestAttpItem(item);

    }

    /**
     * The result arrives in onCompSuccess or onError of loadCallback.
     */
    private void requestCompleteItem(AdItem item) {
        showProgress();
        Logger.info(TAG, "requestCompMini");
        new OfferActionLoader(context, loadCallback).requestComp(userInfo, item);
    }

    /**
     * The result arrives in onAttpSuccess or onAttpError of loadCallback.
     */
    private void requestAttpItem(AdItem item) {
        showProgress();
        Logger.info(TAG, "requestAttpMini");
        new OfferActionLoader(context, loadCallback).requestAttp(userInfo, item);
    }

    private void saveOfferwallItems() {
        Logger.info(TAG, "convertJSON");
        // If saving fails, the cache is cleared so that loadListFromPref cannot bring back a stale
        // list.
        if (!loader.saveList(context, offerwallItems)) clearCachedList();
    }

    /**
     * One callback object is shared by every OfferActionLoader created here. Each handler hides
     * the progress bar first, matching the showProgress call made before each request.
     */
    private final OfferActionLoader.OfferActionCallback loadCallback = new OfferActionLoader.OfferActionCallback() {
        @Override
        public void onMiniResult(String requestUrl) {
            hideProgress();
            Logger.info(TAG, "onReceiveOfferwall : " + requestUrl);

            // A non-empty reply stamps the load time, starting a new two-hour window, and is
            // parsed with a redraw. In the empty branch the time is not reset, but clearing the
            // cache leaves zero items, so the next requestOfferwall fetches anyway.
            if(!TextUtils.isEmpty(requestUrl)) {
                CacheStore.getInstance().putLong(context, "offerwall_loaded_time", System.currentTimeMillis());
                requestOfferwallList(requestUrl, true);
            } else {
                clearCachedList();
                showError(null);
                listener.onError(1004, context.getString(context.getResources().getIdentifier("eltetec_offerwall_mini_ad_not_found", "string", context.getPackageName())));
            }
        }

        @Override
        public void onCompSuccess(AdItem adItem, String message) {
            hideProgress();

            if(!TextUtils.isEmpty(message)) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
            // Errors while starting the app's launch intent are caught and printed, and the
            // removal below still happens.
            if (adItem != null && !TextUtils.isEmpty(adItem.getPackageName())) {
                try {
                    Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(adItem.getPackageName());
                    context.startActivity(launchIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // removeOfferwallItem logs and returns when adItem is null or no longer in the list.
            removeOfferwallItem(adItem);
        }

        @Override
        public void onAttpError(AdItem adItem, int errorCode, String message) {
            hideProgress();

            // Codes 11, 21, 22, 23 and 88 remove the item and show the server message. Other codes
            // except 9999 are turned into text by ErrorMessageFormatter. Code 9999 shows the
            // server message, or the "server check" string when that message is empty.
            Toast.makeText(context,
            (errorCode == 11 ||
                    errorCode == 21 ||
                    errorCode == 22 ||
                    errorCode == 23 ||
                    errorCode == 88) ? removeFromListAndGetToast(message, adItem)
            : errorCode != 9999 ? new ErrorMessageFormatter(context).getErrorMessage(errorCode, message)
            : TextUtils.isEmpty(message) ? context.getString(context.getResources().getIdentifier("eltetec_offerwall_mini_server_check", "string", context.getPackageName()))
            : message, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onAttpSuccess(AdItem adItem, String clickUrl) {
            hideProgress();

            // Only http and https URLs are opened. Any other value leaves the list unchanged.
            if (!TextUtils.isEmpty(clickUrl) && (clickUrl.startsWith("http://") || clickUrl.startsWith("https://"))) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl));
                context.startActivity(intent);

                // The list is only changed if the tapped item is still in offerwallItems.
                if (offerwallItems.contains(adItem)) {
                    // An item whose category is not 1 is removed. A category 1 item gets status
                    // "1", so updateLayout puts it first and its row shows the install check
                    // instead of the reward.
                    if (adItem.getCategory() != 1) {
                        /* cpc 인 경우 - 클릭 즉시 리스트에서 제거 */
                        offerwallItems.remove(adItem);
                    } else {
                        /* cpi 인 경우 - 설치 상태를 "1" 로 변경 */
                        int index = offerwallItems.indexOf(adItem);
                        offerwallItems.get(index).setInstallStatus("1");
                    }
                    // Saving must come before the reload, because requestOfferwall re-reads the
                    // list from the cache.
                    saveOfferwallItems();
                    requestOfferwall();
                }
            }
        }

        @Override
        public void onError(int errorCode, String message) {
            hideProgress();

            Logger.error(TAG, "onError : code=" + errorCode + ", message=" + message);

            // Only network error 1001 changes the view; other codes are just logged and the
            // current rows stay.
            if (errorCode == 1001) {
                showError(null);
                listener.onError(errorCode, context.getString(context.getResources().getIdentifier("eltetec_error_network", "string", context.getPackageName())));
            }
        }
    };

    /**
     * Row taps are handled by each row's container listener, not by ListView item clicks, so
     * getItem and getItemId return only placeholders.
     */
    private class MiniListAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        private ArrayList<AdItem> items;
        private ImageLoader imageOptions;

        MiniListAdapter(ArrayList<AdItem> items) {
            // A null list leaves items null, and getCount then returns 0.
            if (items != null) this.items = items;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            imageOptions = new ApiRequest(context, null).getImageLoader(context);
        }

        /**
         * A null list is ignored, so the rows already shown stay.
         */
        void setItems(ArrayList<AdItem> items) {
            if (items != null) {
                this.items = items;
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            if(items != null) {
                // Never more than three rows are shown, matching the pick made in updateLayout.
                if(items.size() > 3) return 3;
                return items.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Rows are reused through a view holder. The click listener is reattached on every bind
         * because a recycled row may now sit at a different position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = convertView;
            ItemViewHolder viewHolder;
            if (view == null) {
                viewHolder = new ItemViewHolder();

                view = inflater.inflate(context.getResources().getIdentifier("layout_mini_eltetec_offerwall_item", "layout", context.getPackageName()), parent, false);
                viewHolder.containerLayout = (RelativeLayout) view.findViewById(context.getResources().getIdentifier("layout_eltetec_offerwall_list_item", "id", context.getPackageName()));
                viewHolder.titleView = (TextView) view.findViewById(context.getResources().getIdentifier("text_eltetec_offerwall_title", "id", context.getPackageName()));
                viewHolder.subtitleView = (TextView) view.findViewById(context.getResources().getIdentifier("text_eltetec_offerwall_subtitle", "id", context.getPackageName()));
                viewHolder.iconView = (EltetecCornerNetImageView) view.findViewById(context.getResources().getIdentifier("image_offerwall_icon", "id", context.getPackageName()));
                viewHolder.rewardLayout = (RelativeLayout) view.findViewById(context.getResources().getIdentifier("layout_reward_mini", "id", context.getPackageName()));
                viewHolder.rewardView = (TextView) view.findViewById(context.getResources().getIdentifier("text_eltetec_offerwall_reward", "id", context.getPackageName()));
                viewHolder.installCheckView = (TextView) view.findViewById(context.getResources().getIdentifier("text_install_check", "id", context.getPackageName()));
                viewHolder.dividerView = (LinearLayout) view.findViewById(context.getResources().getIdentifier("layout_mini_line", "id", context.getPackageName()));

                view.setTag(viewHolder);
            } else {
                viewHolder = (ItemViewHolder) view.getTag();
            }

            viewHolder.containerLayout.setOnClickListener(new ClickListener() {
                @Override
                public void onViewClick(View view) {
                    // The item is looked up when the tap happens, so it comes from the list the
                    // adapter holds at that moment.
                    handleItemClick(items.get(position));
                }
            });

            viewHolder.titleView.setText(items.get(position).getTitle());
            viewHolder.subtitleView.setText(items.get(position).getSubtitle());

            /* cpc, cpi 에 따라 부제목 색상 구분 */
            if(items.get(position).getCategory() != 1) {
                viewHolder.subtitleView.setTextColor(context.getResources().getColor(context.getResources().getIdentifier("clip_mini_offerwall_subtitle", "color", context.getPackageName())));
            } else {
                viewHolder.subtitleView.setTextColor(context.getResources().getColor(context.getResources().getIdentifier("clip_mini_offerwall_subtitle_cpi", "color", context.getPackageName())));
            }

            viewHolder.iconView.setRound(33);
            if(!TextUtils.isEmpty(items.get(position).getIconUrl()))
                viewHolder.iconView.setImageUrl(items.get(position).getIconUrl(), imageOptions);

            Logger.info(TAG, "category=" + items.get(position).getCategory());
            // Category 1 items with status "1" hide the reward and show the install check instead.
            if(items.get(position).getCategory() == 1 && items.get(position).getInstallStatus().equals("1")) {
                viewHolder.rewardLayout.setVisibility(View.GONE);
                viewHolder.installCheckView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.rewardLayout.setVisibility(View.VISIBLE);
                viewHolder.installCheckView.setVisibility(View.GONE);

                viewHolder.rewardView.setText(formatReward(items.get(position).getReward()));
            }

            // Only the first two rows get a divider, so the third row, the last, has none.
            if(position < 2) {
                viewHolder.dividerView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.dividerView.setVisibility(View.GONE);
            }

            return view;
        }

        /**
         * For example, a reward of 150 becomes "+150".
         */
        private String formatReward(long reward) {
            return "+" + String.valueOf(reward);
        }

        private class ItemViewHolder {
            private RelativeLayout containerLayout, rewardLayout;
            private TextView titleView, subtitleView, rewardView, installCheckView;
            private EltetecCornerNetImageView iconView;
            private LinearLayout dividerView;
        }
    }

    /**
     * Sets the listener and loader that every later path relies on, then inflates the layout with
     * no parent. The view is returned at once, and its rows are filled in later by the
     * asynchronous request chain.
     */
    public View createView(EltetecMiniOfferwallListener listener) {
        this.listener = listener;
        this.loader = new MiniListStore();
        View view = LayoutInflater.from(context).inflate(context.getResources().getIdentifier("layout_mini_eltetec_offerwall", "layout", context.getPackageName()), null, false);
        this.listView = (ListView) view.findViewById(context.getResources().getIdentifier("listview_eltetec_offerwall_mini", "id", context.getPackageName()));
        this.errorView = (TextView) view.findViewById(context.getResources().getIdentifier("text_offerwall_mini_error", "id", context.getPackageName()));
        this.progressView = (ProgressBar) view.findViewById(context.getResources().getIdentifier("progress_offerwall_mini", "id", context.getPackageName()));

        requestUserInfo();
        return view;
    }

    /**
     * Removes the item as a side effect and returns the message unchanged, so the removal can
     * happen inside the toast's conditional expression.
     */
    private String removeFromListAndGetToast(String message, AdItem item) {
        removeOfferwallItem(item);
        return message;
    }

    /**
     * Runs the whole chain again, user check included. requestOfferwall's cache rules then decide
     * whether the server is asked.
     */
    public void refresh() {
        Logger.info(TAG, "offerwall mini refresh");
        requestUserInfo();
    }

}
