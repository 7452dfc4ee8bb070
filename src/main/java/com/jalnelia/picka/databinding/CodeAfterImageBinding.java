/*
 * Wraps the fragment_code_after_image layout, a ConstraintLayout holding one ImageView. inflate
 * produces the view and bind checks that image_after exists. The returned holder's rootView and
 * rootLayout are the same ConstraintLayout object.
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

public final class CodeAfterImageBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageAfter;

  @NonNull
  public final ConstraintLayout rootLayout;

  private CodeAfterImageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageAfter,
      @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.imageAfter = imageAfter;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CodeAfterImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached ensures bind receives the layout root; attaching afterwards needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_code_after_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CodeAfterImageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // image_after is the only lookup, so it is the only view that can reach the shared error path.
    missingId: {
      id = R.id.image_after;
      ImageView imageAfter = rootView.findViewById(id);
      if (imageAfter == null) {
        break missingId;
      }

      // The root layout is the view passed in, not a lookup, so both constructor arguments refer
      // to one object and any other root type fails this cast.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new CodeAfterImageBinding((ConstraintLayout) rootView, imageAfter, rootLayout);
    }
    // For a layout without image_after, id still equals R.id.image_after and its resource name
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
