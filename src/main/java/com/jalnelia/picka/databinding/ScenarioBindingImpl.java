package com.jalnelia.picka.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalnelia.picka.R;
import com.jalnelia.picka.ui.listener.ItemClickListener;
import com.jalnelia.picka.ui.feature.main.current.CurrentInfo;
import com.jalnelia.picka.binding.ViewBindings;

/**
 * Binding that observes two LiveData sources from CurrentInfo (scenarioData and stateData) and
 * routes three click callbacks back to it.
 */
public class ScenarioBindingImpl extends FragmentCurrentInfoBinding implements ItemClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 9 to 23 are views used only by id. Slots 1 to 8 carry bindings and are tag-cleared
        // in the constructor.
        sViewsWithIds.put(R.id.layout_header, 9);
        sViewsWithIds.put(R.id.image_scenario, 10);
        sViewsWithIds.put(R.id.text_title_story_info, 11);
        sViewsWithIds.put(R.id.image_move, 12);
        sViewsWithIds.put(R.id.layout_blur, 13);
        sViewsWithIds.put(R.id.layout_scenario_info, 14);
        sViewsWithIds.put(R.id.layout_episode, 15);
        sViewsWithIds.put(R.id.image_episode, 16);
        sViewsWithIds.put(R.id.text_title_episode, 17);
        sViewsWithIds.put(R.id.layout_play_state, 18);
        sViewsWithIds.put(R.id.image_now, 19);
        sViewsWithIds.put(R.id.text_title_play_state, 20);
        sViewsWithIds.put(R.id.layout_time_leap, 21);
        sViewsWithIds.put(R.id.image_time_leap, 22);
        sViewsWithIds.put(R.id.text_title_time_leap_place, 23);
    }
    private final ConstraintLayout mRoot;

    public ScenarioBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 24 slots: the root plus views up to slot 23.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private ScenarioBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 local fields: LiveData slot 0 is scenarioData and slot 1 is stateData. These must
        // match the indices given to updateLiveDataRegistration and the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[2]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[23]
            );
        this.rootLayout.setTag(null);
        this.nicknameText.setTag(null);
        this.avatarImage.setTag(null);
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.levelText.setTag(null);
        this.goldText.setTag(null);
        this.passText.setTag(null);
        this.coinText.setTag(null);
        this.dateText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ItemClickListener(this, 2);
        mCallback2 = new ItemClickListener(this, 3);
        mCallback3 = new ItemClickListener(this, 1);
        // Created before invalidateAll() so that the first bind, which installs listeners under flag 0x8,
        // never sees null callbacks.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the one-time flag for listeners and backgrounds. Its bit is also in the
                // 0xd and 0xe masks, so the first pass reads both LiveData values too.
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
        switch (localFieldId) {
            case 0 :
                // localFieldId matches the registration index: 0 is scenarioData and 1 is
                // stateData.
                return onChangeScenario((androidx.lifecycle.LiveData<com.jalnelia.picka.data.db.room.entity.PlayScenario>) object, fieldId);
            case 1 :
                return onChangeTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeScenario(androidx.lifecycle.LiveData<com.jalnelia.picka.data.db.room.entity.PlayScenario> Scenario, int fieldId) {
        // Only fieldId 0, a whole-value change, marks the binding dirty; any other id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitle(androidx.lifecycle.LiveData<java.lang.String> Title, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setInfo(CurrentInfo Info) {
        // 0x4 is in both the 0xd and 0xe masks, so a new info re-reads and re-registers both
        // LiveData sources.
        this.mInfo = Info;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // Each click reads the current info when it happens, so a null or replaced info is
                // handled. A null info means the click does nothing.
                CurrentInfo info = this.mInfo;
                androidx.lifecycle.LiveData<com.jalnelia.picka.data.db.room.entity.PlayScenario> infoScenarioData = null;
                com.jalnelia.picka.data.db.room.entity.PlayScenario infoScenarioDataE = null;
                // info != null
                boolean infoJavaLangObjectNull = false;



                infoJavaLangObjectNull = (info) != (null);
                if (infoJavaLangObjectNull) {


                    // read info.getScenarioData()
                    infoScenarioData = info.getScenarioData();
                    // info.getScenarioData() != null
                    boolean infoScenarioDataJavaLangObjectNull = false;



                    infoScenarioDataJavaLangObjectNull = (infoScenarioData) != (null);
                    if (infoScenarioDataJavaLangObjectNull) {


                        // read info.getScenarioData().getValue()
                        infoScenarioDataE = infoScenarioData.getValue();

                        info.onBlurClick(infoScenarioDataE);
                    }
                }
                break;
            }
            case 2: {
                // info
                CurrentInfo info = this.mInfo;
                // info != null
                boolean infoJavaLangObjectNull = false;



                infoJavaLangObjectNull = (info) != (null);
                if (infoJavaLangObjectNull) {




                    info.onScenarioClick();
                }
                break;
            }
            case 3: {
                // info
                CurrentInfo info = this.mInfo;
                // info != null
                boolean infoJavaLangObjectNull = false;



                infoJavaLangObjectNull = (info) != (null);
                if (infoJavaLangObjectNull) {




                    info.onMoveClick();
                }
                break;
            }
        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot-and-clear under the lock. A LiveData change during binding sets a bit again and
        // causes another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<com.jalnelia.picka.data.db.room.entity.PlayScenario> infoScenarioData = null;
        java.lang.String infoStateDataGetValue = null;
        CurrentInfo info = this.mInfo;
        java.lang.String infoScenarioDataGetValueScenarioTitle = null;
        com.jalnelia.picka.data.db.room.entity.PlayScenario infoScenarioDataGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> infoStateData = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd covers scenarioData (0x1), info (0x4) and the initial bind (0x8).
            if ((dirtyFlags & 0xdL) != 0) {

                    // read info != null ? info.getScenarioData() : null
                    infoScenarioData = (info != null) ? info.getScenarioData() : null;
                    // Registering again each time moves the observer to the LiveData of the
                    // current info; a null source drops the observation for slot 0.
                    updateLiveDataRegistration(0, infoScenarioData);

                    if (infoScenarioData != null) {
                        // read infoScenarioData.getValue()
                        infoScenarioDataGetValue = infoScenarioData.getValue();
                    }
                    infoScenarioDataGetValueScenarioTitle = (infoScenarioDataGetValue != null) ? infoScenarioDataGetValue.getScenarioTitle() : null;
            }
            // 0xe covers stateData (0x2), info (0x4) and the initial bind (0x8).
            if ((dirtyFlags & 0xeL) != 0) {

                    // read info != null ? info.getStateData() : null
                    infoStateData = (info != null) ? info.getStateData() : null;
                    updateLiveDataRegistration(1, infoStateData);

                    if (infoStateData != null) {
                        // read infoStateData.getValue()
                        infoStateDataGetValue = infoStateData.getValue();
                    }
            }
        }
        // Listeners and gradient backgrounds are set only on the first pass, because 0x8 is set
        // only by invalidateAll().
        if ((dirtyFlags & 0x8L) != 0) {

            this.rootLayout.setOnClickListener(mCallback3);
            ViewBindings.setGradientBackground(this.rootLayout, this.rootLayout.getResources().obtainTypedArray(R.array.whiteDim2_15));
            ViewBindings.setGradientBackground(this.nicknameText, this.nicknameText.getResources().obtainTypedArray(R.array.coral_24_24_24_0));
            this.nicknameText.setOnClickListener(mCallback2);
            this.avatarImage.setOnClickListener(mCallback1);
        }
        // A null scenario is still passed to the ViewBindings adapters, which then receive null.
        if ((dirtyFlags & 0xdL) != 0) {

            ViewBindings.setRoleImage(this.avatarImage, infoScenarioDataGetValue);
            ViewBindings.setSaveCountText(this.levelText, infoScenarioDataGetValue);
            ViewBindings.setStatusText(this.goldText, infoScenarioDataGetValue);
            ViewBindings.setRoleName(this.passText, infoScenarioDataGetValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.coinText, infoScenarioDataGetValueScenarioTitle);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, infoStateDataGetValue);
        }
    }
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback3;
    // dirty flag
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): info.scenarioData
        flag 1 (0x2L): info.stateData
        flag 2 (0x4L): info
        flag 3 (0x8L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        if (com.jalnelia.picka.BR.info == variableId) {
            setInfo((CurrentInfo) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
