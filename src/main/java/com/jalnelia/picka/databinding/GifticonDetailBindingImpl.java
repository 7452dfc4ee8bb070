/*
 * Concrete binding for the gifticon detail layout. mapBindings collects the root plus 23 views
 * listed by ID into a 24-slot array. The private constructor casts each slot to its view type and
 * hands them to GifticonDetailBinding. The layout has no variables, so the bind cycle only toggles
 * dirtyFlags: invalidateAll sets it and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reads it under the same lock.
 */
package com.jalnelia.picka.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalnelia.picka.R;

public class GifticonDetailBindingImpl extends GifticonDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Key is a view ID and value is its slot in the mapped array. Slots 1 to 23 are used and slot
     * 0 holds the root, which is why mapBindings is asked for 24.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.layout_top, 1);
        sViewsWithIds.put(R.id.btn_cancel, 2);
        sViewsWithIds.put(R.id.divider_1, 3);
        sViewsWithIds.put(R.id.layout_gifticon, 4);
        sViewsWithIds.put(R.id.image_camera_profile_background, 5);
        sViewsWithIds.put(R.id.image_icon, 6);
        sViewsWithIds.put(R.id.text_gifticon_value, 7);
        sViewsWithIds.put(R.id.layout_gifticon_description, 8);
        sViewsWithIds.put(R.id.text_type, 9);
        sViewsWithIds.put(R.id.text_value, 10);
        sViewsWithIds.put(R.id.text_expired_time, 11);
        sViewsWithIds.put(R.id.divider_2, 12);
        sViewsWithIds.put(R.id.layout_gifticon_constraints, 13);
        sViewsWithIds.put(R.id.layout_validity_warning, 14);
        sViewsWithIds.put(R.id.image_indicator_1, 15);
        sViewsWithIds.put(R.id.text_validity_warning, 16);
        sViewsWithIds.put(R.id.layout_gifticon_warning, 17);
        sViewsWithIds.put(R.id.image_indicator_2, 18);
        sViewsWithIds.put(R.id.text_gifticon_warning, 19);
        sViewsWithIds.put(R.id.btn_use, 20);
        sViewsWithIds.put(R.id.guide_1, 21);
        sViewsWithIds.put(R.id.guide_2, 22);
        sViewsWithIds.put(R.id.guide_3, 23);
    }

    /**
     * All bits set initially, so the binding counts as dirty until executeBindings() runs.
     */
    private long dirtyFlags = -1L;

    public GifticonDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }

    private GifticonDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Each cast takes the slot that sViewsWithIds assigned. btn_cancel was put at 2, so
        // bindings[2] is the cancel ImageView, and btn_use at 20 gives the use TextView. The root
        // ConstraintLayout at bindings[0] is passed up as rootLayout instead of being kept in a
        // field here. A slot whose view is not of the cast type fails with a ClassCastException.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[20]
                , (android.view.View) bindings[3]
                , (android.view.View) bindings[12]
                , (androidx.constraintlayout.widget.Guideline) bindings[21]
                , (androidx.constraintlayout.widget.Guideline) bindings[22]
                , (androidx.constraintlayout.widget.Guideline) bindings[23]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.ImageView) bindings[15]
                , (android.widget.ImageView) bindings[18]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
                , (android.widget.LinearLayout) bindings[17]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (android.widget.LinearLayout) bindings[14]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[10]
        );
        // The superclass constructor has already assigned rootLayout at this point, so its tag can
        // be cleared. setRootTag then attaches this binding to root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no expressions to evaluate, so executing only marks the binding clean.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings instead of calling it directly.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since the local field count is 0, so any change
        // notice is ignored.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // No variables are declared in this layout, so every variableId is reported as not
        // handled.
        boolean variableSet = false;
        return variableSet;
    }
}
