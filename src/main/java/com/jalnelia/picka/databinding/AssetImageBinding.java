/*
 * Concrete binding that wires the asset-image view tree into the ActivityAssetImageBinding fields.
 * A static id-to-slot table drives mapBindings over eight slots, slot 0 being the root, and the
 * private constructor casts each slot to the type the superclass expects. The layout has no
 * variables or expressions, so the dirty-flag cycle only tracks whether a rebind was requested:
 * invalidateAll sets it and executeBindings clears it.
 */
package com.jalnelia.picka.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.github.chrisbanes.photoview.PhotoView;
import com.jalnelia.picka.R;

public class AssetImageBinding extends ActivityAssetImageBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * The slot 0 root, kept only so its binding tag can be cleared.
     */
    private final ConstraintLayout mRoot;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sViewsWithIds.put(R.id.layout_top, 1);
        sViewsWithIds.put(R.id.btn_back, 2);
        sViewsWithIds.put(R.id.text_title, 3);
        sViewsWithIds.put(R.id.nested_scroll_image, 4);
        sViewsWithIds.put(R.id.image_asset_scrolling, 5);
        sViewsWithIds.put(R.id.image_asset, 6);
        sViewsWithIds.put(R.id.lottie_asset, 7);
    }

    public AssetImageBinding(DataBindingComponent bindingComponent, View root) {
        // Eight slots cover the root at 0 and the ids mapped to 1 through 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private AssetImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order: slot 2 (btn_back) is the first ImageView, slots
        // 6 and 5 both become PhotoView, and slot 1 (layout_top) is the ConstraintLayout; a view
        // of another type fails here with ClassCastException.
        super(bindingComponent, root, 0, (ImageView) bindings[2], (PhotoView) bindings[6], (PhotoView) bindings[5], (ConstraintLayout) bindings[1], (LottieAnimationView) bindings[7], (NestedScrollView) bindings[4], (TextView) bindings[3]);
        // -1 marks every bit dirty until invalidateAll narrows it to 1.
        mDirtyFlags = -1L;
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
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
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound, so the pass only clears the pending flag, after which
        // hasPendingBindings returns false.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = false;
        return variableSet;
    }
}
