/*
 * Concrete binding that maps a player control view tree into the ItemMsgSoundBinding fields and
 * gives the control panel a gradient background. The static id table assigns slots 2 to 8, while
 * slots 0 and 1 are tagged layouts kept privately as mRootPlayer and mRootControls. mDirtyFlags,
 * guarded by synchronizing on this, is set by invalidateAll, and the next executeBindings clears
 * it and applies the gradient to mRootControls.
 */
package com.jalnelia.picka.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalnelia.picka.R;
import com.jalnelia.picka.binding.ViewBindings;

public class PlayerControlBinding extends ItemMsgSoundBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * The slot 1 layout that receives the gradient in executeBindings.
     */
    private final ConstraintLayout mRootControls;
    /**
     * The slot 0 root, kept only to clear its binding tag.
     */
    private final ConstraintLayout mRootPlayer;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sViewsWithIds.put(R.id.btn_player_start, 2);
        sViewsWithIds.put(R.id.btn_player_pause, 3);
        sViewsWithIds.put(R.id.btn_player_stop, 4);
        sViewsWithIds.put(R.id.text_player_now_time, 5);
        sViewsWithIds.put(R.id.text_player_dividing_text, 6);
        sViewsWithIds.put(R.id.text_player_total_time, 7);
        sViewsWithIds.put(R.id.seek_player, 8);
    }

    public PlayerControlBinding(DataBindingComponent bindingComponent, View root) {
        // Nine slots: 0 and 1 for the two tagged layouts, 2 through 8 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private PlayerControlBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass order, not slot order: slot 3 (pause) is the first
        // ImageView, then 2 (start) and 4 (stop), and the texts come as 6 (dividing text), 5 (now
        // time), 7 (total time).
        super(bindingComponent, root, 0, (ImageView) bindings[3], (ImageView) bindings[2], (ImageView) bindings[4], (SeekBar) bindings[8], (TextView) bindings[6], (TextView) bindings[5], (TextView) bindings[7]);
        mDirtyFlags = -1L;
        this.mRootPlayer = (ConstraintLayout) bindings[0];
        this.mRootPlayer.setTag(null);
        this.mRootControls = (ConstraintLayout) bindings[1];
        this.mRootControls.setTag(null);
        setRootTag(root);
        // The gradient is not applied here; invalidateAll sets bit 1 and requestRebind defers the
        // work to executeBindings.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
        // No observables are registered, so this never marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under the lock means an invalidateAll arriving after this point
            // sets the flag again and causes another pass instead of being lost.
            mDirtyFlags = 0L;
        }
        // Bit 1 comes only from invalidateAll, so the gradient is reapplied once per invalidation
        // and not otherwise.
        if ((dirtyFlags & 1L) != 0L) {
            // The TypedArray from R.array.white_18_18_18_0 is passed straight to
            // ViewBindings.setGradientBackground.
            ViewBindings.setGradientBackground(mRootControls, mRootControls.getResources().obtainTypedArray(R.array.white_18_18_18_0));
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = false;
        return variableSet;
    }
}
