/*
 * Holds the views of the activity_timeleap layout: back button, profile image, save list, scroll
 * container, progress bar, toolbar and the empty-state layout. inflate creates the tree and passes
 * it to bind. bind looks up ten ids in a fixed order and builds the holder only when all are
 * found. Otherwise it throws an exception naming the first missing id. The root must be a
 * ConstraintLayout.
 */
package com.jalnelia.picka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnelia.picka.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class TimeLeapBinding {
  /**
   * The root handed to bind, returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final CircleImageView imageProfile;

  /**
   * Container for the state with no saves; callers decide when it is shown.
   */
  @NonNull
  public final ConstraintLayout layoutNoTimeleap;

  @NonNull
  public final RecyclerView listSave;

  @NonNull
  public final NestedScrollView nestedScrollTimeLeap;

  @NonNull
  public final ContentLoadingProgressBar progressLoading;

  @NonNull
  public final Toolbar toolbarTimeLeap;

  /**
   * The arguments arrive in the same order in which bind looks the views up.
   */
  private TimeLeapBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBack,
      @NonNull CircleImageView imageProfile, @NonNull ConstraintLayout layoutDescription,
      @NonNull ConstraintLayout layoutNoTimeleap, @NonNull RecyclerView listSave,
      @NonNull NestedScrollView nestedScrollTimeLeap,
      @NonNull ContentLoadingProgressBar progressLoading, @NonNull TextView textDescription,
      @NonNull TextView textNoTimeleap, @NonNull Toolbar toolbarTimeLeap) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.imageProfile = imageProfile;
    this.layoutNoTimeleap = layoutNoTimeleap;
    this.listSave = listSave;
    this.nestedScrollTimeLeap = nestedScrollTimeLeap;
    this.progressLoading = progressLoading;
    this.toolbarTimeLeap = toolbarTimeLeap;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeLeapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates R.layout.activity_timeleap without attaching, so the parent only supplies layout
    // parameters. It is added below only when attachToParent is true, which then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_timeleap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeLeapBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its search, so a break leaves the failing id for the message. For
    // example, if list_save is absent, the five ids before it were found and id is R.id.list_save.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.image_profile;
      CircleImageView imageProfile = rootView.findViewById(id);
      if (imageProfile == null) {
        break missingId;
      }

      // The description layout must be present for bind to succeed.
      id = R.id.layout_description;
      ConstraintLayout layoutDescription = rootView.findViewById(id);
      if (layoutDescription == null) {
        break missingId;
      }

      id = R.id.layout_no_timeleap;
      ConstraintLayout layoutNoTimeleap = rootView.findViewById(id);
      if (layoutNoTimeleap == null) {
        break missingId;
      }

      id = R.id.list_save;
      RecyclerView listSave = rootView.findViewById(id);
      if (listSave == null) {
        break missingId;
      }

      // The id is written with a capital L, as R.id.nested_scroll_timeLeap; a lookup by any other
      // spelling fails.
      id = R.id.nested_scroll_timeLeap;
      NestedScrollView nestedScrollTimeLeap = rootView.findViewById(id);
      if (nestedScrollTimeLeap == null) {
        break missingId;
      }

      id = R.id.progress_loading;
      ContentLoadingProgressBar progressLoading = rootView.findViewById(id);
      if (progressLoading == null) {
        break missingId;
      }

      // Both text views must be present for bind to succeed.
      id = R.id.text_description;
      TextView textDescription = rootView.findViewById(id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.text_no_timeleap;
      TextView textNoTimeleap = rootView.findViewById(id);
      if (textNoTimeleap == null) {
        break missingId;
      }

      // The last check; this id also has a capital L.
      id = R.id.toolbar_timeLeap;
      Toolbar toolbarTimeLeap = rootView.findViewById(id);
      if (toolbarTimeLeap == null) {
        break missingId;
      }

      // The cast of rootView fails if the tree passed to bind does not have a ConstraintLayout
      // root.
      return new TimeLeapBinding((ConstraintLayout) rootView, btnBack, imageProfile,
          layoutDescription, layoutNoTimeleap, listSave, nestedScrollTimeLeap, progressLoading,
          textDescription, textNoTimeleap, toolbarTimeLeap);
    }
    // Reached only through a break, with id holding the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
