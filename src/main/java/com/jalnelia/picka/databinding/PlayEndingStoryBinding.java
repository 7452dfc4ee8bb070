/*
 * Holds references to the views of the activity_play_ending_story layout. Its root is a
 * DrawerLayout holding a back button, an index button, an index list, a message list, a title and
 * a toolbar. inflate builds the tree unattached, adds it to the parent on request and delegates to
 * bind. bind resolves each child by id, throws naming the first missing one, and passes everything
 * it found to the constructor, so every field is set and non-null.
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
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnelia.picka.R;

public final class PlayEndingStoryBinding {
  /**
   * Same object as drawerLayout, because bind passes the root for both.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnIndex;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final RecyclerView listIndex;

  @NonNull
  public final RecyclerView listMessage;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final Toolbar toolbar;

  private PlayEndingStoryBinding(@NonNull DrawerLayout rootView, @NonNull ImageView btnBack,
      @NonNull TextView btnIndex, @NonNull DrawerLayout drawerLayout,
      @NonNull RecyclerView listIndex, @NonNull RecyclerView listMessage,
      @NonNull TextView textTitle, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnIndex = btnIndex;
    this.drawerLayout = drawerLayout;
    this.listIndex = listIndex;
    this.listMessage = listMessage;
    this.textTitle = textTitle;
    this.toolbar = toolbar;
  }

  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayEndingStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding afterwards keeps the parent's layout params while
    // making the add explicit; a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.activity_play_ending_story, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayEndingStoryBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the return and lands on the error path, with id
    // still holding the lookup that failed.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = (ImageView) rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_index;
      TextView btnIndex = (TextView) rootView.findViewById(id);
      if (btnIndex == null) {
        break missingId;
      }

      // The drawer is the root itself rather than a child, so it needs no lookup or null check; a
      // root of another type throws ClassCastException.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.list_index;
      RecyclerView listIndex = (RecyclerView) rootView.findViewById(id);
      if (listIndex == null) {
        break missingId;
      }

      id = R.id.list_message;
      RecyclerView listMessage = (RecyclerView) rootView.findViewById(id);
      if (listMessage == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = (TextView) rootView.findViewById(id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // drawerLayout fills both the private root and the public drawerLayout field.
      return new PlayEndingStoryBinding(drawerLayout, btnBack, btnIndex, drawerLayout,
          listIndex, listMessage, textTitle, toolbar);
    }
    // Example: if list_message is absent, the first three checks pass, id equals
    // R.id.list_message, and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
