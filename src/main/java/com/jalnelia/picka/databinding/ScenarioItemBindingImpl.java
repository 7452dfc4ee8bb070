/*
 * Binds a scenario list row from three variables: a PlayScenario, a playable flag and a selected
 * flag. Each setter sets its own dirty bit (scenario 0x1, playable 0x2, selected 0x4), and
 * invalidateAll sets 0x8. executeBindings copies the bits and recomputes only the groups whose
 * mask matches; each mask combines one variable's bit with 0x8. The playable flag chooses the
 * active or inactive check drawable. The selected flag swaps visibility between the title text and
 * the icon. The scenario supplies the thumbnail URL, the title and the values for the text
 * adapters.
 */
package com.jalnelia.picka.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalnelia.picka.R;
import com.jalnelia.picka.binding.ViewBindings;

public class ScenarioItemBindingImpl extends ItemHistoryBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_wait_status, 7);
        sViewsWithIds.put(R.id.image_episode, 8);
    }
    private final ConstraintLayout mRoot;

    public ScenarioItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Nine slots: the root at 0, the bound views at 1 to 6 and the id-only images at 7 and 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ScenarioItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: none of the variables is observable, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[8]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.titleText.setTag(null);
        this.iconImage.setTag(null);
        this.thumbnail.setTag(null);
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.subtitleText.setTag(null);
        this.timeText.setTag(null);
        this.countText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 falls inside the 0x9, 0xa and 0xc masks, so one full pass rewrites every
                // bound view.
                mDirtyFlags = 0x8L;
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

    @Override
    public void setPlayable(java.lang.Boolean SelectedValue) {
        // A null Boolean is allowed. safeUnbox in executeBindings() treats it as false.
        this.mPlayable = SelectedValue;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setSelected(java.lang.Boolean Selected) {
        // A null value counts as not selected, because executeBindings unboxes it with safeUnbox.
        this.mSelected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public void setScenario(com.jalnelia.picka.data.db.room.entity.PlayScenario Scenario) {
        // A null scenario is still bound: the title and image become null, and the ViewBindings
        // adapters receive null.
        this.mScenario = Scenario;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable iconImageAndroidGraphicsDrawableDrawableNull = null;
        java.lang.Boolean selectedValue = this.mPlayable;
        com.jalnelia.picka.data.db.room.entity.PlayScenario scenario = this.mScenario;
        java.lang.String scenarioTitle = null;
        java.lang.Boolean selected = this.mSelected;
        java.lang.String scenarioImage = null;
        // These defaults matter only when the 0xc block does not run, and in that case the
        // visibility write below is skipped as well.
        int selectedTitleTextVisibility = View.VISIBLE;
        int selectedIconImageVisibility = View.VISIBLE;

        // 0xa means playable changed (0x2) or a full bind was requested (0x8). A change to
        // selected alone does not reload the drawable.
        if ((dirtyFlags & 0xaL) != 0) {
                boolean selectedValueUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(selectedValue);
                if ((dirtyFlags & 0xaL) != 0) {
                    dirtyFlags |= selectedValueUnboxed ? 0x80L : 0x40L;
                }

                // For example, a playable value of null or false loads ic_check_deactivated and
                // true loads ic_check_activated. Both are resolved through AppCompatResources with
                // the icon's context.
                iconImageAndroidGraphicsDrawableDrawableNull = selectedValueUnboxed ? androidx.appcompat.content.res.AppCompatResources.getDrawable(iconImage.getContext(), R.drawable.ic_check_activated) : androidx.appcompat.content.res.AppCompatResources.getDrawable(iconImage.getContext(), R.drawable.ic_check_deactivated);
        }
        // 0x9 means the scenario changed (0x1) or a full bind was requested (0x8).
        if ((dirtyFlags & 0x9L) != 0) {

                // read scenario != null ? scenario.getScenarioTitle() : null
                scenarioTitle = (scenario != null) ? scenario.getScenarioTitle() : null;
        }
        if ((dirtyFlags & 0xcL) != 0) {
                // For example, selected = true leaves the icon VISIBLE and the title GONE. False
                // or null gives the reverse, so the title shows and the icon is removed from
                // layout.
                boolean selectedUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(selected);
                if ((dirtyFlags & 0xcL) != 0) {
                    dirtyFlags |= selectedUnboxed ? (0x20L | 0x200L) : (0x10L | 0x100L);
                }

                // a selected item shows the check icon in place of the title text
                selectedIconImageVisibility = selectedUnboxed ? View.VISIBLE : View.GONE;
                selectedTitleTextVisibility = selectedUnboxed ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x9L) != 0) {

                // read scenario != null ? scenario.getScenarioImage() : null
                scenarioImage = (scenario != null) ? scenario.getScenarioImage() : null;
        }
        // Visibility and drawable are written under separate masks. A change to playable alone
        // (0x2) updates the drawable but leaves visibility as it was.
        if ((dirtyFlags & 0xcL) != 0) {

            this.titleText.setVisibility(selectedTitleTextVisibility);
            this.iconImage.setVisibility(selectedIconImageVisibility);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.iconImage, iconImageAndroidGraphicsDrawableDrawableNull);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // subtitleText and timeText receive the whole scenario object, including null, and
            // their adapters choose what to display.
            ViewBindings.setImageUrl(this.thumbnail, scenarioImage);
            ViewBindings.setSaveCountText(this.subtitleText, scenario);
            ViewBindings.setRoleName(this.timeText, scenario);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countText, scenarioTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): scenario
        flag 1 (0x2L): selectedValue
        flag 2 (0x4L): selected
        flag 3 (0x8L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Each recognised id goes to its setter, which marks its bit and requests a rebind.
        // Unknown ids return false.
        if (com.jalnelia.picka.BR.playable == variableId) {
            setPlayable((java.lang.Boolean) variable);
        }
        else if (com.jalnelia.picka.BR.selected == variableId) {
            setSelected((java.lang.Boolean) variable);
        }
        else if (com.jalnelia.picka.BR.scenario == variableId) {
            setScenario((com.jalnelia.picka.data.db.room.entity.PlayScenario) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
