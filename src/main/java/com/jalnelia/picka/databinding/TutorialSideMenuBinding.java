/*
 * Binds the side-menu tutorial overlay. bind checks that both the arrow and hand images exist
 * under a ConstraintLayout root, then keeps the hand image as a field and the root for getRoot. A
 * missing image stops the lookup and throws a NullPointerException naming that image's resource
 * id.
 */
package com.jalnelia.picka.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalnelia.picka.R;

public final class TutorialSideMenuBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageHand;

  private TutorialSideMenuBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageArrow,
      @NonNull ImageView imageHand) {
    this.rootView = rootView;
    this.imageHand = imageHand;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialSideMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_arrow;
      ImageView imageArrow = rootView.findViewById(id);
      if (imageArrow == null) {
        break missingId;
      }

      id = R.id.image_hand;
      ImageView imageHand = rootView.findViewById(id);
      if (imageHand == null) {
        break missingId;
      }

      // The cast requires rootView itself to be a ConstraintLayout; PlayBinding.bind passes the
      // view it found under layout_tutorial_side_menu here.
      return new TutorialSideMenuBinding((ConstraintLayout) rootView, imageArrow, imageHand);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
