/*
 * Binds the activity_call layout by finding its two required child views once and keeping them in
 * final fields. inflate builds the view tree and then hands it to bind. Callers that already have
 * the tree can call bind directly.
 */
package com.jalnelia.picka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.exoplayer2.ui.PlayerView;
import com.jalnelia.picka.R;

public final class ActivityCallBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout layoutFragment;

  @NonNull
  public final PlayerView playerView;

  private ActivityCallBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout layoutFragment, @NonNull PlayerView playerView) {
    this.rootView = rootView;
    this.layoutFragment = layoutFragment;
    this.playerView = playerView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, so bind receives the new root itself. When attachToParent is
    // true the root is added by hand, which needs a non-null parent or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCallBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of the block with id still holding that view's ID. The exception
    // therefore names the first missing view, and layout_fragment is checked before player_view.
    missingId: {
      id = R.id.layout_fragment;
      FrameLayout layoutFragment = (FrameLayout) rootView.findViewById(id);
      if (layoutFragment == null) {
        break missingId;
      }

      id = R.id.player_view;
      PlayerView playerView = (PlayerView) rootView.findViewById(id);
      if (playerView == null) {
        break missingId;
      }

      return new ActivityCallBinding((ConstraintLayout) rootView, layoutFragment, playerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
