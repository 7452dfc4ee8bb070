/*
 * Holds typed references to one inventory gifticon row: its ConstraintLayout, top and bottom
 * dividers, badge and gifticon images, and name and description texts. The class declares no bound
 * variables, so the two static inflate methods are its whole interface. The short one fills in the
 * default binding component, and the other inflates item_inventory_gifticon through
 * ViewDataBinding.inflateInternal.
 */
package com.jalnelia.picka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalnelia.picka.R;

public abstract class ItemInventoryGifticonBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final ImageView imageBadge;

  @NonNull
  public final ImageView imageGifticon;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textName;

  /**
   * _localFieldCount tells the base class how many observable fields a subclass tracks. The view
   * arguments are stored unchanged and are never reassigned.
   */
  protected ItemInventoryGifticonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout root, View dividerBottom, View dividerTop, ImageView imageBadge,
      ImageView imageGifticon, TextView textDescription, TextView textName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.dividerBottom = dividerBottom;
    this.dividerTop = dividerTop;
    this.imageBadge = imageBadge;
    this.imageGifticon = imageGifticon;
    this.textDescription = textDescription;
    this.textName = textName;
  }

  @NonNull
  public static ItemInventoryGifticonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload with DataBindingUtil's default component, which is
    // null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemInventoryGifticonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The returned binding's views come from item_inventory_gifticon, so field types here must
    // match the view types in that layout.
    return ViewDataBinding.<ItemInventoryGifticonBinding>inflateInternal(inflater, R.layout.item_inventory_gifticon, root, attachToRoot, component);
  }
}
