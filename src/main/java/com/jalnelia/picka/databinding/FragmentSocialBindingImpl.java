/*
 * Builds the social tab binding by mapping the seven views that have ids under the root into one
 * array and passing slots 1 to 7 to FragmentSocialBinding's constructor. The root ConstraintLayout
 * sits in slot 0 and is kept privately. The layout has no variables and observes no fields, so the
 * binding only runs a single dirty flag. invalidateAll sets the flag and requests a rebind, and
 * executeBindings clears it.
 */
package com.jalnelia.picka.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.jalnelia.picka.BR;
import com.jalnelia.picka.R;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Social tab binding: the player profile row and the friend list, no bound expressions.
 */
public class FragmentSocialBindingImpl extends FragmentSocialBinding {

    /**
     * There are no included layouts to expand during mapping.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each slot number must match the cast in the private constructor; for example,
        // R.id.list_social is slot 4, and bindings[4] is cast to RecyclerView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guide_1, 1);
        sViewsWithIds.put(R.id.image_profile, 2);
        sViewsWithIds.put(R.id.layout_social, 3);
        sViewsWithIds.put(R.id.list_social, 4);
        sViewsWithIds.put(R.id.nested_scroll_social, 5);
        sViewsWithIds.put(R.id.text_name, 6);
        sViewsWithIds.put(R.id.text_status_message, 7);
    }
    /**
     * With every bit set, the binding reports pending work until the first pass clears the flags.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mboundView0;

    public FragmentSocialBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size is 8: the root in slot 0 plus seven mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentSocialBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means zero observed local fields, so onFieldChange never has to react.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.core.widget.NestedScrollView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Requests the first pass, which here only clears the flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only bit 0x1 exists, so a plain assignment is enough.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flag is read under the same lock that executeBindings holds while clearing it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so every id returns false as unhandled.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no change ever triggers a rebind.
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
