/*
 * Abstract base for the item_save_lock layout binding. It keeps only the root ConstraintLayout of
 * the views its constructor receives. Its inflate methods inflate that layout through
 * ViewDataBinding and cast the result to this type.
 */
package com.jalnelia.picka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalnelia.picka.R;

public abstract class SaveLockItemBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    protected SaveLockItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Guideline guide1
            , Guideline guide2
            , ImageView imageCount
            , ConstraintLayout layoutContent
            , ConstraintLayout rootLayout
            , TextView textCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
    }

    @NonNull
    public static SaveLockItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root
            , boolean attachToRoot) {
        // Uses the default binding component set on DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SaveLockItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root
            , boolean attachToRoot, @Nullable Object bindingComponent) {
        // attachToRoot follows LayoutInflater: when it is true, the inflated view is added to
        // root.
        return (SaveLockItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_save_lock, root,
                attachToRoot, bindingComponent);
    }
}
