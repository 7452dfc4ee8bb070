/*
 * Concrete binding that maps an inflated view tree into the ActivitySplashBinding fields and gives
 * two text views a gradient background. The static block builds an id-to-slot table; the public
 * constructor hands it to mapBindings, which fills a ten-slot array that the private constructor
 * unpacks into superclass arguments. mDirtyFlags, guarded by synchronizing on this, records
 * whether a rebind is owed: invalidateAll sets it and schedules a rebind, and executeBindings
 * clears it and applies the gradients.
 */
package com.jalnelia.picka.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalnelia.picka.R;
import com.jalnelia.picka.binding.ViewBindings;

public class ActivityTermsBinding extends ActivitySplashBinding {
    /**
     * Null because this layout declares no included binding layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout layoutRoot;
    /**
     * Set to -1 (all bits) in the constructor, narrowed to 1 by invalidateAll and cleared to 0 by
     * executeBindings; only bit 1 is ever tested.
     */
    private long mDirtyFlags;

    static {
        sIncludes = null;
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // textVersion and textAppName carry binding tags in slots 2 and 1 and get no id entry;
        // slot 0 is the root, so 10 slots in total.
        sViewsWithIds.put(R.id.image_logo, 3);
        sViewsWithIds.put(R.id.image_main, 4);
        sViewsWithIds.put(R.id.btn_privacy_policy, 5);
        sViewsWithIds.put(R.id.text_line, 6);
        sViewsWithIds.put(R.id.btn_terms, 7);
        sViewsWithIds.put(R.id.btn_google_sign_in, 8);
        sViewsWithIds.put(R.id.btn_facebook_sign_in, 9);
    }

    public ActivityTermsBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings runs in the argument of the delegating call so the slot array exists when
        // the super call unpacks it; the count 10 must exceed the highest slot used (9).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ActivityTermsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow slot numbers: slot 2 becomes textVersion, 1 textAppName, 3 imageLogo, 4
        // imageMain, 8 and 9 the two sign-in buttons, while slots 5, 7 and 6 fill textCopyright,
        // textSubtitle and textLine.
        super(bindingComponent, root, 0, (TextView) bindings[2], (TextView) bindings[1], (TextView) bindings[5], (TextView) bindings[7], (ImageView) bindings[3], (ImageView) bindings[4], (TextView) bindings[6], (android.widget.Button) bindings[8], (android.widget.Button) bindings[9]);
        mDirtyFlags = -1L;
        // The tags on these tagged views served as binding markers for mapBindings; they are
        // cleared once the views are captured.
        this.textVersion.setTag(null);
        this.textAppName.setTag(null);
        this.layoutRoot = (ConstraintLayout) bindings[0];
        this.layoutRoot.setTag(null);
        // Marks the root view so a later lookup of the binding from that view returns this object.
        setRootTag(root);
        // Runs last so requestRebind sees a fully built object; the gradients are applied on the
        // following rebind pass, not inside the constructor.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings, and again after each
            // invalidateAll.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so no change notice ever
        // marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Bit 1 comes only from invalidateAll, so the gradients are applied on the first pass
        // after construction and after each later invalidation.
        if ((dirtyFlags & 1L) != 0L) {
            // Both views get the same gradient built from the R.array.coral2_24_24_24_0 typed
            // array, passed to ViewBindings.setGradientBackground as is.
            ViewBindings.setGradientBackground(textVersion, textVersion.getResources().obtainTypedArray(R.array.coral2_24_24_24_0));
            ViewBindings.setGradientBackground(textAppName, textAppName.getResources().obtainTypedArray(R.array.coral2_24_24_24_0));
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = false;
        return variableSet;
    }
}
