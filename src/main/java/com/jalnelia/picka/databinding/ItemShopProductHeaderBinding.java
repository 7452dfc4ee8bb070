/*
 * Wraps the shop list header layout so callers get its image, inner layout and text view without
 * looking them up. inflate always inflates without attaching, adds the view to parent itself when
 * asked, and passes the root to bind. bind finds each view by id in a fixed order and throws with
 * the resource name of the first one that is missing.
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
import com.jalnelia.picka.R;

/**
 * View binding for the shop list header or banner row: an image, or a text block.
 */
public final class ItemShopProductHeaderBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageHeaderImage;

  @NonNull
  public final ConstraintLayout layoutHeader;

  @NonNull
  public final TextView textContent;

  private ItemShopProductHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageHeaderImage, @NonNull ConstraintLayout layoutHeader, @NonNull TextView textContent) {
    this.rootView = rootView;
    this.imageHeaderImage = imageHeaderImage;
    this.layoutHeader = layoutHeader;
    this.textContent = textContent;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShopProductHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShopProductHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root. If attachToParent is true with a
    // null parent, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_shop_product_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShopProductHeaderBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so on a break it names the first missing view. For
    // example, if layout_header is absent, text_content is never looked up.
    missingId: {
      id = R.id.image_header_image;
      ImageView imageHeaderImage = rootView.findViewById(id);
      if (imageHeaderImage == null) {
        break missingId;
      }

      id = R.id.layout_header;
      ConstraintLayout layoutHeader = rootView.findViewById(id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.text_content;
      TextView textContent = rootView.findViewById(id);
      if (textContent == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or the cast throws ClassCastException. layoutHeader is
      // a separate view found under that root.
      return new ItemShopProductHeaderBinding((ConstraintLayout) rootView, imageHeaderImage, layoutHeader, textContent);
    }
    // Converts the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
