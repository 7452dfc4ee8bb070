/*
 * Loads one thumbnail from a StoryItem. The constructor maps two slots without an id table, keeps
 * the root and the thumbnail privately and requests a full bind. setViewModel marks bit 1 and
 * requests a rebind. executeBindings then passes the item's image URL, or null when no item is
 * set, to ViewBindings.setImageUrl.
 */
package com.jalnelia.picka.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.jalnelia.picka.binding.ViewBindings;
import com.jalnelia.picka.ui.feature.main.story.StoryItem;

public class ItemStoryNormalBindingImpl extends ItemStoryBigBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Null because no view is looked up by id; both slots are found through their binding tags.
     */
    private static final SparseIntArray sViewsWithIds = null;

    // bit 0: viewModel changed, bit 1: everything invalidated
    private long mDirtyFlags = -1L;
    private final ConstraintLayout mRootLayout;
    private final RoundedImageView imageThumbnail;

    public ItemStoryNormalBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ItemStoryNormalBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent constructor takes no views, so this class keeps its own references.
        super(bindingComponent, root, 0);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.imageThumbnail = (RoundedImageView) bindings[1];
        this.imageThumbnail.setTag(null);
        setRootTag(root);
        invalidateAll();

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(StoryItem viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // The OR happens under the lock so a concurrent executeBindings cannot drop this bit.
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and reset together, so this pass works from a fixed set of changes.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StoryItem viewModelVM = viewModel;

        String viewModelImageUrl = null;

        // 3 is the viewModel bit (1) plus the full-refresh bit (2). Either one reloads the
        // thumbnail.
        if ((dirtyFlags & 3) != 0) {
            if (viewModelVM != null) {
                viewModelImageUrl = viewModelVM.getImage();
            }
        }

        if ((dirtyFlags & 3) != 0) {
            ViewBindings.setImageUrl(this.imageThumbnail, viewModelImageUrl);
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
            // Setting 2 forces the thumbnail to load even before any view model is assigned, in
            // which case the URL is null.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is accepted. Other ids return false, and a wrong value type throws
        // in the cast.
        if (com.jalnelia.picka.BR.viewModel == variableId) {
            setViewModel((StoryItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
