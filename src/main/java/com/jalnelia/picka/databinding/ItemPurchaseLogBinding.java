/*
 * Declares the data-bound holder for one purchase log row. It keeps status, date, source and
 * amount text views and a divider, bound to a single UserPurchase variable. setPurchase is
 * abstract; ItemPurchaseLogBindingImpl stores the purchase and schedules a rebind that colours and
 * fills these views. getPurchase returns the stored field.
 */
package com.jalnelia.picka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalnelia.picka.R;
import com.jalnelia.picka.data.protocol.model.UserPurchase;

public abstract class ItemPurchaseLogBinding extends ViewDataBinding {
  public final TextView amountText;

  public final TextView dateText;

  public final View divider;

  public final TextView sourceText;

  public final TextView statusText;

  /**
   * Holds the last value passed to setPurchase, so it is null before any call or after null was
   * passed.
   */
  protected UserPurchase mPurchase;

  protected ItemPurchaseLogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, Guideline guide, TextView statusText, TextView dateText, TextView sourceText,
      TextView amountText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.statusText = statusText;
    this.dateText = dateText;
    this.sourceText = sourceText;
    this.amountText = amountText;
  }

  public abstract void setPurchase(@Nullable UserPurchase purchase);

  public UserPurchase getPurchase() {
    return mPurchase;
  }

  @NonNull
  public static ItemPurchaseLogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, which is null unless one was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the binding component as a plain Object.
   */
  @NonNull
  @Deprecated
  public static ItemPurchaseLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.item_purchase_log and returns the binding for it, attaching to root only
    // when attachToRoot is true.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_purchase_log, root, attachToRoot, component);
  }
}
