package com.jalnelia.picka.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalnelia.picka.ui.listener.ItemClickListener;
import com.jalnelia.picka.ui.feature.main.history.HistoryItems;
import com.jalnelia.picka.ui.feature.main.history.HistoryViewModel;
import com.jalnelia.picka.binding.ViewBindings;

/**
 * Binds HistoryViewModel LiveData. Dirty bits: 0x1 editMode, 0x2 items, 0x4 title, 0x8 viewModel,
 * 0x10 full rebind; 0x20 to 0x100 mark which way editMode resolved.
 */
public class FragmentHistoryBindingImpl extends FragmentHistoryBinding implements ItemClickListener.ClickHandler {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // layout_edit sits in slot 6; slots 1 to 5 are the tagged views that get bindings.
        sViewsWithIds.put(com.jalnelia.picka.R.id.layout_edit, 6);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    // dirtyFlags
    private long dirtyFlags = -1L;

    public FragmentHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // The 7 is the slot count: the root, five bound views and layout_edit.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FragmentHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The 3 is the count of LiveData fields watched: editMode, items and title, in local ids 0
        // to 2.
        super(bindingComponent, root, 3
                , (android.widget.Button) bindings[3]
                , (android.widget.Button) bindings[4]
                , (android.widget.TextView) bindings[2]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
                , (androidx.recyclerview.widget.RecyclerView) bindings[5]
                , (android.widget.TextView) bindings[1]
        );
        // Tags that data binding used to find views are cleared so they are not read as data
        // later.
        this.negativeButton.setTag(null);
        this.neutralButton.setTag(null);
        this.positiveButton.setTag(null);
        this.listRoom.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textHint.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new ItemClickListener(this, 2);
        mCallback4 = new ItemClickListener(this, 3);
        mCallback5 = new ItemClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only 0x10; since every group mask below includes 0x10, all sections, including
            // the listeners, run on the next pass.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable HistoryViewModel Variable) {
        this.mViewModel = Variable;
        synchronized (this) {
            // Only 0x8 is set; each mask includes 0x8, so a new view model makes all three
            // LiveData fields be read and re-registered.
            dirtyFlags |= 0x8L;
        }
        // 11 is the generated id of the viewModel property.
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the slot passed to updateLiveDataRegistration in executeBindings.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelEditMode((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1:
                return onChangeViewModelItems((androidx.lifecycle.LiveData<HistoryItems>) object, fieldId);
            case 2:
                return onChangeViewModelTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelEditMode(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelEditMode, int fieldId) {
        // fieldId 0 means the LiveData value itself changed; other ids are ignored.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelItems(androidx.lifecycle.LiveData<HistoryItems> ViewModelItems, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTitle(androidx.lifecycle.LiveData<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
        // mViewModel is read once per click, and a click with no view model set does nothing.
        switch (sourceId) {
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                HistoryViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.setEditMode(true);
                }
                break;
            }
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                HistoryViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.setEditMode(false);
                }
                break;
            }
            case 3: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                HistoryViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.completeEdit();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a change that arrives during
            // binding sets fresh bits and schedules another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelEditMode = null;
        androidx.lifecycle.LiveData<HistoryItems> viewModelItems = null;
        java.lang.Boolean viewModelEditModeGetValue = null;
        HistoryViewModel viewModel = mViewModel;
        int normalViewsVisibility = 0;
        HistoryItems viewModelItemsGetValue = null;
        int editButtonsVisibility = 0;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTitle = null;
        java.lang.String viewModelTitleGetValue = null;

        // 0x1f covers bits 0x1 to 0x10, so any change to editMode, items, title, the view model or
        // a full rebind enters here.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is editMode, viewModel and full rebind: 0x1 + 0x8 + 0x10.
            if ((dirtyFlags & 0x19L) != 0) {
                // read viewModel.editMode
                if (viewModel != null) {
                    viewModelEditMode = viewModel.getEditMode();
                } else {
                    viewModelEditMode = null;
                }
                // Registering under slot 0 swaps the observer to the current LiveData, or drops it
                // when the value is null.
                updateLiveDataRegistration(0, viewModelEditMode);
                if (viewModelEditMode != null) {
                    viewModelEditModeGetValue = viewModelEditMode.getValue();
                }

                boolean viewModelEditModeUnboxed = false;

                // A null or unset editMode unboxes to false, which shows the normal views.
                viewModelEditModeUnboxed = safeUnbox(viewModelEditModeGetValue);
                if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModelEditModeUnboxed) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                    }
                }


                // The edit buttons and the normal views are always in opposite states.
                editButtonsVisibility = ((viewModelEditModeUnboxed) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                normalViewsVisibility = ((viewModelEditModeUnboxed) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }

            // 0x1a is items, viewModel and full rebind: 0x2 + 0x8 + 0x10.
            if ((dirtyFlags & 0x1aL) != 0) {


                // read viewModel.items
                if (viewModel != null) {
                    viewModelItems = viewModel.getItems();
                } else {
                    viewModelItems = null;
                }
                updateLiveDataRegistration(1, viewModelItems);
                if (viewModelItems != null) {
                    viewModelItemsGetValue = viewModelItems.getValue();
                }
            }

            // 0x1c is title, viewModel and full rebind: 0x4 + 0x8 + 0x10.
            if ((dirtyFlags & 0x1cL) != 0) {


                // read viewModel.title
                if (viewModel != null) {
                    viewModelTitle = viewModel.getTitle();
                } else {
                    viewModelTitle = null;
                }
                updateLiveDataRegistration(2, viewModelTitle);
                if (viewModelTitle != null) {
                    viewModelTitleGetValue = viewModelTitle.getValue();
                }
            }
        }
        // The listeners are set only on a full rebind because the callbacks are fixed at
        // construction.
        if ((dirtyFlags & 0x10L) != 0) {

            this.negativeButton.setOnClickListener(mCallback3);
            this.neutralButton.setOnClickListener(mCallback4);
            this.positiveButton.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.negativeButton.setVisibility(editButtonsVisibility);
            this.neutralButton.setVisibility(editButtonsVisibility);
            // The positive button follows the normal-view state, not the edit-button state.
            this.positiveButton.setVisibility(normalViewsVisibility);
            this.textHint.setVisibility(normalViewsVisibility);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // Runs even when the items are null, so the adapter receives null in that case.
            ViewBindings.setRecyclerAdapter(this.listRoom, viewModelItemsGetValue);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // The title is written into textHint; a null title is passed to the adapter as is.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textHint, viewModelTitleGetValue);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        if (com.jalnelia.picka.BR.viewModel == variableId) {
            setViewModel((HistoryViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
