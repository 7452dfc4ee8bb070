/*
 * Exposes the views of one friend row from item_friend: a circular profile image and text views
 * for name and status message. bind requires two guidelines and these three views, checks them in
 * order and names the first missing id in a NullPointerException. inflate creates the row and
 * routes it through the same bind.
 */
package com.jalnelia.picka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.jalnelia.picka.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FriendItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView imageProfile;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textStatusMessage;

  /**
   * The guidelines come from bind; the holder exposes only the root, the profile image, the name
   * and the status text.
   */
  private FriendItemBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guide1,
      @NonNull Guideline guide2, @NonNull CircleImageView imageProfile, @NonNull TextView textName,
      @NonNull TextView textStatusMessage) {
    this.rootView = rootView;
    this.imageProfile = imageProfile;
    this.textName = textName;
    this.textStatusMessage = textStatusMessage;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FriendItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind gets the row's own root; with attachToParent set to
    // true the parent must be non-null.
    View root = inflater.inflate(R.layout.item_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FriendItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The guidelines are checked first, so a layout missing guide_1 reports that id even if other
    // views are also missing.
    missingId: {
      id = R.id.guide_1;
      Guideline guide1 = rootView.findViewById(id);
      if (guide1 == null) {
        break missingId;
      }

      id = R.id.guide_2;
      Guideline guide2 = rootView.findViewById(id);
      if (guide2 == null) {
        break missingId;
      }

      id = R.id.image_profile;
      // findViewById infers its return type from this assignment, so a view of another class under
      // image_profile fails with ClassCastException.
      CircleImageView imageProfile = rootView.findViewById(id);
      if (imageProfile == null) {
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

      // The root must be a ConstraintLayout; the cast fails otherwise.
      return new FriendItemBinding((ConstraintLayout) rootView, guide1, guide2, imageProfile,
          textName, textStatusMessage);
    }
    // Example: with text_name absent, the first three lookups succeed, id holds R.id.text_name,
    // and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
