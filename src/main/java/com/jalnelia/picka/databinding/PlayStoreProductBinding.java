/*
 * Holds the views of one play store product row from item_play_store_product: name and price
 * texts, a sale block with original and sale prices, and the layouts around them. bind checks ten
 * ids in a fixed order and takes the root itself as the row layout. It returns a holder only when
 * every lookup resolves; the first missing id becomes a NullPointerException that names it.
 * inflate creates the row and always reaches the same bind, so both paths require identical views.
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
import androidx.constraintlayout.widget.Guideline;

import com.jalnelia.picka.R;

public final class PlayStoreProductBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind assigns it from the root argument instead of a lookup.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout productPriceLayout;

  @NonNull
  public final ConstraintLayout salePriceLayout;

  @NonNull
  public final TextView originPrice;

  @NonNull
  public final TextView productName;

  @NonNull
  public final TextView productPrice;

  @NonNull
  public final TextView salePrice;

  /**
   * Receives the ten looked-up views plus the root; fields are kept for the root, the root layout,
   * the two price layouts and the four text views.
   */
  private PlayStoreProductBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guide1,
      @NonNull ImageView imageProductImage, @NonNull ImageView imageProductPrice,
      @NonNull ImageView imageSaleProductPrice, @NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout productPriceLayout, @NonNull ConstraintLayout salePriceLayout,
      @NonNull TextView originPrice, @NonNull TextView productName, @NonNull TextView productPrice,
      @NonNull TextView salePrice) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.productPriceLayout = productPriceLayout;
    this.salePriceLayout = salePriceLayout;
    this.originPrice = originPrice;
    this.productName = productName;
    this.productPrice = productPrice;
    this.salePrice = salePrice;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayStoreProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that bind receives the row root, then attaches only on request, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_play_store_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayStoreProductBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // A guideline is checked first; a row without guide_1 fails before any image or price view
      // is read.
      id = R.id.guide_1;
      Guideline guide1 = rootView.findViewById(id);
      if (guide1 == null) {
        break missingId;
      }

      id = R.id.image_product_image;
      ImageView imageProductImage = rootView.findViewById(id);
      if (imageProductImage == null) {
        break missingId;
      }

      id = R.id.image_product_price;
      ImageView imageProductPrice = rootView.findViewById(id);
      if (imageProductPrice == null) {
        break missingId;
      }

      id = R.id.image_sale_product_price;
      ImageView imageSaleProductPrice = rootView.findViewById(id);
      if (imageSaleProductPrice == null) {
        break missingId;
      }

      // The root cast sits between lookups but does not change id; a root that is not a
      // ConstraintLayout throws ClassCastException here instead of the missing-view error.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      // Field names differ from ids: layout_product_price becomes productPriceLayout and
      // layout_sale_product_price becomes salePriceLayout.
      id = R.id.layout_product_price;
      ConstraintLayout productPriceLayout = rootView.findViewById(id);
      if (productPriceLayout == null) {
        break missingId;
      }

      id = R.id.layout_sale_product_price;
      ConstraintLayout salePriceLayout = rootView.findViewById(id);
      if (salePriceLayout == null) {
        break missingId;
      }

      // text_origin_product_price maps to the originPrice field.
      id = R.id.text_origin_product_price;
      TextView originPrice = rootView.findViewById(id);
      if (originPrice == null) {
        break missingId;
      }

      id = R.id.text_product_name;
      TextView productName = rootView.findViewById(id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.text_product_price;
      TextView productPrice = rootView.findViewById(id);
      if (productPrice == null) {
        break missingId;
      }

      // The last check; if only text_sale_product_price is absent, nine lookups succeed before the
      // break.
      id = R.id.text_sale_product_price;
      TextView salePrice = rootView.findViewById(id);
      if (salePrice == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as rootLayout.
      return new PlayStoreProductBinding((ConstraintLayout) rootView, guide1, imageProductImage,
          imageProductPrice, imageSaleProductPrice, rootLayout, productPriceLayout, salePriceLayout,
          originPrice, productName, productPrice, salePrice);
    }
    // Example: if layout_sale_product_price is missing, lookups one to five succeed, id holds
    // R.id.layout_sale_product_price, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
