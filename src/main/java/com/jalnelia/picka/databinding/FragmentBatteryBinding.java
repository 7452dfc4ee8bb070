/*
 * Plain view binding for fragment_battery that works without the data-binding runtime. inflate
 * creates the view tree, optionally attaches it, and passes it to bind, which looks up the single
 * RecyclerView and wraps it together with the root.
 */
package com.jalnelia.picka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnelia.picka.R;

public final class FragmentBatteryBinding {
    public final RecyclerView listBattery;
    private final ConstraintLayout rootView;

    private FragmentBatteryBinding(ConstraintLayout rootView, RecyclerView listBattery) {
        this.rootView = rootView;
        this.listBattery = listBattery;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentBatteryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false and adding the view by hand keeps layout params from parent
        // while returning the inflated root rather than the parent; with attachToParent true,
        // parent must be non-null.
        View root = inflater.inflate(R.layout.fragment_battery, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static FragmentBatteryBinding bind(View rootView) {
        RecyclerView listBattery = (RecyclerView) rootView.findViewById(R.id.list_battery);
        // A missing list_battery fails at once with its full resource name in the message, so the
        // binding never holds a null list.
        if (listBattery == null) {
            String missingId = rootView.getResources().getResourceName(R.id.list_battery);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast assumes the layout root is a ConstraintLayout; any other root type throws
        // ClassCastException.
        return new FragmentBatteryBinding((ConstraintLayout) rootView, listBattery);
    }
}
