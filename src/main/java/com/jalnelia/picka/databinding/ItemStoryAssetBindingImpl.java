/*
 * Binding for a story asset item that has no bindable variables. It maps nine view slots, passes
 * slots 1–8 to the parent constructor and keeps slot 0 as the root layout. A bind pass only clears
 * the dirty flag, since there are no expressions to evaluate.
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
import com.makeramen.roundedimageview.RoundedImageView;
import com.jalnelia.picka.R;

public class ItemStoryAssetBindingImpl extends ItemAssetBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Every child view appears in this table, so the root is the only view whose binding tag
        // is cleared.
        sViewsWithIds.put(R.id.layout_image, 1);
        sViewsWithIds.put(R.id.image_asset, 2);
        sViewsWithIds.put(R.id.lottie_asset_thumbnail, 3);
        sViewsWithIds.put(R.id.image_play, 4);
        sViewsWithIds.put(R.id.image_call_face, 5);
        sViewsWithIds.put(R.id.image_asset_dim, 6);
        sViewsWithIds.put(R.id.image_lock, 7);
        sViewsWithIds.put(R.id.text_asset_title, 8);
    }

    /**
     * Holds -1 until the constructor's invalidateAll sets it to 1. Any non-zero value means a bind
     * is pending.
     */
    private long mDirtyFlags = -1L;
    private final ConstraintLayout mRootLayout;

    public ItemStoryAssetBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ItemStoryAssetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot indices follow the parent constructor's parameter order, not the order of the id
        // table above.
        super(bindingComponent, root, 0
                , (RoundedImageView) bindings[2]
                , (RoundedImageView) bindings[6]
                , (ImageView) bindings[5]
                , (ImageView) bindings[7]
                , (ImageView) bindings[4]
                , (ConstraintLayout) bindings[1]
                , (LottieAnimationView) bindings[3]
                , (TextView) bindings[8]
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
        // Clearing the flag is the only work, and afterwards hasPendingBindings reports false.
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
            // A single bit is enough because one pass covers everything.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // There are no variables, so every id is refused.
        boolean variableSet = false;
        return variableSet;
    }
}
