/*
 * Wraps the fragment_code_before_image layout, whose ConstraintLayout root contains an
 * image_before ImageView. inflate hands the new view to bind. bind returns a holder when the image
 * exists and otherwise throws a NullPointerException naming image_before.
 */
package com.jalnelia.picka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalnelia.picka.R;

public final class CodeBeforeImageBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageBefore;

  /**
   * Same object as rootView; bind assigns both from the one root argument.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  private CodeBeforeImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageBefore, @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.imageBefore = imageBefore;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CodeBeforeImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached gives bind the layout root itself; attaching on request needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_code_before_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CodeBeforeImageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A single required lookup; a failure leaves id at R.id.image_before for the error path.
    missingId: {
      id = R.id.image_before;
      ImageView imageBefore = rootView.findViewById(id);
      if (imageBefore == null) {
        break missingId;
      }

      // The root comes from the argument rather than a lookup, so it can never cause a missing-id
      // error, only a ClassCastException if it is not a ConstraintLayout.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new CodeBeforeImageBinding((ConstraintLayout) rootView, imageBefore, rootLayout);
    }
    // getResourceName resolves the id against the root's resources to produce a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
