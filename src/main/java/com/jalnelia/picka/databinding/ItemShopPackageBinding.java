/*
 * Binds the shop package list item layout to typed view fields. inflate creates the view tree from
 * the layout resource and hands it to bind. bind checks that each required child exists and builds
 * the binding. Callers read the price and name text views through the public fields and use
 * getRoot to get the view to attach or recycle.
 */
package com.jalnelia.picka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.jalnelia.picka.R;

public final class ItemShopPackageBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView originPackagePrice;

  @NonNull
  public final TextView productName;

  @NonNull
  public final TextView salePackagePrice;

  private ItemShopPackageBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guide1,
      @NonNull ConstraintLayout rootLayout, @NonNull ConstraintLayout layoutPackagePrice,
      @NonNull ConstraintLayout layoutProduct, @NonNull TextView originPackagePrice,
      @NonNull TextView productName, @NonNull TextView salePackagePrice) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.originPackagePrice = originPackagePrice;
    this.productName = productName;
    this.salePackagePrice = salePackagePrice;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShopPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply layout params without adding
    // the view yet. The manual addView below means parent must be non-null whenever attachToParent
    // is true, or a NullPointerException follows.
    View root = inflater.inflate(R.layout.item_shop_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShopPackageBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by resource name.
    int id;
    // Each failed lookup stores its id and breaks out of this labeled block, skipping the return
    // below. Control then reaches the throw, so only the first missing view is reported.
    missingId: {
      Guideline guide1 = rootView.findViewById(R.id.guide_1);
      if (guide1 == null) {
        id = R.id.guide_1;
        break missingId;
      }

      // The root view itself serves as rootLayout, so it must be a ConstraintLayout; any other
      // root type fails here with a ClassCastException.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      ConstraintLayout layoutPackagePrice = rootView.findViewById(R.id.layout_package_price);
      if (layoutPackagePrice == null) {
        id = R.id.layout_package_price;
        break missingId;
      }

      ConstraintLayout layoutProduct = rootView.findViewById(R.id.layout_product);
      if (layoutProduct == null) {
        id = R.id.layout_product;
        break missingId;
      }

      TextView originPackagePrice = rootView.findViewById(R.id.text_origin_package_price);
      if (originPackagePrice == null) {
        id = R.id.text_origin_package_price;
        break missingId;
      }

      TextView productName = rootView.findViewById(R.id.text_product_name);
      if (productName == null) {
        id = R.id.text_product_name;
        break missingId;
      }

      TextView salePackagePrice = rootView.findViewById(R.id.text_sale_package_price);
      if (salePackagePrice == null) {
        id = R.id.text_sale_package_price;
        break missingId;
      }

      // The same root view is passed as both rootView and rootLayout, so getRoot() and rootLayout
      // refer to one object.
      return new ItemShopPackageBinding((ConstraintLayout) rootView, guide1, rootLayout,
          layoutPackagePrice, layoutProduct, originPackagePrice, productName, salePackagePrice);
    }
    // getResourceName returns the full package:type/entry form, so the message names the layout id
    // in readable form rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
