/*
 * Concrete StorySmallBinding that shows a header for a story group. setStoryListener stores a
 * GenreItem and marks it dirty. executeBindings then reads the item's header pair and writes it
 * into the title and subtitle views. The list at slot 3 is looked up, but nothing is bound to it
 * here. mDirtyFlags, guarded by the instance lock, uses bit 1 for a new storyListener and bit 2
 * for a full invalidation.
 */
package com.jalnelia.picka.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnelia.picka.R;
import com.jalnelia.picka.ui.feature.main.story.GenreItem;

import kotlin.Pair;

public class StoryChildBindingImpl extends StorySmallBinding {

    @Nullable
    private static final IncludedLayouts includedLayouts;

    @Nullable
    private static final SparseIntArray viewsWithIds;

    @NonNull
    private final ConstraintLayout rootLayout;

    private long mDirtyFlags = -1L;

    static {
        includedLayouts = null;
        // mapBindings fills four slots: 0 is the root, 1 and 2 the two text views found by their
        // binding tags, and 3 the child story list found by this ID.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.list_child_story, 3);
    }

    public StoryChildBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 4, includedLayouts, viewsWithIds));
    }

    private StoryChildBindingImpl(DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[3]
                , (TextView) bindings[2]
                , (TextView) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textTitle.setTag(null);
        this.textSubtitle.setTag(null);
        setRootTag(root);
        // invalidateAll sets the dirty bits, so the first pass writes both text views even if no
        // storyListener is ever set.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing bound here is observed, so field changes never request a rebind.
        return false;
    }

    @Override
    public void setStoryListener(GenreItem storyListener) {
        this.mStoryListener = storyListener;
        synchronized (this) {
            // Bit 1 records the new storyListener; requestRebind then schedules the pass that
            // reads its header.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(10);

        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            // Snapshotting and clearing under the lock means a storyListener set during this pass
            // schedules another pass rather than being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        GenreItem storyListener = this.mStoryListener;

        @Nullable String textTitleTitle = null;
        @Nullable String textSubtitleDate = null;
        Pair<String, String> androidDatabindingViewmodelSetLiveDataValueTitleTitle = null;

        if ((dirtyFlags & 3L) != 0L) {


            // With a null storyListener or a null header, both strings stay null and both views
            // are cleared. A header pair of ("A", "B") shows "B" as the title and "A" as the
            // subtitle.
            if (storyListener != null) {
                androidDatabindingViewmodelSetLiveDataValueTitleTitle = storyListener.getHeader();
            }


            if (androidDatabindingViewmodelSetLiveDataValueTitleTitle != null) {
                // the pair's second value goes to the title view, its first to the subtitle view
                textTitleTitle = androidDatabindingViewmodelSetLiveDataValueTitleTitle.getSecond();
                textSubtitleDate = androidDatabindingViewmodelSetLiveDataValueTitleTitle.getFirst();
            }
        }
        if ((dirtyFlags & 3L) != 0L) {
            TextViewBindingAdapter.setText(this.textTitle, textTitleTitle);
            TextViewBindingAdapter.setText(this.textSubtitle, textSubtitleDate);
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
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Only the storyListener ID is accepted; any other ID leaves state untouched and returns
        // false.
        if (com.jalnelia.picka.BR.storyListener == variableId) {
            setStoryListener((GenreItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
