/*
 * Holds a shop product item's views by inflating R.layout.item_shop_product and looking each
 * required view up by id. inflate always inflates detached and then adds the root to the parent by
 * hand, so bind receives the ConstraintLayout root. bind checks thirteen ids in a fixed order and
 * throws a NullPointerException naming the first missing one. Only when all are present does it
 * build the object, which exposes views through public final fields.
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

public final class ItemShopProductBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Guideline is not drawn; it only positions the views constrained to it, so changing its
   * offset or percent at runtime moves those views.
   */
  @NonNull
  public final Guideline guide1;

  @NonNull
  public final ImageView imageProductImage;

  @NonNull
  public final ImageView imageProductPrice;

  @NonNull
  public final ConstraintLayout layoutProductPrice;

  @NonNull
  public final ConstraintLayout layoutSaleProductPrice;

  @NonNull
  public final TextView textBest;

  @NonNull
  public final TextView textOriginProductPrice;

  @NonNull
  public final TextView textProductBonus;

  @NonNull
  public final TextView textProductName;

  @NonNull
  public final TextView textProductPrice;

  @NonNull
  public final TextView textSaleProductPrice;

  /**
   * Private, so bind is the only way to build an instance, and bind checks each view for null
   * before calling.
   */
  private ItemShopProductBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guide1,
      @NonNull Guideline guide2, @NonNull ImageView imageProductImage,
      @NonNull ImageView imageProductPrice, @NonNull ConstraintLayout layoutProduct,
      @NonNull ConstraintLayout layoutProductPrice,
      @NonNull ConstraintLayout layoutSaleProductPrice, @NonNull TextView textBest,
      @NonNull TextView textOriginProductPrice, @NonNull TextView textProductBonus,
      @NonNull TextView textProductName, @NonNull TextView textProductPrice,
      @NonNull TextView textSaleProductPrice) {
    this.rootView = rootView;
    this.guide1 = guide1;
    this.imageProductImage = imageProductImage;
    this.imageProductPrice = imageProductPrice;
    this.layoutProductPrice = layoutProductPrice;
    this.layoutSaleProductPrice = layoutSaleProductPrice;
    this.textBest = textBest;
    this.textOriginProductPrice = textOriginProductPrice;
    this.textProductBonus = textProductBonus;
    this.textProductName = textProductName;
    this.textProductPrice = textProductPrice;
    this.textSaleProductPrice = textSaleProductPrice;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShopProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding by hand keeps root as the layout's own root. Passing true
    // would make inflate return the parent, which bind would then search and cast.
    View root = inflater.inflate(R.layout.item_shop_product, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    // Any missing required view makes bind throw here, so inflate never returns a partly filled
    // binding.
    return bind(root);
  }

  @NonNull
  public static ItemShopProductBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still set to the missing view's
    // id, which the code after the block reports.
    missingId: {
      id = R.id.guide_1;
      // The generic findViewById result is cast on assignment, so a view of another type under
      // guide_1 throws ClassCastException instead of reaching the null check.
      Guideline guide1 = rootView.findViewById(id);
      if (guide1 == null) {
        break missingId;
      }

      id = R.id.guide_2;
      Guideline guide2 = rootView.findViewById(id);
      if (guide2 == null) {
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

      id = R.id.layout_product;
      ConstraintLayout layoutProduct = rootView.findViewById(id);
      if (layoutProduct == null) {
        break missingId;
      }

      id = R.id.layout_product_price;
      ConstraintLayout layoutProductPrice = rootView.findViewById(id);
      if (layoutProductPrice == null) {
        break missingId;
      }

      id = R.id.layout_sale_product_price;
      ConstraintLayout layoutSaleProductPrice = rootView.findViewById(id);
      if (layoutSaleProductPrice == null) {
        break missingId;
      }

      id = R.id.text_best;
      TextView textBest = rootView.findViewById(id);
      if (textBest == null) {
        break missingId;
      }

      id = R.id.text_origin_product_price;
      TextView textOriginProductPrice = rootView.findViewById(id);
      if (textOriginProductPrice == null) {
        break missingId;
      }

      id = R.id.text_product_bonus;
      TextView textProductBonus = rootView.findViewById(id);
      if (textProductBonus == null) {
        break missingId;
      }

      id = R.id.text_product_name;
      TextView textProductName = rootView.findViewById(id);
      if (textProductName == null) {
        break missingId;
      }

      id = R.id.text_product_price;
      TextView textProductPrice = rootView.findViewById(id);
      if (textProductPrice == null) {
        break missingId;
      }

      id = R.id.text_sale_product_price;
      TextView textSaleProductPrice = rootView.findViewById(id);
      if (textSaleProductPrice == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout, even when every child
      // lookup succeeded.
      return new ItemShopProductBinding((ConstraintLayout) rootView, guide1, guide2,
          imageProductImage, imageProductPrice, layoutProduct, layoutProductPrice,
          layoutSaleProductPrice, textBest, textOriginProductPrice, textProductBonus,
          textProductName, textProductPrice, textSaleProductPrice);
    }
    // For example, if text_best is missing, the seven earlier lookups pass, id holds
    // R.id.text_best, and getResourceName yields its package:type/name string.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get a NullPointerException, not a custom type, when the layout lacks a required
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
