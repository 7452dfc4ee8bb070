/*
 * Lays out a flat list of offers as grid rows for a list-style BaseAdapter: two offers per row in
 * portrait and three in landscape. getCount turns the item count into a row count, and getView
 * maps a row index back to item indexes. For each slot it fills the title, sub-title, icon and
 * reward button, and it hides any slot that falls past the end of the list. A slot click calls the
 * listener's offer or install-check method, chosen by that item's install state. setItems swaps in
 * a new list and redraws the rows.
 */
package com.eltetec.offerwall.ui.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetec.offerwall.model.offer.AdItem;
import com.eltetec.offerwall.model.result.AdError;
import com.eltetec.offerwall.common.ClickListener;
import com.eltetec.offerwall.common.RewardFormatter;
import com.eltetec.offerwall.utils.loader.ApiRequest;
import com.android.volley.toolbox.ImageLoader;
import com.eltetec.offerwall.utils.view.imageview.EltetecCornerNetImageView;

import java.util.ArrayList;

public class OfferwallGridAdapter extends BaseAdapter {
    private static final String TAG = OfferwallGridAdapter.class.getSimpleName();
    private final Context context;
    private final String unit;
    private final ImageLoader imageLoader;
    private final OfferwallItemListener listener;
    private final LayoutInflater inflater;
    /**
     * Supplies two things: the orientation flag, which sets how many slots each row has, and the
     * color used for the reward buttons.
     */
    private final AdError theme;
    /**
     * Not final so setItems can replace it; click handlers look items up here when the click
     * happens, not when the row was bound.
     */
    private ArrayList<AdItem> items;

    public OfferwallGridAdapter(Context context,
                                ArrayList<AdItem> items,
                                AdError theme,
                                String unit,
                                OfferwallItemListener listener) {
        this.context = context;
        this.items = items;
        this.theme = theme;
        this.unit = unit;
        this.listener = listener;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // One image loader is created here and shared by every icon the adapter binds.
        imageLoader = new ApiRequest(context, null).getImageLoader(context);

    }

    /**
     * Styles the button in two ways. For install state "0" it shows the item's reward formatted
     * with the unit on an outlined button. For any other state it shows the install-check label in
     * white on a button filled with the theme color.
     */
    private void styleButton(TextView textView, int position, String install) {
        // install must be non-null, or equals throws NullPointerException.
        if(install.equals("0")) {
            textView.setText(RewardFormatter.format(items.get(position).getReward(), unit));
            textView.setTextColor(theme.getThemeColor());
            // The drawable found by name must be a GradientDrawable, because the cast below adds a
            // 3-pixel stroke in the theme color; any other drawable type throws
            // ClassCastException.
            textView.setBackgroundResource(context.getResources()
                    .getIdentifier("selector_eltetec_offerwall_reward", "drawable", context.getPackageName()));
            ((GradientDrawable)textView.getBackground()).setStroke(3, theme.getThemeColor());
        } else {
            // getIdentifier returns an int, so setText treats it as a string resource id and shows
            // that string, not a number.
            textView.setText(context.getResources()
                    .getIdentifier("eltetec_offerwall_install_check", "string", context.getPackageName()));
            textView.setTextColor(context.getResources().getColor(context.getResources()
                    .getIdentifier("eltetec_default_white", "color", context.getPackageName())));
            // This background must also be a GradientDrawable, since its fill is set to the theme
            // color by a cast.
            textView.setBackgroundResource(context.getResources()
                    .getIdentifier("selector_eltetec_offerwall_confirm", "drawable", context.getPackageName()));
            ((GradientDrawable)textView.getBackground()).setColor(theme.getThemeColor());
        }
        // Keeps the button label from taking focus away from the slot container that holds it.
        textView.setFocusable(false);
    }

    /**
     * Caches each row's slot views so a recycled row skips the findViewById lookups.
     */
    private class ViewHolder {
        //left
        private LinearLayout container;
        private TextView subTitle;
        private TextView title;
        private TextView reward;
        private EltetecCornerNetImageView icon;

        //center
        private LinearLayout centerContainer;
        /**
         * The center fields are only filled in landscape; in portrait they stay null and getView
         * never reads them.
         */
        private TextView centerSubTitle;
        private TextView centerTitle;
        private TextView centerReward;
        private EltetecCornerNetImageView centerIcon;

        //right
        private LinearLayout rightContainer;
        private TextView rightSubTitle;
        private TextView rightTitle;
        private TextView rightReward;
        private EltetecCornerNetImageView rightIcon;
    }

    /**
     * A null list is ignored, so the current rows stay; notifyDataSetChanged makes the grid call
     * getCount and getView again.
     */
    public void setItems(ArrayList<AdItem> items) {
        if (items != null) {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        if (items == null)
            return 0;

        // Rounds up so a partial last row still shows. For example, 5 items in portrait give
        // ceil(5/2) = 3 rows, and 7 items in landscape give ceil(7/3) = 3 rows.
        if(theme.isPortrait()) {
            return (int) Math.ceil((double) items.size() / 2.0);
        } else {
            return (int)Math.ceil((double) items.size() / 3.0);
        }
    }

    @Override
    public Object getItem(int position) {
        // A row holds several items, so no single item is returned; getView reads the list
        // directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;


        // A fresh row view uses the layout for the current orientation and is tagged with its
        // holder. Resources are found by name in the host package, and getIdentifier returns 0 for
        // a missing name.
        if (convertView == null) {
            holder = new ViewHolder();
            if(theme.isPortrait()) {
                convertView = inflater.inflate(context.getResources().getIdentifier("layout_eltetec_offerwall_grid_item", "layout", context.getPackageName()), parent, false);
            } else {
                convertView = inflater.inflate(context.getResources().getIdentifier("layout_eltetec_offerwall_grid_item_landscape", "layout", context.getPackageName()), parent, false);
            }
            //left
            holder.container = convertView.findViewById(context
                    .getResources().getIdentifier("layout_eltetec_offerwall_list_item", "id", context.getPackageName()));
            holder.subTitle = convertView.findViewById(context
                    .getResources().getIdentifier("text_eltetec_offerwall_sub_title", "id", context.getPackageName()));
            holder.icon = convertView
                    .findViewById(context.getResources().getIdentifier("image_offerwall_icon", "id", context.getPackageName()));
            holder.title = convertView.findViewById(context
                    .getResources().getIdentifier("text_eltetec_offerwall_title", "id", context.getPackageName()));
            holder.reward = convertView.findViewById(context
                    .getResources()
                    .getIdentifier("text_eltetec_offerwall_reward", "id", context.getPackageName()));

            // Only the landscape layout has a center slot.
            if(!theme.isPortrait()) {
                //center
                holder.centerContainer = convertView.findViewById(context
                        .getResources().getIdentifier("layout_eltetec_offerwall_list_item_center", "id", context.getPackageName()));
                holder.centerSubTitle = convertView.findViewById(context
                        .getResources()
                        .getIdentifier("text_eltetec_offerwall_sub_title_center", "id", context.getPackageName()));
                holder.centerIcon = convertView
                        .findViewById(context.getResources().getIdentifier("image_offerwall_icon_center", "id", context.getPackageName()));
                holder.centerTitle = convertView.findViewById(context
                        .getResources().getIdentifier("text_eltetec_offerwall_title_center", "id", context.getPackageName()));
                holder.centerReward = convertView.findViewById(context
                        .getResources().getIdentifier("text_eltetec_offerwall_reward_center", "id", context.getPackageName()));
            }

            //right
            holder.rightContainer = convertView.findViewById(context
                    .getResources().getIdentifier("layout_eltetec_offerwall_list_item_right", "id", context.getPackageName()));
            holder.rightSubTitle = convertView.findViewById(context
                    .getResources()
                    .getIdentifier("text_eltetec_offerwall_sub_title_right", "id", context.getPackageName()));
            holder.rightIcon = convertView
                    .findViewById(context.getResources().getIdentifier("image_offerwall_icon_right", "id", context.getPackageName()));
            holder.rightTitle = convertView.findViewById(context
                    .getResources().getIdentifier("text_eltetec_offerwall_title_right", "id", context.getPackageName()));
            holder.rightReward = convertView.findViewById(context
                    .getResources().getIdentifier("text_eltetec_offerwall_reward_right", "id", context.getPackageName()));

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // Turns a row index into item indexes. For example, row 2 in portrait gives left 4 and
        // right 5, and in landscape gives left 6, center 7 and right 8. position is reassigned so
        // the left-slot code below reads items.get(left).
        int left = position;
        int center = 0;
        int right = 0;
        if(theme.isPortrait()) {
            position = position * 2;
            left = position;
            right = left + 1;
        } else {
            position = position * 3;
            left = position;
            center = position + 1;
            right = position + 2;
        }

        // A final copy is needed for the anonymous click handler to capture the index.
        final int itemPosition = left;

        holder.container.setOnClickListener(new ClickListener() {
            @Override
            public void onClick(View v) {
                // Install state "0" goes to onOfferClick; any other value goes to onInstallCheck.
                if(items.get(itemPosition).getInstallState().equals("0")) {
                    listener.onOfferClick(items.get(itemPosition));
                } else {
                    listener.onInstallCheck(items.get(itemPosition));
                }
            }
        });

        // The left slot is never hidden, because a row below getCount always has left <
        // items.size() (for example, row 2 of 5 portrait items gives left 4).
        holder.subTitle.setText(items.get(position).getSubTitle());
        holder.title.setText(items.get(position).getTitle());
        styleButton(holder.reward, position, items.get(position).getInstallState());
        holder.icon.setRound(5);

        holder.icon.setImageUrl((items.get(position).getIconUrl()), imageLoader);

        if(!theme.isPortrait()) {
            // The center slot is INVISIBLE rather than GONE, so it keeps its space and the other
            // slots stay in place. With 7 landscape items, row 2 has center 7, so this slot is
            // hidden.
            if(items.size() <= center) {
                holder.centerContainer.setVisibility(View.INVISIBLE);
            } else {
                // Set back to VISIBLE because a recycled row may have been hidden for a shorter
                // last row.
                holder.centerContainer.setVisibility(View.VISIBLE);
                final int centerPosition = center;
                holder.centerContainer.setOnClickListener(new ClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(items.get(centerPosition).getInstallState().equals("0")) {
                            listener.onOfferClick(items.get(centerPosition));
                        } else {
                            listener.onInstallCheck(items.get(centerPosition));
                        }
                    }
                });

                holder.centerSubTitle.setText(items.get(center).getSubTitle());
                holder.centerTitle.setText(items.get(center).getTitle());
                styleButton(holder.centerReward, center, items.get(center).getInstallState());
                holder.centerIcon.setRound(5);

                holder.centerIcon.setImageUrl((items.get(center).getIconUrl()), imageLoader);
            }
        }

        // With 5 portrait items, row 2 has right 5, and since 5 <= 5 the right slot is hidden. In
        // landscape the same test hides the right slot of a last row that holds one or two items.
        if(items.size() <= right) {
            holder.rightContainer.setVisibility(View.INVISIBLE);
        } else {
            // Reset to visible for the same reason as the center slot: a recycled row may arrive
            // hidden.
            holder.rightContainer.setVisibility(View.VISIBLE);
            final int rightPosition = right;
            holder.rightContainer.setOnClickListener(new ClickListener() {
                @Override
                public void onClick(View v) {
                    if(items.get(rightPosition).getInstallState().equals("0")) {
                        listener.onOfferClick(items.get(rightPosition));
                    } else {
                        listener.onInstallCheck(items.get(rightPosition));
                    }
                }
            });

            holder.rightSubTitle.setText(items.get(right).getSubTitle());
            holder.rightTitle.setText(items.get(right).getTitle());
            styleButton(holder.rightReward, right, items.get(right).getInstallState());
            holder.rightIcon.setRound(5);

            holder.rightIcon.setImageUrl((items.get(right).getIconUrl()), imageLoader);
        }

        return convertView;
    }
}
