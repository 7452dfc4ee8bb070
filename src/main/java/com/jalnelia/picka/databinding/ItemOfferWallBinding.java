/*
 * Declares the holder for the item_offer_wall layout: a root, an offer image and a divider, plus
 * three variables of type ShopProductItem, AdProvider and AdProviderListener. Subclasses implement
 * the setters that store each value and update the views. inflate inflates
 * R.layout.item_offer_wall through ViewDataBinding and casts the result to this type.
 */
package com.jalnelia.picka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.jalnelia.picka.R;
import com.jalnelia.picka.ui.feature.shop.gacha.AdProviderListener;
import com.jalnelia.picka.ui.feature.shop.gacha.AdProvider;
import com.jalnelia.picka.ui.feature.shop.gacha.ShopProductItem;

public abstract class ItemOfferWallBinding extends ViewDataBinding {

  public final ConstraintLayout root;
  public final ImageView imageOffer;
  public final View viewDivider;

  /**
   * Three independent variables, each read back unchanged through its getter.
   */
  protected ShopProductItem mOfferItem;
  protected AdProvider mOfferGoods;
  protected AdProviderListener mOfferBonus;

  protected ItemOfferWallBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout root, ImageView imageOffer, View viewDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.imageOffer = imageOffer;
    this.viewDivider = viewDivider;
  }

  /**
   * The getter returns the value the subclass stored, or null if none was stored.
   */
  public abstract void setOfferItem(ShopProductItem offerItem);

  public ShopProductItem getOfferItem() {
    return mOfferItem;
  }

  /**
   * Named offerGoods but typed as an AdProvider; the getter returns the stored provider.
   */
  public abstract void setOfferGoods(AdProvider offerGoods);

  public AdProvider getOfferGoods() {
    return mOfferGoods;
  }

  /**
   * Named offerBonus but typed as an AdProviderListener.
   */
  public abstract void setOfferBonus(AdProviderListener offerBonus);

  public AdProviderListener getOfferBonus() {
    return mOfferBonus;
  }

  @NonNull
  public static ItemOfferWallBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOfferWallBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object _component) {
    // The cast holds only if the item_offer_wall layout is bound to a subclass of this class.
    return (ItemOfferWallBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_offer_wall, root, attachToRoot, _component);
  }

}
