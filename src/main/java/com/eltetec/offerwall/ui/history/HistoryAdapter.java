/*
 * Supplies the history ListView with HistoryItem rows, using one of three layouts: portrait
 * points, landscape points that packs two items into each row, or charge. getCount and getView
 * share one position mapping. In the two-per-row case row n shows items 2n and 2n+1; otherwise row
 * n shows item n. Rows are recycled through a ViewHolder stored in each row's tag, and the point
 * badges are tinted with the config color.
 */
package com.eltetec.offerwall.ui.history;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetec.offerwall.model.result.AdError;
import com.eltetec.offerwall.data.history.HistoryItem;

import java.util.ArrayList;

public class HistoryAdapter extends BaseAdapter {

    private final static String TAG = HistoryAdapter.class.getSimpleName();

    /**
     * May be null, in which case getCount reports no rows; updateItems ignores null, so it cannot
     * clear the list.
     */
    private ArrayList<HistoryItem> items;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Only the portrait flag and the color of config are read here.
     */
    private AdError config;
    private boolean isPoint;

    public HistoryAdapter(Context context, ArrayList<HistoryItem> items, AdError config, boolean isPoint) {
        this.context = context;
        this.items = items;
        this.config = config;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.isPoint = isPoint;
    }

    public void updateItems(ArrayList<HistoryItem> items) {
        if (items != null) {
            this.items = items;
            // Makes the list call getCount and getView again with the new items.
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        if (items == null) {
            return 0;
        }
        // Charge history keeps one item per row even in landscape; only points history in
        // landscape pairs items. Rounding half up handles an odd count: 5 items give 2.5, which
        // rounds to 3 rows, and the last row holds one item.
        if (config.isPortrait() || !isPoint) {
            return items.size();
        }
        // landscape rows hold two items each
        return (int) Math.round(items.size() / 2.0);
    }

    @Override
    public Object getItem(int position) {
        // No item object or stable id is exposed, so every position gives null here and 0 below.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Caches a row's views so recycled rows skip findViewById; header is found only for charge
     * rows and the right-hand views only when the config is not portrait, otherwise they stay
     * null.
     */
    private class ViewHolder {
        private TextView header; //충전이력 헤더
        private TextView title;
        private TextView date;
        private TextView point;
        private RelativeLayout rightLayout;
        private TextView rightTitle;
        private TextView rightDate;
        private TextView rightPoint;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // The layout choice depends only on isPoint and the config, and both are fixed for the
        // adapter's life, so a recycled row always has the layout this call needs.
        if (convertView == null) {
            vh = new ViewHolder();
            if (isPoint) {
                if (config.isPortrait()) {
                    convertView = inflater.inflate(context.getResources().getIdentifier("layout_eltetec_history_item", "layout", context.getPackageName()), parent, false);
                } else {
                    convertView = inflater.inflate(context.getResources().getIdentifier("layout_eltetec_history_item_landscape", "layout", context.getPackageName()), parent, false);
                }
            } else {
                convertView = inflater.inflate(context.getResources().getIdentifier("layout_eltetec_history_charge_item", "layout", context.getPackageName()), parent, false);
            }

            if (!isPoint) {
                vh.header = convertView.findViewById(context.getResources().getIdentifier("text_eltetec_history_header", "id", context.getPackageName()));
            }
            vh.title = convertView.findViewById(context.getResources().getIdentifier("text_eltetec_history_title", "id", context.getPackageName()));
            vh.date = convertView.findViewById(context.getResources().getIdentifier("text_eltetec_history_date", "id", context.getPackageName()));
            vh.point = convertView.findViewById(context.getResources().getIdentifier("text_eltetec_history_point", "id", context.getPackageName()));

            if (!config.isPortrait()) {
                vh.rightLayout = convertView.findViewById(context.getResources().getIdentifier("layout_eltetec_history_item_right", "id", context.getPackageName()));
                vh.rightTitle = convertView.findViewById(context.getResources().getIdentifier("text_eltetec_history_title_right", "id", context.getPackageName()));
                vh.rightDate = convertView.findViewById(context.getResources().getIdentifier("text_eltetec_history_date_right", "id", context.getPackageName()));
                vh.rightPoint = convertView.findViewById(context.getResources().getIdentifier("text_eltetec_history_point_right", "id", context.getPackageName()));
            }

            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        int leftIndex;
        int rightIndex;
        // With two items per row, row 2 maps to items 4 and 5; in single-item modes both indexes
        // equal the position and rightIndex goes unused.
        if (config.isPortrait() || !isPoint) {
            leftIndex = position;
            rightIndex = position;
        } else {
            leftIndex = (position * 2);
            rightIndex = (position * 2) + 1;
        }

        // Charge rows show the item's title as the header and its content as the title line;
        // points rows show the title directly and outline the point badge in the config color.
        if (!isPoint) {
            vh.header.setText(items.get(leftIndex).getTitle());
            vh.title.setText(items.get(leftIndex).getContent());
            vh.date.setText(items.get(leftIndex).getDate());
            vh.point.setText(items.get(leftIndex).getPoint());
        } else {
            vh.title.setText(items.get(leftIndex).getTitle());
            vh.date.setText(items.get(leftIndex).getDate());
            // The point view's background must be a GradientDrawable; its stroke is set 3 pixels
            // wide.
            vh.point.setText(items.get(leftIndex).getPoint());
            ((GradientDrawable) vh.point.getBackground()).setStroke(3, config.getColor());
            vh.point.setTextColor(config.getColor());
        }

        if (isPoint && !config.isPortrait()) {
            // With 5 items, row 2 has rightIndex 5, which is past the end, so the right half is
            // hidden; INVISIBLE keeps its space in the row.
            if (items.size() <= rightIndex) {
                vh.rightLayout.setVisibility(View.INVISIBLE);
            } else {
                // Visibility is set back to VISIBLE because a recycled row may earlier have been
                // the half-empty last row.
                vh.rightLayout.setVisibility(View.VISIBLE);
                vh.rightTitle.setText(items.get(rightIndex).getTitle());
                vh.rightDate.setText(items.get(rightIndex).getDate());
                vh.rightPoint.setText(items.get(rightIndex).getPoint());
                ((GradientDrawable) vh.rightPoint.getBackground()).setStroke(3, config.getColor());
                vh.rightPoint.setTextColor(config.getColor());
            }
        }

        return convertView;
    }
}
