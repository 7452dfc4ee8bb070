package com.jalnelia.picka.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalnelia.picka.R;

/**
 * Binds the tutorial layout; only the hand image is kept.
 */
public final class HandTutorialBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView handImage;

  /**
   * arrowImage is accepted only so that bind can require it; it is not stored.
   */
  private HandTutorialBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrowImage,
      @NonNull ImageView handImage) {
    this.rootView = rootView;
    this.handImage = handImage;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HandTutorialBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // image_arrow must exist even though no field refers to it, and it is checked first so a
      // missing arrow is reported ahead of the hand.
      id = R.id.image_arrow;
      ImageView arrowImage = (ImageView) rootView.findViewById(id);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.id.image_hand;
      ImageView handImage = (ImageView) rootView.findViewById(id);
      if (handImage == null) {
        break missingId;
      }

      return new HandTutorialBinding((ConstraintLayout) rootView, arrowImage, handImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
