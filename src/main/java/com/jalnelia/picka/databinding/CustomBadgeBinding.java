/*
 * Wraps the custom badge layout. inflate builds its view tree, and bind finds the single text view
 * and keeps it with the FrameLayout root. If the text view is absent, bind throws.
 */
package com.jalnelia.picka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalnelia.picka.R;

public final class CustomBadgeBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView badgeText;

  private CustomBadgeBinding(@NonNull FrameLayout rootView, @NonNull TextView badgeText) {
    this.rootView = rootView;
    this.badgeText = badgeText;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_badge, parent, false);
    // When attachToParent is true, parent must be non-null because the view is added to it here.
    // Inflating with false first still lets the inflater use parent for layout parameters.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomBadgeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      TextView badgeText = rootView.findViewById(R.id.text_badge);
      if (badgeText == null) {
        id = R.id.text_badge;
        break missingId;
      }
      return new CustomBadgeBinding((FrameLayout) rootView, badgeText);
    }
    // Reached only when the lookup failed; the resource entry name of the missing ID goes into the
    // exception message, and rootView must be a FrameLayout for the success path's cast to hold.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
