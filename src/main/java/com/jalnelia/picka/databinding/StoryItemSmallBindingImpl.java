/*
 * Binds a StoryItem to a small story tile by loading the item's image URL into a rounded image
 * view. setStoryItem stores the item, sets bit 0x1 and requests a rebind, while invalidateAll
 * resets the bits to 0x2. executeBindings copies and clears the bits under the object lock. When
 * either bit is set, it passes the image URL, or null for a null item, to
 * ViewBindings.setImageUrl. The dim and lock images are handed to the parent binding and not
 * written here.
 */
package com.jalnelia.picka.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.jalnelia.picka.R;
import com.jalnelia.picka.binding.ViewBindings;

public class StoryItemSmallBindingImpl extends ItemStorySmallChildBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only the dim and lock images appear in this table. The story image in slot 1 is not
        // listed here and is kept as a private field instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_story_small_image_dim, 2);
        sViewsWithIds.put(R.id.item_story_small_image_lock, 3);
    }
    /**
     * All bits start set so that no state counts as clean until invalidateAll() runs in the constructor.
     */
    private long mDirtyFlags = -1L;

    private final ConstraintLayout mRoot;
    private final RoundedImageView storyImage;

    public StoryItemSmallBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root at 0, storyImage at 1, and the dim and lock images at 2 and 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private StoryItemSmallBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RoundedImageView) bindings[2]
            , (ImageView) bindings[3]
            );
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        // storyImage is private to this class, so the parent binding exposes only the dim and lock
        // images.
        this.storyImage = (RoundedImageView) bindings[1];
        this.storyImage.setTag(null);
        setRootTag(root);
        // The initial bind request: invalidateAll() leaves only 0x2, and executeBindings() treats 0x2 as "rebind
        // everything".
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Plain assignment, not OR. The field bit 0x1 can be dropped safely because 0x2 on its
            // own already passes the 0x3 test in executeBindings().
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true while any bit is set, which covers the time between a setter or
        // invalidateAll and the next executeBindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observed field exists and no change notification is
        // acted on.
        return false;
    }

    @Override
    public void setStoryItem(com.jalnelia.picka.ui.feature.main.story.StoryItem StoryItem) {
        // A null item is allowed and results in a null URL on the next bind.
        this.mStoryItem = StoryItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under one lock. A setStoryItem call during the pass
        // sets 0x1 again and leads to another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.jalnelia.picka.ui.feature.main.story.StoryItem storyItem = this.mStoryItem;

        java.lang.String storyItemImageUrl = null;
        // Example: after only setStoryItem, the bits are 0x1, 0x1 & 0x3 is non-zero and the image
        // reloads. With no bits set, nothing is written.
        if ((dirtyFlags & 0x3L) != 0) {
            // read storyItem != null ? storyItem.getImage() : null
            storyItemImageUrl = (storyItem != null) ? storyItem.getImage() : null;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindings.setImageUrl(this.storyImage, storyItemImageUrl);
        }
    }
    /* flag mapping
        flag 0 (0x1L): storyItem
        flag 1 (0x2L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Other ids return false and leave mStoryItem unchanged.
        if (com.jalnelia.picka.BR.storyItem == variableId) {
            setStoryItem((com.jalnelia.picka.ui.feature.main.story.StoryItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
