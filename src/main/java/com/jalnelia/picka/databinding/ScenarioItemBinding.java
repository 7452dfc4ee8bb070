/*
 * Binds a story-detail screen to a StoryDetail and three click listeners. Each setter stores a
 * value, sets one dirty bit and requests a rebind. Four LiveData taken from the StoryDetail are
 * observed through local field slots 0 to 3, and onFieldChange turns a change in any of them into
 * its own bit. executeBindings takes and clears the bits, re-reads and re-registers only the
 * LiveData whose bit or the story bit is set, then updates only the views tied to those bits. A
 * listener-only change therefore never reloads the image or the texts.
 */
package com.jalnelia.picka.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.jalnelia.picka.R;
import com.jalnelia.picka.data.protocol.model.Scenario;
import com.jalnelia.picka.ui.feature.main.story.StoryDetail;
import com.jalnelia.picka.ui.feature.main.story.StoryItemModel;
import com.jalnelia.picka.binding.ViewBindings;

public class ScenarioItemBinding extends ActivityStoryDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 15 to 29 are found by resource ID. Slots 0 to 14 are the root and the views
        // mapBindings finds without an entry here, which gives the 30-slot array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_appbar, 15);
        sViewsWithIds.put(R.id.toolbar_collapsing, 16);
        sViewsWithIds.put(R.id.toolbar_scenario, 17);
        sViewsWithIds.put(R.id.btn_back, 18);
        sViewsWithIds.put(R.id.layout_titles, 19);
        sViewsWithIds.put(R.id.divider_2, 20);
        sViewsWithIds.put(R.id.image_notice_ic, 21);
        sViewsWithIds.put(R.id.divider_4, 22);
        sViewsWithIds.put(R.id.layout_sponsor, 23);
        sViewsWithIds.put(R.id.divider_1, 24);
        sViewsWithIds.put(R.id.layout_episode, 25);
        sViewsWithIds.put(R.id.divider_3, 26);
        sViewsWithIds.put(R.id.text_role_list, 27);
        sViewsWithIds.put(R.id.text_open_hint_title, 28);
        sViewsWithIds.put(R.id.text_open_hint, 29);
    }
    /**
     * These views are written only inside executeBindings. statusText gets the episode count,
     * dimView gets the gradient, and roleIcon gets the role visibility.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final TextView statusText;
    @NonNull
    private final android.view.View dimView;
    @NonNull
    private final android.widget.ImageView roleIcon;

    public ScenarioItemBinding(@Nullable DataBindingComponent d, @NonNull View v) {
        this(d, v, ViewDataBinding.mapBindings(d, v, 30, sIncludes, sViewsWithIds));
    }

    private ScenarioItemBinding(DataBindingComponent d, View v, Object[] b) {
        // 4 is the number of observed local fields. Slots 0 to 3 are the scenario, currentRole,
        // storyItem and registered LiveData that onFieldChange dispatches on.
        super(d, v, 4
                , (android.widget.ImageView) b[18], (android.widget.ImageView) b[14]
                , (TextView) b[6], (android.view.View) b[24], (android.view.View) b[20]
                , (android.view.View) b[26], (android.view.View) b[22], (android.widget.ImageView) b[21]
                , (com.makeramen.roundedimageview.RoundedImageView) b[1], (com.google.android.material.appbar.AppBarLayout) b[15]
                , (androidx.constraintlayout.widget.ConstraintLayout) b[25], (androidx.constraintlayout.widget.ConstraintLayout) b[13]
                , (androidx.constraintlayout.widget.ConstraintLayout) b[9], (androidx.constraintlayout.widget.ConstraintLayout) b[23]
                , (androidx.constraintlayout.widget.ConstraintLayout) b[19], (androidx.recyclerview.widget.RecyclerView) b[12]
                , (TextView) b[10], (TextView) b[29], (TextView) b[28]
                , (TextView) b[27], (TextView) b[8], (TextView) b[5], (TextView) b[4]
                , (com.google.android.material.appbar.CollapsingToolbarLayout) b[16], (androidx.appcompat.widget.Toolbar) b[17], (TextView) b[3]);
        this.imageBackground.setTag(null);
        this.titleText.setTag(null);
        this.imageThumbnail.setTag(null);
        this.layoutTop.setTag(null);
        this.layoutBody.setTag(null);
        this.recyclerScenes.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) b[0];
        this.rootLayout.setTag(null);
        this.statusText = (TextView) b[11];
        this.statusText.setTag(null);
        this.dimView = (android.view.View) b[2];
        this.dimView.setTag(null);
        this.roleIcon = (android.widget.ImageView) b[7];
        this.roleIcon.setTag(null);
        this.textSceneTitle.setTag(null);
        this.textSaveTitle.setTag(null);
        this.textDate.setTag(null);
        this.textPlayButton.setTag(null);
        this.textToolbarTitle.setTag(null);
        setRootTag(v);
        // invalidateAll runs last, so the first executeBindings finds every view in place and
        // binds all of them.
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
            // 0x100 is the invalidate-all bit, and every mask in executeBindings includes it, so a
            // full invalidation refreshes every view binding.
            mDirtyFlags = 256L;
        }
        requestRebind();
    }

    /**
     * Only fieldId 0 sets this handler's bit; any other id returns false and leaves the flags
     * alone. The four handlers use 0x4 for storyItem, 0x2 for currentRole, 0x8 for registered and
     * 0x1 for scenario. Returning true tells the base class that a rebind is needed.
     */
    private boolean onStoryItemChanged(LiveData<StoryItemModel> LiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onCurrentRoleChanged(LiveData<Boolean> LiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onRegisteredChanged(LiveData<Boolean> LiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onScenarioChanged(LiveData<Scenario> LiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the slot given to updateLiveDataRegistration in executeBindings.
        // Each cast depends on that slot always holding the same LiveData type.
        switch (localFieldId) {
            case 0:
                return onScenarioChanged((LiveData<Scenario>) object, fieldId);
            case 1:
                return onCurrentRoleChanged((LiveData<Boolean>) object, fieldId);
            case 2:
                return onStoryItemChanged((LiveData<StoryItemModel>) object, fieldId);
            case 3:
                return onRegisteredChanged((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setPlayClickListener(@Nullable android.view.View.OnClickListener PlayClickListener) {
        // This setter writes playClickListener, which is bound to imageBackground by bit 0x20.
        this.playClickListener = PlayClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setReplaceClickListener(@Nullable android.view.View.OnClickListener ReplaceClickListener) {
        // Bit 0x10 reaches only the layoutTop click listener, through the 0x110 mask.
        this.replaceClickListener = ReplaceClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setEditClickListener(@Nullable android.view.View.OnClickListener EditClickListener) {
        // This setter writes editClickListener, which is bound to titleText by bit 0x80.
        this.editClickListener = EditClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setStory(@Nullable StoryDetail Story) {
        // Bit 0x40 is in all four LiveData masks. A new story re-reads the scenario, the selected
        // flag and the story state, and re-registers their observers, which replaces the ones on
        // the previous story's LiveData.
        this.story = Story;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean scenarioNoticeIsEmpty = false;
        java.lang.String scenarioNotice = null;
        java.lang.String currentRoleText = null;
        java.lang.String scenarioTitle = null;
        java.lang.String stringScenarioSaveCount = null;
        android.view.View.OnClickListener replaceClickListener = this.replaceClickListener;
        java.lang.String scenarioSubTitle = null;
        LiveData<Scenario> scenario = null;
        int scenarioSaveCount = 0;
        java.lang.String scenarioImage = null;
        // The locals do not share their fields' names: editClickListener holds playClickListener,
        // and editListener holds editClickListener.
        android.view.View.OnClickListener editClickListener = this.playClickListener;
        java.lang.String scenarioDescription = null;
        Scenario scenarioScenario = null;
        int currentRoleAndroidVisibleGone = 0;
        android.view.View.OnClickListener editListener = this.editClickListener;
        StoryDetail story = this.story;
        LiveData<StoryItemModel> storyItem = null;
        LiveData<Boolean> currentRole = null;
        int scenarioNoticeIsEmptyAndroidVisibleGone = 0;
        LiveData<Boolean> registered = null;
        StoryItemModel storyItemValue = null;
        int registeredAndroidVisibleGone = 0;

        // 0x14f combines the story bit, the invalidate bit and the four LiveData bits.
        // Listener-only changes (0x10, 0x20, 0x80) skip every LiveData read.
        if ((dirtyFlags & 0x14fL) != 0) {


            // Example: after setStory the flags are 0x40, so 0x40 & 0x141 is nonzero and this
            // block runs. After only a scenario LiveData update the flags are 0x1, and only this
            // block and the 0x141 view updates run.
            if ((dirtyFlags & 0x141L) != 0) {

                if (story != null) {
                    // read story.scenario
                    scenario = story.getScenario();
                }
                // Registration runs even when scenario is null. A null story, or a story without a
                // scenario, drops the observer in slot 0.
                updateLiveDataRegistration(0, scenario);

                if (scenario != null) {
                    // read story.scenario.getValue()
                    scenarioScenario = scenario.getValue();
                }

                // While the LiveData has no value, every scenario string stays null and
                // scenarioSaveCount stays 0. The status text is then formatted with 0.
                if (scenarioScenario != null) {
                    scenarioTitle = scenarioScenario.getTitle();
                    scenarioNotice = scenarioScenario.getNotice();
                    scenarioImage = scenarioScenario.getImage();
                    scenarioSaveCount = scenarioScenario.getSaveCount();
                    scenarioSubTitle = scenarioScenario.getSubTitle();
                    scenarioDescription = scenarioScenario.getDescription();
                }


                // isEmpty is tested on the raw notice, before the replacement. A null notice
                // leaves scenarioNoticeIsEmpty false, so layoutBody stays VISIBLE; only a non-null
                // notice with no characters hides it.
                if (scenarioNotice != null) {
                    scenarioNoticeIsEmpty = scenarioNotice.isEmpty();
                    // literal "\n" sequences in the text become line breaks
                    scenarioNotice = scenarioNotice.replace("\\n", "\n");
                }
                if ((dirtyFlags & 0x141L) != 0) {
                    if (scenarioNoticeIsEmpty) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }


                // Formats R.string.status_episode_count through statusText's resources. For
                // example, a saveCount of 3 is passed as the format argument 3.
                stringScenarioSaveCount = this.statusText.getResources().getString(R.string.status_episode_count, scenarioSaveCount);
                if (scenarioDescription != null) {
                    scenarioDescription = scenarioDescription.replace("\\n", "\n");
                }

                if (scenarioNoticeIsEmpty) {
                    scenarioNoticeIsEmptyAndroidVisibleGone = android.view.View.GONE;
                } else {
                    scenarioNoticeIsEmptyAndroidVisibleGone = android.view.View.VISIBLE;
                }
            }
            if ((dirtyFlags & 0x142L) != 0) {

                if (story != null) {
                    // read story.selectedFlag
                    currentRole = story.getSelectedFlag();
                }
                updateLiveDataRegistration(1, currentRole);
                Boolean currentRoleValue = null;
                if (currentRole != null) {
                    currentRoleValue = currentRole.getValue();
                }
                // True gives a VISIBLE roleIcon and the current_role text on titleText. False,
                // which includes an unset flag, gives GONE and the register_role text.
                boolean currentRoleBoolean = ViewDataBinding.safeUnbox(currentRoleValue);
                if ((dirtyFlags & 0x142L) != 0) {
                    if (currentRoleBoolean) {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                    }
                }


                if (currentRoleBoolean) {
                    currentRoleAndroidVisibleGone = android.view.View.VISIBLE;
                } else {
                    currentRoleAndroidVisibleGone = android.view.View.GONE;
                }
                if (currentRoleBoolean) {
                    currentRoleText = this.titleText.getResources().getString(R.string.current_role);
                } else {
                    currentRoleText = this.titleText.getResources().getString(R.string.register_role);
                }
            }
            if ((dirtyFlags & 0x144L) != 0) {

                if (story != null) {
                    // read story.storyState
                    storyItem = story.getStoryState();
                }
                // Slot 2 observes the story state, so a new StoryItemModel value rebinds
                // recyclerScenes through the 0x144 mask.
                updateLiveDataRegistration(2, storyItem);
                if (storyItem != null) {
                    storyItemValue = storyItem.getValue();
                }
            }
            if ((dirtyFlags & 0x148L) != 0) {

                if (story != null) {
                    // read story.selectedFlag
                    registered = story.getSelectedFlag();
                }
                // Read from the same getSelectedFlag getter as currentRole, but tracked in slot 3
                // with bit 0x8. This bit drives imageBackground and layoutTop visibility rather
                // than roleIcon.
                updateLiveDataRegistration(3, registered);
                Boolean registeredValue = null;
                if (registered != null) {
                    registeredValue = registered.getValue();
                }
                // A null registered value counts as false, hiding imageBackground and layoutTop.
                boolean registeredBoolean = ViewDataBinding.safeUnbox(registeredValue);
                if ((dirtyFlags & 0x148L) != 0) {
                    if (registeredBoolean) {
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                }


                if (registeredBoolean) {
                    registeredAndroidVisibleGone = android.view.View.VISIBLE;
                }
                else {
                    registeredAndroidVisibleGone = android.view.View.GONE;
                }
            }
        }
        if ((dirtyFlags & 0x120L) != 0) {
            this.imageBackground.setOnClickListener(editClickListener);
        }
        if ((dirtyFlags & 0x148L) != 0) {
            this.imageBackground.setVisibility(registeredAndroidVisibleGone);
            this.layoutTop.setVisibility(registeredAndroidVisibleGone);
        }
        if ((dirtyFlags & 0x180L) != 0) {
            this.titleText.setOnClickListener(editListener);
        }
        if ((dirtyFlags & 0x142L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, currentRoleText);
            this.roleIcon.setVisibility(currentRoleAndroidVisibleGone);
        }
        // All scenario-derived views update together under 0x141, so any scenario change rewrites
        // all eight view properties. textPlayButton and textToolbarTitle both show the title.
        if ((dirtyFlags & 0x141L) != 0) {
            ViewBindings.setImageUrl(this.imageThumbnail, scenarioImage);
            this.layoutBody.setVisibility(scenarioNoticeIsEmptyAndroidVisibleGone);
            TextViewBindingAdapter.setText(this.statusText, stringScenarioSaveCount);
            TextViewBindingAdapter.setText(this.textSceneTitle, scenarioNotice);
            TextViewBindingAdapter.setText(this.textSaveTitle, scenarioDescription);
            TextViewBindingAdapter.setText(this.textDate, scenarioSubTitle);
            TextViewBindingAdapter.setText(this.textPlayButton, scenarioTitle);
            TextViewBindingAdapter.setText(this.textToolbarTitle, scenarioTitle);
        }
        // Example: setReplaceClickListener alone leaves the flags at 0x10, so of all the view
        // updates only this listener call runs.
        if ((dirtyFlags & 0x110L) != 0) {
            this.layoutTop.setOnClickListener(replaceClickListener);
        }
        if ((dirtyFlags & 0x144L) != 0) {
            // storyItemValue is null when the story, its state LiveData or that LiveData's value
            // is null. That null is passed straight to setRecyclerAdapter.
            ViewBindings.setRecyclerAdapter(this.recyclerScenes, storyItemValue);
        }
        // Only invalidateAll sets 0x100. The dimView gradient is therefore applied on the first
        // bind and on later full invalidations, never on a variable change.
        if ((dirtyFlags & 0x100L) != 0) {
            ViewBindings.setGradientBackground(this.dimView, this.dimView.getResources().obtainTypedArray(R.array.blackDim20_0_0_8_8));
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // Returns true for the four declared variables and false for any other ID, which changes
        // nothing.
        boolean variableSet = true;
        if (com.jalnelia.picka.BR.playClickListener == variableId) {
            setPlayClickListener((android.view.View.OnClickListener) variable);
        }
        else if (com.jalnelia.picka.BR.replaceClickListener == variableId) {
            setReplaceClickListener((android.view.View.OnClickListener) variable);
        }
        else if (com.jalnelia.picka.BR.editClickListener == variableId) {
            setEditClickListener((android.view.View.OnClickListener) variable);
        }
        else if (com.jalnelia.picka.BR.story == variableId) {
            setStory((StoryDetail) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
