/*
 * Feeds a list of strings to a ListView, one row per string, each shown in a single label from a
 * row layout looked up by name in the host package. Rows are recycled through a ViewHolder stored
 * as the view tag, so the label lookup runs only when a row is first inflated.
 */
package com.eltetec.offerwall.ui.contact;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class StringListAdapter extends BaseAdapter {
    private static final String TAG = StringListAdapter.class.getSimpleName();

    private LayoutInflater inflater;
    private Context context;
    private ArrayList<String> items;

    public StringListAdapter(Context context, ArrayList<String> items) {
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * A null list counts as empty, so the list shows no rows.
     */
    @Override
    public int getCount() {
        if (items != null)
            return items.size();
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

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();

            view = inflater.inflate(context.getResources().getIdentifier("layout_eltetec_offerwall_target_item", "layout", context.getPackageName()), parent, false);
            holder.label = view.findViewById(context.getResources().getIdentifier("text_eltetec_target_item", "id", context.getPackageName()));
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // A null entry skips setText, so a recycled row keeps the text it showed before.
        if (items.get(position) != null)
            holder.label.setText(items.get(position));

        return view;
    }

    /**
     * Cached label of one row, stored as the row view's tag so a recycled view skips findViewById.
     */
    private class ViewHolder {
        private TextView label;
    }
}
