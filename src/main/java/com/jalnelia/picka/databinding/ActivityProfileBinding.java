/*
 * Holds direct references to the views of the activity_profile layout so callers can use them
 * without repeated findViewById calls. inflate builds the view tree from the layout and hands its
 * root to bind. bind looks up each required child by ID in a fixed order and fails on the first
 * one that is absent. Only a fully resolved set reaches the private constructor, so every public
 * field is non-null once an instance exists. getRoot returns the top-level ConstraintLayout, which
 * is the view a caller sets as content or adds to a parent.
 */
package com.jalnelia.picka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalnelia.picka.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityProfileBinding {
  /**
   * Top-level view of the layout. bind casts the view it is given to ConstraintLayout, so a root
   * of any other type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final View backgroundProfileDim;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ConstraintLayout btnEditImageBackground;

  @NonNull
  public final ConstraintLayout btnEditImageProfile;

  @NonNull
  public final ImageView btnEditName;

  @NonNull
  public final ImageView imageBackgroundProfile;

  @NonNull
  public final CircleImageView imageProfile;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textStatusMessage;

  /**
   * Only bind calls this, and only after each argument has passed its null check.
   */
  private ActivityProfileBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull View backgroundProfileDim, @NonNull ImageView btnBack,
      @NonNull ConstraintLayout btnEditImageBackground,
      @NonNull ConstraintLayout btnEditImageProfile, @NonNull ImageView btnEditName,
      @NonNull ImageView imageBackgroundProfile, @NonNull ImageView imageCameraProfile,
      @NonNull ImageView imageCameraProfileBackground, @NonNull CircleImageView imageProfile,
      @NonNull ConstraintLayout layoutProfile, @NonNull ConstraintLayout layoutProfileBottom,
      @NonNull TextView textName, @NonNull TextView textStatusMessage) {
    this.rootLayout = rootLayout;
    this.backgroundProfileDim = backgroundProfileDim;
    this.btnBack = btnBack;
    this.btnEditImageBackground = btnEditImageBackground;
    this.btnEditImageProfile = btnEditImageProfile;
    this.btnEditName = btnEditName;
    this.imageBackgroundProfile = imageBackgroundProfile;
    this.imageProfile = imageProfile;
    this.textName = textName;
    this.textStatusMessage = textStatusMessage;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the returned view is the layout's own root rather than
    // parent, while parent still supplies layout parameters. When attachToParent is true the root
    // is added by hand afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup in progress, so a break out of the labelled block
    // leaves it naming the view that was missing. The first absent view in this order is the one
    // reported, and no later lookup runs.
    int id;
    missingId: {
      id = R.id.background_profile_dim;
      View backgroundProfileDim = rootView.findViewById(id);
      if (backgroundProfileDim == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_edit_image_background;
      ConstraintLayout btnEditImageBackground = rootView.findViewById(id);
      if (btnEditImageBackground == null) {
        break missingId;
      }

      id = R.id.btn_edit_image_profile;
      ConstraintLayout btnEditImageProfile = rootView.findViewById(id);
      if (btnEditImageProfile == null) {
        break missingId;
      }

      id = R.id.btn_edit_name;
      ImageView btnEditName = rootView.findViewById(id);
      if (btnEditName == null) {
        break missingId;
      }

      id = R.id.image_background_profile;
      ImageView imageBackgroundProfile = rootView.findViewById(id);
      if (imageBackgroundProfile == null) {
        break missingId;
      }

      id = R.id.image_camera_profile;
      ImageView imageCameraProfile = rootView.findViewById(id);
      if (imageCameraProfile == null) {
        break missingId;
      }

      id = R.id.image_camera_profile_background;
      ImageView imageCameraProfileBackground = rootView.findViewById(id);
      if (imageCameraProfileBackground == null) {
        break missingId;
      }

      id = R.id.image_profile;
      CircleImageView imageProfile = rootView.findViewById(id);
      if (imageProfile == null) {
        break missingId;
      }

      id = R.id.layout_profile;
      ConstraintLayout layoutProfile = rootView.findViewById(id);
      if (layoutProfile == null) {
        break missingId;
      }

      id = R.id.layout_profile_bottom;
      ConstraintLayout layoutProfileBottom = rootView.findViewById(id);
      if (layoutProfileBottom == null) {
        break missingId;
      }

      id = R.id.text_name;
      TextView textName = rootView.findViewById(id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.text_status_message;
      TextView textStatusMessage = rootView.findViewById(id);
      if (textStatusMessage == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view.
      return new ActivityProfileBinding((ConstraintLayout) rootView, backgroundProfileDim, btnBack,
          btnEditImageBackground, btnEditImageProfile, btnEditName, imageBackgroundProfile,
          imageCameraProfile, imageCameraProfileBackground, imageProfile, layoutProfile,
          layoutProfileBottom, textName, textStatusMessage);
    }
    // getResourceName turns the numeric ID into a readable package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
