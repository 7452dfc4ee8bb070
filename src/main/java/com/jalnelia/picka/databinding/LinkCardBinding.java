/*
 * Binds the link card layout through the data-binding base class, with no variables and no
 * observed data. The constructor maps the root and five views into a six-slot array and passes the
 * five views to ItemMsgLinkBinding. It then marks itself dirty, and a rebind pass does nothing but
 * clear that flag.
 */
package com.jalnelia.picka.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalnelia.picka.R;

public class LinkCardBinding extends ItemMsgLinkBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Gives each view ID its slot in the array that mapBindings fills; slot 0 is the root, so the
   * count passed there is one more than the entries here.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.card_image, 1);
    sViewsWithIds.put(R.id.image_link_thumbnail, 2);
    sViewsWithIds.put(R.id.divider_1, 3);
    sViewsWithIds.put(R.id.text_click_hear, 4);
    sViewsWithIds.put(R.id.text_click_me, 5);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mRoot;

  public LinkCardBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  /**
   * The super call takes the views in its own parameter order, so each argument is picked by slot
   * number rather than position; for example, the divider comes from slot 3 but is passed second.
   */
  private LinkCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (androidx.cardview.widget.CardView) bindings[1]
      , (android.view.View) bindings[3]
      , (android.widget.ImageView) bindings[2]
      , (android.widget.TextView) bindings[4]
      , (android.widget.TextView) bindings[5]
      );
    this.mRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mRoot.setTag(null);
    // setRootTag associates this binding with root after the root's plain tag is cleared.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Overwrites rather than ORs, so the all-ones field start value, set before the
        // constructor body runs, is replaced by 0x1 at construction.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Stays true from invalidateAll until the next executeBindings clears the flag.
      return mDirtyFlags != 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = false;
        return variableSet;
    }
}
