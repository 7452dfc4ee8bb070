/*
 * Abstract data binding for the item_msg_save layout that exposes its top and bottom divider views
 * and declares no bindable variables. Both inflate overloads end in
 * ViewDataBinding.inflateInternal with R.layout.item_msg_save.
 */
package com.jalnelia.picka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalnelia.picka.R;

public abstract class ItemMsgSaveBinding extends ViewDataBinding {
    @NonNull
    public final View dividerTop;

    @NonNull
    public final View dividerBottom;

    /**
     * Called by the concrete subclass with views already found in the inflated tree; the super
     * call runs first.
     */
    protected ItemMsgSaveBinding(Object _bindingComponent, View _root, int _localFieldCount,
            View dividerTop, View dividerBottom, TextView textSave) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
    }

    /**
     * Fills in DataBindingUtil's default component; root may be null when nothing is to be
     * attached.
     */
    public static ItemMsgSaveBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemMsgSaveBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_msg_save, root, attachToRoot, component);
    }
}
