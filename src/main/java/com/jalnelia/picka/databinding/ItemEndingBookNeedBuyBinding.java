/*
 * Holds the views of the item_ending_book_need_buy layout. inflate creates the tree and passes it
 * to bind, which requires image_lock and text_info to be present. It throws an exception naming
 * the first absent id, or else builds the holder around a ConstraintLayout root.
 */
package com.jalnelia.picka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.makeramen.roundedimageview.RoundedImageView;
import com.jalnelia.picka.R;

public final class ItemEndingBookNeedBuyBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layoutContent;

  @NonNull
  public final TextView textInfo;

  private ItemEndingBookNeedBuyBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView imageLock, @NonNull ConstraintLayout layoutContent,
      @NonNull TextView textInfo) {
    this.rootView = rootView;
    this.layoutContent = layoutContent;
    this.textInfo = textInfo;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEndingBookNeedBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ending_book_need_buy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEndingBookNeedBuyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If image_lock is missing, id keeps this value and the message names it.
      id = R.id.image_lock;
      RoundedImageView imageLock = rootView.findViewById(id);
      if (imageLock == null) {
        break missingId;
      }

      // layoutContent is the root itself, so it needs no lookup and cannot be missing. rootView
      // and layoutContent end up as the same object.
      ConstraintLayout layoutContent = (ConstraintLayout) rootView;

      id = R.id.text_info;
      TextView textInfo = rootView.findViewById(id);
      if (textInfo == null) {
        break missingId;
      }

      // The cast of rootView fails if the item root is not a ConstraintLayout; the line above
      // already relies on the same cast.
      return new ItemEndingBookNeedBuyBinding((ConstraintLayout) rootView, imageLock,
          layoutContent, textInfo);
    }
    // Reached only after a break; the numeric id is turned into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
