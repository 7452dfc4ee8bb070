/*
 * Concrete binding for the archive layout. mapBindings collects the layout's views into an array
 * by index, the indexed views are handed to the abstract parent, and the root ConstraintLayout is
 * kept here. With no variables or observed fields, mDirtyFlags only carries one bit: invalidateAll
 * sets it and executeBindings clears it without touching any view.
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
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnelia.picka.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ActivityArchiveBindingImpl extends ActivityArchiveBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the array mapBindings fills. Slot 0 is the root, so these ids
   * use 1 to 7, and the size 8 passed in the constructor must exceed the highest slot.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.toolbar_archive, 1);
    sViewsWithIds.put(R.id.btn_back, 2);
    sViewsWithIds.put(R.id.nested_scroll_archive, 3);
    sViewsWithIds.put(R.id.layout_description, 4);
    sViewsWithIds.put(R.id.image_profile, 5);
    sViewsWithIds.put(R.id.text_description, 6);
    sViewsWithIds.put(R.id.list_asset, 7);
  }
  /**
   * -1L sets every bit, so hasPendingBindings reports true from construction until the first
   * executeBindings.
   */
  private long mDirtyFlags = -1L;
  // views
  @NonNull
  private final ConstraintLayout rootLayout;

  public ActivityArchiveBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks root's view tree and puts each view whose id appears in sViewsWithIds into
    // the matching slot of an 8-element array, with root itself at slot 0.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private ActivityArchiveBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Indices must agree with sViewsWithIds. For example, btn_back was put at 2, so bindings[2] is
    // cast to ImageView, and a mismatch would throw ClassCastException here. The 0 means no
    // observable fields are tracked.
    super(bindingComponent, root, 0
        , (ImageView) bindings[2]
        , (CircleImageView) bindings[5]
        , (ConstraintLayout) bindings[4]
        , (RecyclerView) bindings[7]
        , (NestedScrollView) bindings[3]
        , (TextView) bindings[6]
        , (Toolbar) bindings[1]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    // Clears the tag the layout placed on the root view. setRootTag then stores this binding on
    // root so DataBindingUtil can find it from the view later.
    this.rootLayout.setTag(null);
    setRootTag(root);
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
      // Only bit 0x1 exists because the layout has no variables; requestRebind then schedules
      // executeBindings.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      // With no observed fields, every change report is rejected with false, so nothing is marked
      // dirty.
      default: return false;
    }
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // No view is written; clearing the flags is what makes hasPendingBindings return false
      // afterwards.
      mDirtyFlags = 0;
    }
  }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // The layout declares no variables, so every variableId is rejected and false is returned.
        boolean variableSet = false;
        return variableSet;
    }
}
