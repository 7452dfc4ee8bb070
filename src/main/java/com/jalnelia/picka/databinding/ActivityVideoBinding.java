/*
 * Holds the two views of the activity_video layout: the player surface and a loading progress bar.
 * inflate creates the tree and passes it to bind. bind requires both ids to be present and throws
 * an exception naming the first missing one; otherwise it wraps the root, which must be a
 * ConstraintLayout.
 */
package com.jalnelia.picka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;

import com.google.android.exoplayer2.ui.PlayerView;
import com.jalnelia.picka.R;

public final class ActivityVideoBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ContentLoadingProgressBar progressLoading;

  private ActivityVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull PlayerView playerView, @NonNull ContentLoadingProgressBar progressLoading) {
    this.rootView = rootView;
    this.playerView = playerView;
    this.progressLoading = progressLoading;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only supplies layout parameters. The view is added
    // afterwards only if attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this labelled block skips the return and leaves id set to the lookup that
    // failed.
    missingId: {
      id = R.id.player_view;
      PlayerView playerView = rootView.findViewById(id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.progress_loading;
      ContentLoadingProgressBar progressLoading = rootView.findViewById(id);
      if (progressLoading == null) {
        break missingId;
      }

      // Casting the root fails with a ClassCastException if the view passed to bind is not a
      // ConstraintLayout.
      return new ActivityVideoBinding((ConstraintLayout) rootView, playerView, progressLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
