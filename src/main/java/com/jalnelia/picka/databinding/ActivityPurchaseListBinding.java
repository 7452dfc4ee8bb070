/*
 * Declares the data-binding type for the activity_purchase_list layout, with public fields for the
 * back button, title, content layout and list. It also carries a purchaseItem variable whose
 * setter is left to a subclass. Both inflate overloads end in ViewDataBinding.inflateInternal,
 * which inflates the layout and returns a binding that is cast to this type.
 */
package com.jalnelia.picka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnelia.picka.R;
import com.jalnelia.picka.ui.feature.setting.purchase.PurchaseItem;

public abstract class ActivityPurchaseListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RecyclerView purchaseList;

  /**
   * Value read back by getPurchaseItem. It is null until a subclass assigns it.
   */
  protected PurchaseItem purchaseItem;

  protected ActivityPurchaseListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backButton, TextView titleText, ConstraintLayout contentLayout,
      RecyclerView purchaseList, TextView purchaseMessage, TextView releaseMessage,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.purchaseList = purchaseList;
  }

  public abstract void setPurchaseItem(@Nullable PurchaseItem purchaseItem);

  public PurchaseItem getPurchaseItem() {
    return purchaseItem;
  }

  @NonNull
  public static ActivityPurchaseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component, so both overloads share one path. root may be
    // null here, and in that case the inflated view is not attached anywhere.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPurchaseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityPurchaseListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_purchase_list, root, attachToRoot, component);
  }
}
