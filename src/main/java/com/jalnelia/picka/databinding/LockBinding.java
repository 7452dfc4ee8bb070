/*
 * Generated binding, extending SaveLockItemBinding, for a lock item layout whose views carry no
 * binding expressions. The constructor maps the root, two guidelines, the lock layout, the lock
 * image and the episode text into the superclass by slot. It then clears the root tag and queues
 * one binding pass that only resets the dirty flag. No observable fields or variables exist, so
 * later rebinds change no views.
 */
package com.jalnelia.picka.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LockBinding extends SaveLockItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 5 come from these ids and slot 0 is the root, so mapBindings is asked for 6
        // entries.
        sViewsWithIds.put(com.jalnelia.picka.R.id.guide_1, 1);
        sViewsWithIds.put(com.jalnelia.picka.R.id.guide_2, 2);
        sViewsWithIds.put(com.jalnelia.picka.R.id.layout_lock, 3);
        sViewsWithIds.put(com.jalnelia.picka.R.id.image_lock, 4);
        sViewsWithIds.put(com.jalnelia.picka.R.id.text_lock_episode, 5);
    }

    public LockBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LockBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass argument order differs from slot order: image slot 4 comes before lock
        // layout slot 3, and root slot 0 comes before text slot 5.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            );
        // rootLayout is the superclass field holding slot 0; clearing its tag removes the marker
        // mapBindings used to find it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local fields were declared, so no change can require a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // The layout declares no variables, so every id is rejected.
        boolean variableSet = false;
        return variableSet;
    }
}
