/*
 * Binding for a video item with no bindable variables. It maps six view slots, passes slots 1–5 to
 * the parent and keeps the root layout. Its bind pass only clears the pending flag.
 */
package com.jalnelia.picka.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalnelia.picka.R;

public class ItemStoryVideoBindingImpl extends ItemMsgVideoBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Slots 1–5 come from this id table, and slot 0 is the tagged root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.card_image, 1);
        sViewsWithIds.put(R.id.layout_video, 2);
        sViewsWithIds.put(R.id.image_video_thumbnail, 3);
        sViewsWithIds.put(R.id.image_play, 4);
        sViewsWithIds.put(R.id.text_click_hear, 5);
    }

    private long mDirtyFlags = -1L;
    private final ConstraintLayout mRootLayout;

    public ItemStoryVideoBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ItemStoryVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent's parameter order, so the play image (slot 4) comes before
        // the thumbnail (slot 3).
        super(bindingComponent, root, 0
                , (CardView) bindings[1]
                , (ImageView) bindings[4]
                , (ImageView) bindings[3]
                , (ConstraintLayout) bindings[2]
                , (TextView) bindings[5]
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
        // No expressions exist, so resetting the flag completes the bind.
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
            // Any non-zero value marks a pending bind for hasPendingBindings.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // Always false, since the layout declares no variables.
        boolean variableSet = false;
        return variableSet;
    }
}
