/*
 * Abstract data binding for the item_setting layout that exposes a switch, a title and a subtitle
 * view plus one bindable SettingItem. A concrete subclass such as ItemSettingImpl implements
 * setItem, stores the item in mItem and maps it onto the views; getItem returns that stored value.
 * The static inflate methods go through inflateInternal with R.layout.item_setting.
 */
package com.jalnelia.picka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.jalnelia.picka.R;
import com.jalnelia.picka.ui.feature.setting.SettingItem;

public abstract class ItemSettingBinding extends ViewDataBinding {
    @NonNull
    public final Switch switchEnabled;

    @NonNull
    public final TextView textTitle;

    @NonNull
    public final TextView textSubtitle;

    /**
     * Null until a subclass's setItem stores an item; getItem returns it unchanged.
     */
    @Bindable
    protected SettingItem mItem;

    protected ItemSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Switch switchEnabled, TextView textTitle, TextView textSubtitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.switchEnabled = switchEnabled;
        this.textTitle = textTitle;
        this.textSubtitle = textSubtitle;
    }

    /**
     * A null item is allowed; the implementing subclass decides how the views look for it.
     */
    public abstract void setItem(@Nullable SettingItem item);

    public SettingItem getItem() {
        return mItem;
    }

    /**
     * Fills in DataBindingUtil's default component and forwards to the four-argument overload.
     */
    public static ItemSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_setting, root, attachToRoot, component);
    }
}
