/*
 * Gives the shop screen typed references to its views and the static calls that inflate it. The
 * three-argument inflate adds DataBindingUtil's default component and passes everything to the
 * deprecated four-argument form. That form asks ViewDataBinding.inflateInternal to inflate
 * R.layout.activity_shop and return the binding the library builds for it. The constructor sets
 * every final field once, so code holding the binding reads views directly and never needs
 * findViewById.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import com.jalnelia.picka.R;

/**
 * Binding for the shop screen: header with gold, battery and coupon count, the unlimited-battery row and the three tabs.
 */
public abstract class ActivityShopBinding extends ViewDataBinding {
  /**
   * All view fields are final and marked non-null. They are set only in the constructor from views
   * a subclass has already found, and they never change after that.
   */
  @NonNull
  public final Toolbar toolbarShop;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final TextView textGold;

  @NonNull
  public final ImageView imageBattery;

  @NonNull
  public final TextView textBattery;

  @NonNull
  public final ConstraintLayout layoutTerms;

  @NonNull
  public final ConstraintLayout layoutMiddle;

  @NonNull
  public final TextView textGifticonCount;

  @NonNull
  public final View divider1;

  @NonNull
  public final ConstraintLayout layoutTermsBattery;

  @NonNull
  public final ImageView imageTermBattery;

  @NonNull
  public final TextView textTermBattery;

  @NonNull
  public final ConstraintLayout layoutBottom;

  @NonNull
  public final TabLayout tabShop;

  @NonNull
  public final ViewPager pagerShop;

  /**
   * Each view is stored exactly as received. _localFieldCount goes to ViewDataBinding unchanged;
   * ActivityShopBindingImpl passes 0 because it observes no fields.
   */
  protected ActivityShopBinding(Object _bindingComponent, View _root, int _localFieldCount, Toolbar toolbarShop, ImageView imageBack, TextView textGold, ImageView imageBattery, TextView textBattery, ConstraintLayout layoutTerms, ConstraintLayout layoutMiddle, TextView textGifticonCount, View divider1, ConstraintLayout layoutTermsBattery, ImageView imageTermBattery, TextView textTermBattery, ConstraintLayout layoutBottom, TabLayout tabShop, ViewPager pagerShop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbarShop = toolbarShop;
    this.imageBack = imageBack;
    this.textGold = textGold;
    this.imageBattery = imageBattery;
    this.textBattery = textBattery;
    this.layoutTerms = layoutTerms;
    this.layoutMiddle = layoutMiddle;
    this.textGifticonCount = textGifticonCount;
    this.divider1 = divider1;
    this.layoutTermsBattery = layoutTermsBattery;
    this.imageTermBattery = imageTermBattery;
    this.textTermBattery = textTermBattery;
    this.layoutBottom = layoutBottom;
    this.tabShop = tabShop;
    this.pagerShop = pagerShop;
  }

  @NonNull
  public static ActivityShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Callers that don't care about binding adapters use this overload; it fills in the
    // process-wide default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // As with LayoutInflater, when attachToRoot is false, root only supplies layout parameters and
    // the inflated view is not added to it.
    return ViewDataBinding.<ActivityShopBinding>inflateInternal(inflater, R.layout.activity_shop, root, attachToRoot, component);
  }
}
