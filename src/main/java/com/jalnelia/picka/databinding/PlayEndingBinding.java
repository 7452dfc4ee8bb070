/*
 * Holds references to the views of the activity_play_ending layout: a back button, a text button,
 * a RecyclerView and a title. inflate creates the tree without attaching it, adds it to the parent
 * when asked, and calls bind. bind checks for each required child in turn and throws, naming the
 * first one that is absent. The toolbar must also be present for bind to succeed, though no field
 * keeps it.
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
import androidx.recyclerview.widget.RecyclerView;

import com.jalnelia.picka.R;

public final class PlayEndingBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnOneStory;

  @NonNull
  public final RecyclerView listRoom;

  @NonNull
  public final TextView textTitle;

  private PlayEndingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBack,
      @NonNull TextView btnOneStory, @NonNull RecyclerView listRoom, @NonNull TextView textTitle,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnOneStory = btnOneStory;
    this.listRoom = listRoom;
    this.textTitle = textTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayEndingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the view is added at most once, below. attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_play_ending, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayEndingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, and id is updated before each one, so the error below names
    // the first view missing in that order.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = (ImageView) rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_one_story;
      TextView btnOneStory = (TextView) rootView.findViewById(id);
      if (btnOneStory == null) {
        break missingId;
      }

      id = R.id.list_room;
      RecyclerView listRoom = (RecyclerView) rootView.findViewById(id);
      if (listRoom == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = (TextView) rootView.findViewById(id);
      if (textTitle == null) {
        break missingId;
      }

      // bind fails if the toolbar id is absent, even though the binding keeps no reference to it.
      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of another type throws ClassCastException
      // rather than the missing-view error.
      return new PlayEndingBinding((ConstraintLayout) rootView, btnBack, btnOneStory, listRoom,
          textTitle, toolbar);
    }
    // getResourceName converts the failed id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
