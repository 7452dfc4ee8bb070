/*
 * Abstract data binding for the item_msg_link layout that exposes a CardView, a divider view and
 * an icon image as final fields. It declares no bindable variables. Its inflate methods return
 * whatever binding inflateInternal creates for that layout.
 */
package com.jalnelia.picka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.jalnelia.picka.R;

public abstract class ItemMsgLinkBinding extends ViewDataBinding {
    @NonNull
    public final CardView cardView;

    @NonNull
    public final View dividerView;

    @NonNull
    public final ImageView imageIcon;

    /**
     * The concrete subclass passes views already located in the inflated tree; the super call has
     * to run before the fields are set.
     */
    protected ItemMsgLinkBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CardView cardView, View dividerView, ImageView imageIcon, TextView linkTitle,
            TextView linkBody) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.dividerView = dividerView;
        this.imageIcon = imageIcon;
    }

    /**
     * root may be null, in which case nothing is attached; the default component is filled in
     * before delegating.
     */
    public static ItemMsgLinkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemMsgLinkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id fixes which binding inflateInternal builds, so a different layout here
        // would return a different type.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_msg_link, root, attachToRoot, component);
    }
}
