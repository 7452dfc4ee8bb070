/*
 * Concrete binding for the story fragment layout that sets the height of pagerStory from an
 * Integer LiveData exposed by the bound StoryViewModel. setFragment stores the view model, marks
 * bit 2 and requests a rebind; executeBindings then fetches getPosition(), registers it as
 * observed local field 0, and passes its current value to ViewBindings.setStoryItemHeight. A later
 * change of that LiveData reaches onFieldChange, sets bit 1 and causes the same pass again.
 * mDirtyFlags is read and cleared under a lock on this, and setVariable routes the BR.fragment id
 * to setFragment.
 */
package com.jalnelia.picka.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalnelia.picka.R;
import com.jalnelia.picka.ui.custom.NonSwipePager;
import com.jalnelia.picka.ui.feature.main.story.StoryViewModel;
import com.jalnelia.picka.binding.ViewBindings;

public class StoryFragmentBinding extends FragmentStoryBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * The slot 0 root, kept only to clear its binding tag.
     */
    private final ConstraintLayout mRootLayout;
    // 1: observed height changed, 2: fragment changed, 4: rebind everything
    private long mDirtyFlags;

    static {
        sIncludes = null;
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sViewsWithIds.put(R.id.nested_scroll_story, 2);
        sViewsWithIds.put(R.id.pager_banner, 3);
        sViewsWithIds.put(R.id.tab_indicator, 4);
        sViewsWithIds.put(R.id.tab_story, 5);
    }

    public StoryFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots: root 0, pagerStory 1 (tagged, so absent from sViewsWithIds), and ids 2 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private StoryFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1 provides the single observable slot used for the position LiveData.
        super(bindingComponent, root, 1, (NestedScrollView) bindings[2], (ViewPager) bindings[3], (NonSwipePager) bindings[1], (TabLayout) bindings[4], (TabLayout) bindings[5]);
        mDirtyFlags = -1L;
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        // pagerStory carries a binding tag, unlike the id-only views, so it is cleared here.
        this.pagerStory.setTag(null);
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
            // 4 marks a full rebind; executeBindings masks with 7, so any of the three bits
            // triggers the same work.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeLiveData(
                        (androidx.lifecycle.MutableLiveData<Integer>) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeLiveData(androidx.lifecycle.MutableLiveData<Integer> liveData, int fieldId) {
        switch (fieldId) {
            case 0:
                // Field id 0 is the whole-object change notice, which is how a LiveData value
                // change arrives.
                synchronized (this) {
                    mDirtyFlags |= 1L;
                }
                return true;
        }
        return false;
    }

    @Override
    public void setFragment(StoryViewModel fragment) {
        // The view model is stored before the flag is set so the next pass reads it; a null
        // fragment makes that pass unregister the observed LiveData.
        this.fragment = fragment;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(29);
        // The pass is deferred, so calling setFragment twice before it runs binds only the latest
        // view model.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        Integer liveDataSize = null;
        // Read once into a local so the whole pass works on one view model even if setFragment
        // runs meanwhile.
        StoryViewModel storyFragment = fragment;
        LiveData liveData = null;
        long dirtyFlagsOrSet = dirtyFlags & 7L;
        if (dirtyFlagsOrSet != 0L) {
            // With a null fragment liveData stays null, so the registration below drops any
            // previous observer and the height receives null.
            if (storyFragment != null) {
                liveData = storyFragment.getPosition();
            }
            // Re-registering on every dirty pass swaps the observer when setFragment brings a
            // different view model.
            updateLiveDataRegistration(0, liveData);
            // getValue returns null before the LiveData is first set; that null is passed on to
            // setStoryItemHeight.
            if (liveData != null) liveDataSize = (Integer) liveData.getValue();
        }
        // Same mask as above: flags 1 after a value change, 2 after setFragment or 4 after
        // invalidateAll each reach this call.
        if (dirtyFlagsOrSet != 0L) {
            ViewBindings.setStoryItemHeight(pagerStory, liveDataSize);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.fragment is accepted; any other id leaves the state untouched and returns false.
        if (com.jalnelia.picka.BR.fragment == variableId) {
            setFragment((StoryViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
