/*
 * Declares the data-bound holder for the inventory screen. It keeps the back button, a divider, an
 * unavailable-state layout, the gifticon list and the nested binding of the included detail
 * dialog. It declares no variables or inflate methods of its own; FragmentInventoryBindingImpl
 * supplies the binding logic.
 */
package com.jalnelia.picka.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentInventoryBinding extends ViewDataBinding {
  public final ImageView btnBack;

  public final View divider;

  public final GifticonDetailBinding dialogDetail;

  public final ConstraintLayout layoutUnavailable;

  public final RecyclerView listGifticon;

  protected FragmentInventoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnBack, View divider, GifticonDetailBinding dialogDetail,
      ConstraintLayout layoutUnavailable, RecyclerView listGifticon, TextView textUnavailable,
      Toolbar toolbarInventory) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.divider = divider;
    this.dialogDetail = dialogDetail;
    this.layoutUnavailable = layoutUnavailable;
    this.listGifticon = listGifticon;
  }
}
