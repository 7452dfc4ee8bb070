/*
 * Abstract data-binding holder for the item_msg_info layout. It exposes the layout's single text
 * view and creates instances through ViewDataBinding.inflateInternal, which picks the concrete
 * subclass that does the binding.
 */
package com.jalnelia.picka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalnelia.picka.R;

public abstract class MsgInfoBinding extends ViewDataBinding {
    @NonNull
    public final TextView textInfo;

    protected MsgInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView textInfo
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textInfo = textInfo;
    }

    @NonNull
    public static MsgInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable
            ViewGroup root, boolean attachToRoot) {
        // Supplies the app's default binding component, which is null if none was registered.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MsgInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable
            ViewGroup root, boolean attachToRoot,
            @Nullable
            Object bindingComponent) {
        // attachToRoot true needs a non-null root; with false, root only supplies layout params.
        return inflateInternal(inflater, R.layout.item_msg_info, root, attachToRoot, bindingComponent);
    }
}
