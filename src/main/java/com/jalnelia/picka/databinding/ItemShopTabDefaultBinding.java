/*
 * Wraps an inflated item_shop_tab_default tree and keeps a typed reference to its title TextView.
 * Both inflate overloads load the layout and hand the root to bind, which finds text_product_title
 * and builds the binding; bind also accepts a tree inflated elsewhere.
 */
package com.jalnelia.picka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.jalnelia.picka.R;

/**
 * View binding for a tab label view (custom view of a TabLayout tab).
 */
public final class ItemShopTabDefaultBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textProductTitle;

  private ItemShopTabDefaultBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textProductTitle) {
    this.rootView = rootView;
    this.textProductTitle = textProductTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShopTabDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShopTabDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, yet parent is still passed so the root gets that
    // parent's layout parameters; attaching, when asked, is done by hand below.
    View root = inflater.inflate(R.layout.item_shop_tab_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShopTabDefaultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.text_product_title;
      TextView textProductTitle = rootView.findViewById(id);
      if (textProductTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ItemShopTabDefaultBinding((ConstraintLayout) rootView, textProductTitle);
    }
    // Reached only when the lookup found nothing; the missing id's resource name goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
