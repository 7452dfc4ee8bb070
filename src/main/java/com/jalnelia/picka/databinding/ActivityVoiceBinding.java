/*
 * Gives typed access to the activity_voice views: a circular end button, a circular user image,
 * and text views for sound time and user name. inflate builds the layout and hands it to bind.
 * bind checks the four ids in a fixed order and constructs the holder only when every one is
 * present. A failure stops at the first missing id and becomes a NullPointerException carrying
 * that id's resource name.
 */
package com.jalnelia.picka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalnelia.picka.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityVoiceBinding {
  @NonNull
  public final CircleImageView btnSoundEnd;

  @NonNull
  public final CircleImageView imageUser;

  @NonNull
  public final TextView textSoundTime;

  @NonNull
  public final TextView textUserName;

  private ActivityVoiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView btnSoundEnd, @NonNull CircleImageView imageUser,
      @NonNull TextView textSoundTime, @NonNull TextView textUserName) {
    this.btnSoundEnd = btnSoundEnd;
    this.imageUser = imageUser;
    this.textSoundTime = textSoundTime;
    this.textUserName = textUserName;
  }

  @NonNull
  public static ActivityVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps root as the layout's own top view; the later addView attaches it
    // on request, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_voice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVoiceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Order matters for error reporting: the first missing view among btn_sound_end, image_user,
    // text_sound_time and text_user_name is the one named.
    missingId: {
      id = R.id.btn_sound_end;
      CircleImageView btnSoundEnd = rootView.findViewById(id);
      if (btnSoundEnd == null) {
        break missingId;
      }

      id = R.id.image_user;
      CircleImageView imageUser = rootView.findViewById(id);
      if (imageUser == null) {
        break missingId;
      }

      id = R.id.text_sound_time;
      TextView textSoundTime = rootView.findViewById(id);
      if (textSoundTime == null) {
        break missingId;
      }

      id = R.id.text_user_name;
      TextView textUserName = rootView.findViewById(id);
      if (textUserName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityVoiceBinding((ConstraintLayout) rootView, btnSoundEnd, imageUser,
          textSoundTime, textUserName);
    }
    // getResourceName turns the integer id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
