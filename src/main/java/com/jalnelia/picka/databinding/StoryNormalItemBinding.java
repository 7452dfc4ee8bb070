/*
 * Loads a StoryItem's image into the normal story item layout. setStory stores the item, sets
 * dirty bit 0x1 and requests a rebind. When bit 0x1 or the invalidate bit 0x2 is set,
 * executeBindings reads getImage and passes the URL to ViewBindings.setImageUrl. Nothing is
 * observed, so a new image inside the same StoryItem appears only after setStory or invalidateAll.
 */
package com.jalnelia.picka.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalnelia.picka.R;
import com.jalnelia.picka.ui.feature.main.story.StoryItem;
import com.jalnelia.picka.binding.ViewBindings;

/**
 * Binds a StoryItem's image URL into the normal story item.
 */
public class StoryNormalItemBinding extends ItemStoryNormalBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the dim and lock images are found by ID, at slots 2 and 3. storyImage at slot 1 is
        // the only view that receives data.
        sViewsWithIds.put(R.id.item_story_normal_image_dim, 2);
        sViewsWithIds.put(R.id.item_story_normal_image_lock, 3);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    @NonNull
    private final com.makeramen.roundedimageview.RoundedImageView storyImage;

    public StoryNormalItemBinding(@Nullable DataBindingComponent d, @NonNull View v) {
        // The four slots are the root at 0, storyImage at 1, and the dim and lock images at 2 and
        // 3.
        this(d, v, ViewDataBinding.mapBindings(d, v, 4, sIncludes, sViewsWithIds));
    }

    private StoryNormalItemBinding(DataBindingComponent d, View v, Object[] b) {
        super(d, v, 0
                , (com.makeramen.roundedimageview.RoundedImageView) b[2], (android.widget.ImageView) b[3]);
        this.rootView = (androidx.constraintlayout.widget.ConstraintLayout) b[0];
        this.rootView.setTag(null);
        this.storyImage = (com.makeramen.roundedimageview.RoundedImageView) b[1];
        this.storyImage.setTag(null);
        setRootTag(v);
        invalidateAll();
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
            // Example: right after construction the flags are 0x2, and 0x2 & 0x3 is nonzero. The
            // first pass therefore calls setImageUrl even though no story is set, passing null.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setStory(@Nullable StoryItem Story) {
        this.story = Story;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StoryItem story = this.story;

        java.lang.String storyImageUrl = null;

        if ((dirtyFlags & 0x3L) != 0) {

            // With a null story, storyImageUrl stays null and setImageUrl still runs, so clearing
            // the story also reaches the image binding.
            if (story != null) {
                // read story.imageUrl
                storyImageUrl = story.getImage();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindings.setImageUrl(this.storyImage, storyImageUrl);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        if (com.jalnelia.picka.BR.story == variableId) {
            setStory((StoryItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
