/*
 * Binding for an asset sound screen with no bindable variables. It maps six view slots, passes
 * slots 1–5 to the parent and keeps slot 0 as the root layout. A rebind only resets the dirty
 * flag.
 */
package com.jalnelia.picka.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.jalnelia.picka.R;

public class SoundPlayerBarBindingImpl extends ActivityAssetSoundBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each child is found by id through this table. The root alone is found by its binding
        // tag, and that tag is cleared below.
        sViewsWithIds.put(R.id.layout_top, 1);
        sViewsWithIds.put(R.id.btn_back, 2);
        sViewsWithIds.put(R.id.text_title, 3);
        sViewsWithIds.put(R.id.lottie_sound_wave, 4);
        sViewsWithIds.put(R.id.text_sound_time, 5);
    }

    private long mDirtyFlags = -1L;
    private final ConstraintLayout mRootLayout;

    public SoundPlayerBarBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private SoundPlayerBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order is back button, top layout, wave animation, time text, title text,
        // matching the parent constructor rather than the slot numbers.
        super(bindingComponent, root, 0
                , (ImageView) bindings[2]
                , (ConstraintLayout) bindings[1]
                , (LottieAnimationView) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[3]
        );
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // With nothing to evaluate, this reset is the whole bind and makes hasPendingBindings
        // return false.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 marks the single pending pass that the constructor schedules.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // Every variable id is rejected.
        boolean variableSet = false;
        return variableSet;
    }
}
