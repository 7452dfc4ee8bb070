/*
 * Concrete binding for a container layout that embeds item_script_promotion with its own child
 * binding. The static IncludedLayouts entry tells mapBindings to place that child in slot 1 under
 * the root in slot 0. Lifecycle calls are forwarded to the child: hasPendingBindings also asks it,
 * invalidateAll invalidates it, and executeBindings runs it through executeBindingsOn, while a
 * change the child reports sets a flag here.
 */
package com.jalnelia.picka.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalnelia.picka.R;

/**
 * Container binding whose only content is the included item_script_promotion layout, held as
 * layoutScriptPromotion.
 */
public class ScriptPromotionContainerBinding extends ItemMsgPromotionBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    static {
        // Two slots: 0 for the root and 1 for the include.
        ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes = includes;
        // Index 0 names the parent slot; the include item_script_promotion goes into slot 1 and is
        // inflated from R.layout.item_script_promotion.
        includes.setIncludes(0, new String[]{"item_script_promotion"}, new int[]{1}, new int[]{R.layout.item_script_promotion});
        sViewsWithIds = null;
    }

    public ScriptPromotionContainerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ScriptPromotionContainerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1 reserves one observable slot, used for the included binding as local
        // field 0; slot 1 arrives already bound as a PromotionBinding.
        super(bindingComponent, root, 1, (ConstraintLayout) bindings[0], (PromotionBinding) bindings[1]);
        mDirtyFlags = -1L;
        // layoutPromotion is the slot 0 root passed as the first superclass argument; its binding
        // tag is cleared once mapped.
        this.layoutPromotion.setTag(null);
        // Links the included binding to this one as its container.
        setContainedBinding(layoutScriptPromotion);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Own flags are checked first under the lock; the child is asked outside it, so a
            // pending child update also counts as pending here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutScriptPromotion.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 marks a full rebind; bit 1 is kept for a change reported by the included
            // binding.
            mDirtyFlags = 2L;
        }
        // Invalidating the child as well means a container-wide invalidate also refreshes every
        // expression inside the include.
        layoutScriptPromotion.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangePromotion(
                        (PromotionBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangePromotion(PromotionBinding promotion, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    // Field id 0 is the whole-object change notice, so any property change of the
                    // child sets bit 1 and returns true to request a rebind.
                    mDirtyFlags |= 1L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are cleared without being read, because no expression in this layout depends
        // on them; the child still runs its own pending bindings below.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        executeBindingsOn(layoutScriptPromotion);
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = false;
        return variableSet;
    }
}
