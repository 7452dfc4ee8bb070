/*
 * Binds a ConstraintLayout holding six circular profile images and declares no data variables. The
 * constructor has mapBindings fill a seven-slot array: the root goes in slot 0 and the images in
 * slots 1 to 6, matched by view id. It hands the images to ProfileAvatarsBinding, clears the
 * root's tag and calls invalidateAll. Each bind pass only clears the dirty flag, and setVariable
 * accepts no id, so nothing in this class writes to the images.
 */
package com.jalnelia.picka.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalnelia.picka.R;

public class ProfileImagesBindingImpl extends ProfileAvatarsBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each image's view id to its slot in the bindings array. Slot 0 is kept for the
        // root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_profile_single, 1);
        sViewsWithIds.put(R.id.image_profile_1_upper_left, 2);
        sViewsWithIds.put(R.id.image_profile_2_upper_right, 3);
        sViewsWithIds.put(R.id.image_profile_upper_middle, 4);
        sViewsWithIds.put(R.id.image_profile_3_bottom_left, 5);
        sViewsWithIds.put(R.id.image_profile_4_bottom_right, 6);
    }

    private final ConstraintLayout mRoot;

    public ProfileImagesBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ProfileImagesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order differs from the parameter order: slots 2, 3, 5 and 6 are passed first,
        // then 1 and 4. Every argument has the same type, so the compiler would not catch a swap;
        // keep this mapping in step with the parent's constructor.
        super(bindingComponent, root, 0
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[2]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[3]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[5]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[6]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[4]
            );
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag. With no variables, executeBindings() just clears it.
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
        return false;
    }

    /**
     * There is nothing to bind: the pass only clears the flag, so hasPendingBindings() reports clean afterwards.
     */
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
        // No id is recognised, so this always returns false and stores nothing.
        boolean variableSet = false;
        return variableSet;
    }
}
