/*
 * Declares the views of the gifticon inventory header item, a ConstraintLayout root and two text
 * views, on the data binding base class. Because the class is abstract, inflate routes through
 * ViewDataBinding.inflateInternal with the item_inventory_gifticon_header layout, and the data
 * binding library builds the concrete instance that is returned.
 */
package com.jalnelia.picka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalnelia.picka.R;

public abstract class InventoryGifticonHeaderBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textHeader;

  protected InventoryGifticonHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout root, TextView textDescription, TextView textHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.textDescription = textDescription;
    this.textHeader = textHeader;
  }

  @NonNull
  public static InventoryGifticonHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplies whatever default binding component DataBindingUtil currently holds, so callers need
    // not pass one themselves.
    return inflateWithComponent(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InventoryGifticonHeaderBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The result type is inferred from the return type, so the library's instance for this layout
    // must be an InventoryGifticonHeaderBinding.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_inventory_gifticon_header, parent, attachToParent, component);
  }
}
