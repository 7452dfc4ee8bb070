/*
 * Supplies the category tabs for the mini list header. The constructor picks a title set by
 * category number, looks each title up by resource name, and fixes one tab width from the screen
 * width. getView inflates or reuses a tab view, applies that width, and colors the label and
 * underline with selectedColor for the tab at selectedPosition and gray or transparent for the
 * rest. setSelectedPosition moves the highlight and asks the attached view to redraw.
 */
package com.eltetec.offerwall.ui.minilist.header;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import com.eltetec.offerwall.logging.Logger;

public class HeaderTabAdapter extends BaseAdapter implements ListAdapter {

    private static final String TAG = HeaderTabAdapter.class.getSimpleName();
    private final Context context;
    private final ArrayList<String> titles;
    private final int selectedColor;
    /**
     * Starts at 0. A value that matches no position leaves every tab unhighlighted.
     */
    private int selectedPosition;
    /**
     * Width in pixels given to every tab; it is set once in the constructor.
     */
    private int tabWidth;

    public HeaderTabAdapter(Context context, int categoryNo,int inputselectedColor) {
        this.context = context;
        // Category numbers outside 1..4 fall back to 2, the three-tab set.
        if ((categoryNo <= 0) || (categoryNo > 4)) {
            categoryNo = 2;
        }

        selectedPosition = 0;
        selectedColor = inputselectedColor;

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // 1080 px is the screen width used when no WindowManager is returned.
        int screenWidthPx = 1080;
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);

            screenWidthPx = size.x;
        }

        titles = new ArrayList<>();
        // Set 1 has four titles, sets 2 and 3 have three, and set 4 has seven; each set starts
        // with the shared "all" title.
        switch (categoryNo) {
            default:
            case 1:{
                titles.add(context.getString(context.getResources().getIdentifier("eltetec_offerwall_category_main_all", "string", context.getPackageName())));
                titles.add(context.getString(context.getResources().getIdentifier("eltetec_offerwall_category_main1_1", "string", context.getPackageName())));
                titles.add(context.getString(context.getResources().getIdentifier("eltetec_offerwall_category_main1_2", "string", context.getPackageName())));
                titles.add(context.getString(context.getResources().getIdentifier("eltetec_offerwall_category_main1_3", "string", context.getPackageName())));
                break;
            }
            case 2:{
                titles.add(context.getString(context.getResources().getIdentifier("eltetec_offerwall_category_main_all", "string", context.getPackageName())));
                titles.add(context.getString(context.getResources().getIdentifier("eltetec_offerwall_category_main2_1", "string", context.getPackageName())));
                titles.add(context.getString(context.getResources().getIdentifier("eltetec_offerwall_category_main2_2", "string", context.getPackageName())));
                break;
            }
            case 3:{
                titles.add(context.getString(context.getResources().getIdentifier("eltetec_offerwall_category_main_all", "string", context.getPackageName())));
                titles.add(context.getString(context.getResources().getIdentifier("eltetec_offerwall_category_main3_1", "string", context.getPackageName())));
                titles.add(context.getString(context.getResources().getIdentifier("eltetec_offerwall_category_main3_2", "string", context.getPackageName())));
                break;
            }
            case 4:{
                titles.add(context.getString(context.getResources().getIdentifier("eltetec_offerwall_category_main_all", "string", context.getPackageName())));
                titles.add(context.getString(context.getResources().getIdentifier("eltetec_offerwall_category_main4_1", "string", context.getPackageName())));
                titles.add(context.getString(context.getResources().getIdentifier("eltetec_offerwall_category_main4_2", "string", context.getPackageName())));
                titles.add(context.getString(context.getResources().getIdentifier("eltetec_offerwall_category_main4_3", "string", context.getPackageName())));
                titles.add(context.getString(context.getResources().getIdentifier("eltetec_offerwall_category_main4_4", "string", context.getPackageName())));
                titles.add(context.getString(context.getResources().getIdentifier("eltetec_offerwall_category_main4_5", "string", context.getPackageName())));
                titles.add(context.getString(context.getResources().getIdentifier("eltetec_offerwall_category_main4_6", "string", context.getPackageName())));
                // more tabs than fit on screen: about 4.5 tabs visible at once
                tabWidth = (int)(screenWidthPx/4.5);
                // Returning here keeps the split below from overwriting the fixed width. At 1080
                // px each tab is 240 px, and the seven tabs span 1680 px, wider than the screen.
                return;
            }
        }
        // Even split with integer division: 1080 px over three titles gives 360 px each, and over
        // four gives 270.
        tabWidth = screenWidthPx/titles.size();
    }

    /**
     * Divides by densityDpi/160; at 480 dpi, 240 px becomes 80 dp.
     */
    private float pxToDp(float px) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return px / (metrics.densityDpi / 160f);
    }

    /**
     * Any int is accepted. notifyDataSetChanged makes the list call getView again, so the colors
     * move to the new tab.
     */
    public void setSelectedPosition(int selectedPosition) {
        Logger.debug(TAG, "setData position=" + selectedPosition);
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return titles != null ? titles.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return titles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates only when no recycled view is passed, and keeps the looked-up children in a
     * ViewHolder tag so reuse skips findViewById. Width and colors are set on every call because a
     * recycled view still carries whatever tab state it showed before.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = LayoutInflater.from(parent.getContext()).inflate(context.getResources().
                    getIdentifier("layout_eltetec_offerwall_header_item", "layout", context.getPackageName()), parent, false);

            holder.container = (LinearLayout) convertView.findViewById(context.getResources().getIdentifier("layout_eltetec_tab_container", "id", context.getPackageName()));
            holder.label = (TextView) convertView.findViewById(context.getResources().getIdentifier("text_eltetec_tab", "id", context.getPackageName()));
            holder.underline = convertView.findViewById(context.getResources().getIdentifier("view_eltetec_underline", "id", context.getPackageName()));

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ViewGroup.LayoutParams params = holder.container.getLayoutParams();
        params.width = tabWidth;
        holder.container.setLayoutParams(params);

        Logger.debug(TAG, "getView : position=" + position + ", width=" + tabWidth);

        if (position == selectedPosition) {
            holder.label.setTextColor(selectedColor);
            holder.underline.setBackgroundColor(selectedColor);
        } else {
            // Unselected tabs get the lpoint_gray color resource and a transparent underline,
            // which overwrites any highlight left on a recycled view.
            holder.label.setTextColor(context.getResources().getColor(context.getResources().getIdentifier("lpoint_gray", "color", context.getPackageName())));
            holder.underline.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
        }
        holder.label.setText(titles.get(position));

        return convertView;
    }

    /**
     * Interface for reporting a chosen tab index; this adapter does not call it.
     */
    public interface OnTabSelectedListener {
        void onTabSelected(int position);
    }

    /**
     * Holds the tab's container, label and underline, and is attached to the row view with setTag.
     */
    public class ViewHolder {
        public LinearLayout container;
        public TextView label;
        public View underline;
    }
}
