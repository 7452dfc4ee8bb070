/*
 * Binds the save bar layout, a text between two dividers, through the data-binding base class with
 * no variables or observed data. The constructor maps the root and three views into a four-slot
 * array, hands the views to ItemMsgSaveBinding and requests a rebind. That rebind only resets the
 * dirty flag.
 */
package com.jalnelia.picka.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalnelia.picka.R;

public class SaveBarBinding extends ItemMsgSaveBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slot numbers for the two dividers and the text; slot 0 is the root, so mapBindings is asked
    // for four slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.divider_1, 1);
    sViewsWithIds.put(R.id.text_save, 2);
    sViewsWithIds.put(R.id.divider_2, 3);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mRoot;

  public SaveBarBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private SaveBarBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Both dividers (slots 1 and 3) precede the text (slot 2), following the super constructor's
    // parameter order.
    super(bindingComponent, root, 0
      , (android.view.View) bindings[1]
      , (android.view.View) bindings[3]
      , (android.widget.TextView) bindings[2]
      );
    this.mRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mRoot.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces the all-ones initial value with 0x1, leaving one pending pass after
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
    // No observed fields were declared, so no change can mark this binding dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    // Clearing the flag ends the pass; nothing in the layout takes its value from binding data.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // Every variable ID is refused, because the layout has no binding variables.
        boolean variableSet = false;
        return variableSet;
    }
}
