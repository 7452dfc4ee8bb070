/*
 * Concrete binding for the inventory layout; it binds no variables and only drives the included
 * gifticon detail binding. The static tables tell mapBindings where each view lands in the
 * bindings array. The constructor wires those views into the parent fields and registers the
 * included binding. executeBindings clears the dirty flags and forwards the pass to that included
 * binding, with pending state kept in mDirtyFlags under the instance lock.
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
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnelia.picka.BR;
import com.jalnelia.picka.R;

public class FragmentInventoryBindingImpl extends FragmentInventoryBinding {

    @Nullable
    private static final IncludedLayouts includedLayouts;

    @Nullable
    private static final SparseIntArray viewsWithIds;

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Starts with every bit set so the first check reports pending work; invalidateAll in the
     * constructor then replaces it with 2.
     */
    private long mDirtyFlags = -1L;

    static {
        // Eight slots: index 0 is the root, index 1 the binding of the dialog_detail_gifticon
        // layout included inside the root, and 2 to 7 the views found by the IDs below.
        includedLayouts = new IncludedLayouts(8);
        includedLayouts.setIncludes(0,
                new String[]{"dialog_detail_gifticon"},
                new int[]{1},
                new int[]{R.layout.dialog_detail_gifticon});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.toolbar_inventory, 2);
        viewsWithIds.put(R.id.btn_back, 3);
        viewsWithIds.put(R.id.divider_1, 4);
        viewsWithIds.put(R.id.layout_unavailable_gifticon, 5);
        viewsWithIds.put(R.id.text_unavailable_gifticon, 6);
        viewsWithIds.put(R.id.list_gifticon, 7);
    }

    public FragmentInventoryBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 8, includedLayouts, viewsWithIds));
    }

    private FragmentInventoryBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 1
                ,
                (ImageView) bindings[3],
                (View) bindings[4],
                (GifticonDetailBinding) bindings[1],
                (ConstraintLayout) bindings[5],
                (RecyclerView) bindings[7],
                (TextView) bindings[6],
                (Toolbar) bindings[2]
        );
        // Registers the included binding as contained in this one, so a rebind request from it is
        // routed through this binding.
        setContainedBinding(this.dialogDetail);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private boolean onChangeDetail(GifticonDetailBinding detail, int fieldId) {
        // Only a change reported for all fields of the included binding marks bit 0x1 dirty; a
        // change to any single field returns false and leaves the flags alone.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeDetail((GifticonDetailBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same lifecycle owner, so both observe on one lifecycle.
        this.dialogDetail.setLifecycleOwner(lifecycleOwner);
    }


    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }

        // Nothing in this layout is bound directly, so the pass only runs any pending bindings of
        // the included detail binding.
        ViewDataBinding.executeBindingsOn(dialogDetail);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (dialogDetail.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        dialogDetail.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = false;
        return variableSet;
    }
}
