/*
 * Abstract data binding for the fragment_myinfo layout that exposes its NonSwipePager and
 * TabLayout and declares no bindable variables. The static inflate methods delegate to
 * ViewDataBinding.inflateInternal, which returns the concrete subclass for the layout.
 */
package com.jalnelia.picka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.jalnelia.picka.R;
import com.jalnelia.picka.ui.custom.NonSwipePager;

public abstract class FragmentMyinfoBinding extends ViewDataBinding {
    @NonNull
    public final NonSwipePager pagerTabs;

    @NonNull
    public final TabLayout tabLayout;

    /**
     * Takes both views already found in the inflated tree; _localFieldCount is how many
     * observables the subclass tracks.
     */
    protected FragmentMyinfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
            NonSwipePager pagerTabs, TabLayout tabLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pagerTabs = pagerTabs;
        this.tabLayout = tabLayout;
    }

    public static FragmentMyinfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * The three-argument overload calls this with DataBindingUtil's default component.
     */
    @Deprecated
    public static FragmentMyinfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_myinfo, root, attachToRoot, component);
    }
}
