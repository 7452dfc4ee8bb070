/*
 * View binding for the item_ending_book_empty layout. It checks that a lock image and an info text
 * exist, then exposes the info text and the root, which also serves as contentLayout.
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

public final class ItemEndingBookEmptyBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView textInfo;

  /**
   * imageLock is checked during bind but never stored, so callers get no field for it.
   */
  private ItemEndingBookEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView imageLock, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView textInfo) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.textInfo = textInfo;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEndingBookEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ending_book_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEndingBookEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_lock;
      RoundedImageView imageLock = (RoundedImageView) rootView.findViewById(id);
      if (imageLock == null) {
        break missingId;
      }

      // contentLayout is the root view itself, not a looked-up child. It and getRoot return the
      // same object.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // If image_lock is found but text_info is missing, id now holds text_info and the exception
      // names that view.
      id = R.id.text_info;
      TextView textInfo = (TextView) rootView.findViewById(id);
      if (textInfo == null) {
        break missingId;
      }

      return new ItemEndingBookEmptyBinding((ConstraintLayout) rootView, imageLock, contentLayout,
          textInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
