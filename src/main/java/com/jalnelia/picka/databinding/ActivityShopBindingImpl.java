/*
 * Builds the shop screen binding. One mapBindings pass finds the fifteen views that have ids under
 * the root and hands them to ActivityShopBinding's constructor. The static table gives each layout
 * id a slot in the returned array, and slot 0 holds the root ConstraintLayout. The layout has no
 * variables and observes no fields, so the dirty-flag cycle is minimal: invalidateAll sets one bit
 * and requests a rebind, and executeBindings clears it. After that first pass, hasPendingBindings
 * reports false until invalidateAll runs again.
 */
package com.jalnelia.picka.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import com.jalnelia.picka.BR;
import com.jalnelia.picka.R;

/**
 * Shop screen binding with no bound expressions.
 */
public class ActivityShopBindingImpl extends ActivityShopBinding {

    /**
     * This layout has no included layouts, so mapBindings has nothing to expand.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each slot number here is an index into the array mapBindings returns. It must match the
        // cast in the private constructor; for example, R.id.tab_shop goes to slot 14, and
        // bindings[14] is cast to TabLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_shop, 1);
        sViewsWithIds.put(R.id.image_back, 2);
        sViewsWithIds.put(R.id.text_gold, 3);
        sViewsWithIds.put(R.id.image_battery, 4);
        sViewsWithIds.put(R.id.text_battery, 5);
        sViewsWithIds.put(R.id.layout_terms, 6);
        sViewsWithIds.put(R.id.layout_middle, 7);
        sViewsWithIds.put(R.id.text_gifticon_count, 8);
        sViewsWithIds.put(R.id.divider_1, 9);
        sViewsWithIds.put(R.id.layout_terms_battery, 10);
        sViewsWithIds.put(R.id.image_term_battery, 11);
        sViewsWithIds.put(R.id.text_term_battery, 12);
        sViewsWithIds.put(R.id.layout_bottom, 13);
        sViewsWithIds.put(R.id.tab_shop, 14);
        sViewsWithIds.put(R.id.pager_shop, 15);
    }
    /**
     * Every bit starts set (-1), so the binding counts as pending before the constructor's
     * invalidateAll narrows the flags to 0x1.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mboundView0;

    public ActivityShopBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size is 16: the root in slot 0 plus the fifteen mapped ids in slots 1 to 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityShopBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 here means zero observed local fields, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (com.google.android.material.tabs.TabLayout) bindings[14]
            , (androidx.viewpager.widget.ViewPager) bindings[15]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so the library can find it again from that view.
        setRootTag(root);
        // Schedules the first binding pass; that pass only resets the flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This assigns instead of OR-ing because 0x1 is the only flag the layout uses.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flag is read under the same lock that executeBindings uses to clear it, so a
            // pass running on another thread is seen consistently.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable id is accepted. Returning false tells the caller the id was not handled.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions in this layout: a pass only clears the flags.
            mDirtyFlags = 0;
        }
    }
}
