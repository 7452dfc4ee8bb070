/*
 * Binds the my-info layout, a tab strip above a pager, through the data-binding base class without
 * variables or observed data. The constructor maps the root and both views into a three-slot array
 * and passes the two views to FragmentMyinfoBinding. It then requests a rebind, and
 * executeBindings only resets the dirty flag.
 */
package com.jalnelia.picka.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalnelia.picka.R;

public class MyInfoBinding extends FragmentMyinfoBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slots 1 and 2 hold the tab strip and the pager; slot 0 is kept for the root, hence the size
    // of 3 below.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tab_myinfo, 1);
    sViewsWithIds.put(R.id.pager_myinfo, 2);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mRoot;

  public MyInfoBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private MyInfoBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The NonSwipePager from slot 2 comes before the TabLayout from slot 1, matching the super
    // constructor's parameter order rather than slot order.
    super(bindingComponent, root, 0
      , (com.jalnelia.picka.ui.custom.NonSwipePager) bindings[2]
      , (com.google.android.material.tabs.TabLayout) bindings[1]
      );
    this.mRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mRoot.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the single flag used here; it replaces the all-ones initial value during
        // construction.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Clearing the flag is the whole pass, since no view value depends on binding data.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // Any variable ID is refused, because the layout has no binding variables.
        boolean variableSet = false;
        return variableSet;
    }
}
