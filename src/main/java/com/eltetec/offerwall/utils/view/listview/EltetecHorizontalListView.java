/*
 * ListView subclass that adds nothing beyond the two standard constructors, so it scrolls
 * vertically like any ListView.
 */
package com.eltetec.offerwall.utils.view.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** The category tab list of the L.POINT layout (a plain ListView here). */
public class EltetecHorizontalListView extends ListView {
    public EltetecHorizontalListView(Context context) {
        super(context);
    }

    public EltetecHorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
