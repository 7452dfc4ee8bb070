/*
 * Binds an inventory gifticon item layout that has no binding variables or observed fields. Every
 * view is found by id through viewsWithIds and handed to the superclass. executeBindings only
 * clears the dirty state that the constructor's invalidateAll sets.
 */
package com.jalnelia.picka.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalnelia.picka.R;

public class GifticonItemBinding extends ItemInventoryGifticonBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // Index 0 is the root and indexes 1 to 7 come from these ids, which gives the array size
        // of 8 passed to mapBindings.
        viewsWithIds.put(R.id.btn_gifticon, 1);
        viewsWithIds.put(R.id.image_gifticon, 2);
        viewsWithIds.put(R.id.text_gifticon_value, 3);
        viewsWithIds.put(R.id.divider_1, 4);
        viewsWithIds.put(R.id.text_gifticon_name, 5);
        viewsWithIds.put(R.id.divider_2, 6);
        viewsWithIds.put(R.id.image_use_tag, 7);
    }

    private long dirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout3;

    public GifticonItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
    }

    private GifticonItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 0 matches onFieldChange, which never reports a change.
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[1]
                , (View) bindings[4]
                , (View) bindings[6]
                , (ImageView) bindings[2]
                , (ImageView) bindings[7]
                , (TextView) bindings[5]
                , (TextView) bindings[3]
        );
        this.rootLayout3 = (ConstraintLayout) bindings[0];
        this.rootLayout3.setTag(null);
        setRootTag(root);
        // Sets dirtyFlags to 0x1, so hasPendingBindings stays true until the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // With no variables declared, every id is rejected and false is returned.
        boolean variableSet = false;
        return variableSet;
    }
}
