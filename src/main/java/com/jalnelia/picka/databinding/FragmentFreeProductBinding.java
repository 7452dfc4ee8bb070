/*
 * Declares the view fields and product variable for the free-product shop layout: a header with
 * logo and banner, a featured list, a product list and an empty-message text. The actual binding
 * work is left to a concrete subclass. Callers inflate through the static methods, which delegate
 * to ViewDataBinding.inflateInternal with this layout resource, and then pass a ShopProductItem to
 * setProduct. getProduct returns whatever is held in mProduct.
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
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnelia.picka.R;
import com.jalnelia.picka.ui.feature.shop.gacha.ShopProductItem;

public abstract class FragmentFreeProductBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout layoutContainer;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ImageView imageBanner;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final ConstraintLayout layoutHeader;

  @NonNull
  public final RecyclerView listFeatured;

  @NonNull
  public final RecyclerView listProducts;

  @NonNull
  public final TextView textEmptyMessage;

  /**
   * Backing value for getProduct; it stays null until assigned, and this class leaves assignment
   * to the subclass's setProduct.
   */
  protected ShopProductItem mProduct;

  /**
   * Views arrive in the layout's order, which differs from the field order. Each view kept as a
   * field is assigned by name below.
   */
  protected FragmentFreeProductBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout layoutContainer, ImageView imageBanner, ImageView imageLogo,
      ConstraintLayout layoutHeader, ConstraintLayout root, View dividerView,
      RecyclerView listProducts, RecyclerView listFeatured, NestedScrollView rootEventScrollView,
      TextView textBanner, TextView textEmptyMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutContainer = layoutContainer;
    this.dividerView = dividerView;
    this.imageBanner = imageBanner;
    this.imageLogo = imageLogo;
    this.layoutHeader = layoutHeader;
    this.listFeatured = listFeatured;
    this.listProducts = listProducts;
    this.textEmptyMessage = textEmptyMessage;
  }

  @NonNull
  public static FragmentFreeProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent so callers need not supply one. It is null
    // unless one was set through DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFreeProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_free_product and returns the binding typed for it.
    // attachToRoot decides whether the new view is added to root.
    return ViewDataBinding.<FragmentFreeProductBinding>inflateInternal(inflater, R.layout.fragment_free_product, root, attachToRoot, component);
  }

  public abstract void setProduct(@Nullable ShopProductItem product);

  public ShopProductItem getProduct() {
    return mProduct;
  }
}
