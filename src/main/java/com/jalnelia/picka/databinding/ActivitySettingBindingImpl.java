/*
 * Pushes two LiveData strings from SettingViewModel into textTitle and textLogout and wires a
 * header click to the view model. The shared state is mDirtyFlags. setViewModel, LiveData change
 * callbacks and invalidateAll each set a bit. executeBindings then takes all bits at once and
 * re-reads only the sources whose bits are set. Header clicks go through an ItemClickListener
 * built with source id 1, which calls back onItemClick, and that calls copyUserId when a model is
 * present.
 */
package com.jalnelia.picka.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnelia.picka.BR;
import com.jalnelia.picka.R;
import com.jalnelia.picka.ui.listener.ItemClickListener;
import com.jalnelia.picka.ui.feature.setting.SettingViewModel;

/**
 * Implements ItemClickListener.ClickHandler so that the header click is routed through onItemClick using a
 * source id.
 */
public class ActivitySettingBindingImpl extends ActivitySettingBinding implements ItemClickListener.ClickHandler {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    SparseIntArray values = new SparseIntArray();
    // Slots 1 to 3 are missing because the header, title and logout views carry binding tags
    // instead, which mapBindings also resolves; slot 0 is the root.
    values.put(R.id.toolbar_setting, 4);
    values.put(R.id.text_title_main, 5);
    values.put(R.id.btn_close, 6);
    values.put(R.id.layout_header, 7);
    values.put(R.id.divider_1, 8);
    values.put(R.id.text_empty_1, 9);
    values.put(R.id.divider_2, 10);
    values.put(R.id.layout_user_email, 11);
    values.put(R.id.text_empty_2, 12);
    values.put(R.id.text_delete_notice, 13);
    values.put(R.id.list_setting, 14);
    sViewsWithIds = values;
  }
  /**
   * -1L marks everything pending before the constructor's invalidateAll narrows it to 0x8.
   */
  private long mDirtyFlags = -1L;
  // views
  @Nullable
  private final View.OnClickListener mCallback14;
  @NonNull
  private final ConstraintLayout rootLayout;

  public ActivitySettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 15 slots cover the root at 0 plus indices up to 14 from sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }
  private ActivitySettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 2 reserves two observer slots: local field 0 for the getUserInfo LiveData and 1 for the
    // getUserId LiveData, matching onFieldChange and the updateLiveDataRegistration calls.
    super(bindingComponent, root, 2
        , (ImageView) bindings[6]
        , (View) bindings[8]
        , (View) bindings[10]
        , (ConstraintLayout) bindings[7]
        , (ConstraintLayout) bindings[11]
        , (ConstraintLayout) bindings[1]
        , (RecyclerView) bindings[14]
        , (TextView) bindings[13]
        , (TextView) bindings[9]
        , (TextView) bindings[12]
        , (TextView) bindings[5]
        , (TextView) bindings[3]
        , (TextView) bindings[2]
        , (Toolbar) bindings[4]
        );
    // The tags used by mapBindings to find these bound views are cleared once the views are
    // captured.
    this.layoutHeader.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.textTitle.setTag(null);
    this.textLogout.setTag(null);
    setRootTag(root);
    // listeners
    mCallback14 = new ItemClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x8 alone triggers a full pass, because the masks 0xd and 0xe both contain 0x8. Both
      // LiveData sources are re-read and re-registered, and the click listener is reattached.
      mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            // Local field ids 0 and 1 are the slots given to updateLiveDataRegistration in
            // executeBindings, so each LiveData's callback lands in its own case.
            return onChangeViewModelTitle((LiveData<String>) object, fieldId);
        case 1 :
            return onChangeViewModelDescription((LiveData<String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelTitle(LiveData<String> ViewModel, int fieldId) {
    // LiveData changes arrive with BR._all, so any new value sets bit 0x1 and returns true to ask
    // for a rebind.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelDescription(LiveData<String> ViewModel, int fieldId) {
    // Same as the title case, but sets bit 0x2 so only the getUserId side is re-read.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable SettingViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x4 is in both 0xd and 0xe, so a new model re-reads and re-registers both LiveData
      // sources.
      mDirtyFlags |= 0x4L;
    }
    // Tells property-change listeners registered on this binding that the variable changed before
    // the rebind is requested.
    notifyPropertyChanged(25);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Flags are copied and cleared under the lock, so a change arriving during this pass sets
      // fresh bits and causes another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String viewModelTitleGetValue = null;
    java.lang.String viewModelDescriptionGetValue = null;
    androidx.lifecycle.LiveData<java.lang.String> viewModelDescription = null;
    com.jalnelia.picka.ui.feature.setting.SettingViewModel viewModel = mViewModel;
    androidx.lifecycle.LiveData<java.lang.String> viewModelTitle = null;

    if ((dirtyFlags & 0xfL) != 0) {
        // 0xd is 0x1|0x4|0x8: the getUserInfo side refreshes when its LiveData changed, the model
        // changed, or on full invalidation. For example, if only the getUserId LiveData fires, the
        // flags are 0x2, which fails this test and passes the 0xe test below.
        if ((dirtyFlags & 0xdL) != 0) {
            // With a null model, viewModelTitle stays null, so registration below drops any
            // previous observer and textTitle gets null text.
            if (viewModel != null) {
                // read viewModel.title
                viewModelTitle = viewModel.getUserInfo();
            }
            // Registering under local field 0 makes later changes of this LiveData come back
            // through onFieldChange case 0.
            updateLiveDataRegistration(0, viewModelTitle);

            if (viewModelTitle != null) {
                // read viewModel.title.getValue()
                viewModelTitleGetValue = viewModelTitle.getValue();
            }
        }
        // 0xe is 0x2|0x4|0x8, the same rule for the getUserId side.
        if ((dirtyFlags & 0xeL) != 0) {
            if (viewModel != null) {
                // read viewModel.description
                viewModelDescription = viewModel.getUserId();
            }
            // Registered under local field 1, which onFieldChange routes to the 0x2 bit.
            updateLiveDataRegistration(1, viewModelDescription);

            if (viewModelDescription != null) {
                // read viewModel.description.getValue()
                viewModelDescriptionGetValue = viewModelDescription.getValue();
            }
        }
    }
    if ((dirtyFlags & 0x8L) != 0) {
        // Runs only on full invalidation, so the listener is set once rather than on every text
        // update.
        this.layoutHeader.setOnClickListener(mCallback14);
    }
    if ((dirtyFlags & 0xdL) != 0) {
        // textTitle shows the current value of the LiveData from getUserInfo.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textTitle, viewModelTitleGetValue);
    }
    if ((dirtyFlags & 0xeL) != 0) {
        // textLogout shows the current value of the LiveData from getUserId.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textLogout, viewModelDescriptionGetValue);
    }
  }

  @Override
  public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;
    // mViewModel is read once into a local, so the null test and the call use the same reference
    // even if setViewModel runs meanwhile.
    com.jalnelia.picka.ui.feature.setting.SettingViewModel viewModel = mViewModel;

    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {
        // With no model set, a header click does nothing.
        viewModel.copyUserId();
    }
  }
  /* flag mapping
    flag 0 (0x1L): viewModel.title
    flag 1 (0x2L): viewModel.description
    flag 2 (0x4L): viewModel
    flag 3 (0x8L): null
  flag mapping end*/

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // Returns true only for BR.viewModel; any other id returns false, so callers can tell the
        // variable is not in this layout.
        boolean variableSet = true;
        if (com.jalnelia.picka.BR.viewModel == variableId) {
            setViewModel((SettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
