/*
 * Binds the side menu's controls: an auto-mode button with its remaining-time text and three
 * play-speed buttons. bind looks up six views by their drawer IDs, the layout_side_menu container
 * among them, and throws naming the first missing ID. Otherwise it returns an instance that
 * exposes the five controls as final fields.
 */
package com.jalnelia.picka.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalnelia.picka.R;

public final class SideMenuBinding {
  @NonNull
  public final TextView btnAutoMode;

  @NonNull
  public final TextView btnPlaySpeed1;

  @NonNull
  public final TextView btnPlaySpeed2;

  @NonNull
  public final TextView btnPlaySpeed4;

  @NonNull
  public final TextView textAutoModeLeftTime;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private SideMenuBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnAutoMode,
      @NonNull TextView btnPlaySpeed1, @NonNull TextView btnPlaySpeed2,
      @NonNull TextView btnPlaySpeed4, @NonNull ConstraintLayout layoutSideMenu,
      @NonNull TextView textAutoModeLeftTime) {
    this.btnAutoMode = btnAutoMode;
    this.btnPlaySpeed1 = btnPlaySpeed1;
    this.btnPlaySpeed2 = btnPlaySpeed2;
    this.btnPlaySpeed4 = btnPlaySpeed4;
    this.textAutoModeLeftTime = textAutoModeLeftTime;
  }

  /**
   * The field names do not match the IDs. btnAutoMode comes from btn_drawer_auto_mode, and the
   * speed buttons come from btn_drawer_play_speed_1, _2 and _4, so search by ID when tracing a
   * view back to the XML.
   */
  @NonNull
  public static SideMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_drawer_auto_mode;
      TextView btnAutoMode = rootView.findViewById(id);
      if (btnAutoMode == null) {
        break missingId;
      }

      id = R.id.btn_drawer_play_speed_1;
      TextView btnPlaySpeed1 = rootView.findViewById(id);
      if (btnPlaySpeed1 == null) {
        break missingId;
      }

      id = R.id.btn_drawer_play_speed_2;
      TextView btnPlaySpeed2 = rootView.findViewById(id);
      if (btnPlaySpeed2 == null) {
        break missingId;
      }

      id = R.id.btn_drawer_play_speed_4;
      TextView btnPlaySpeed4 = rootView.findViewById(id);
      if (btnPlaySpeed4 == null) {
        break missingId;
      }

      // The container must exist for bind to succeed, even though callers reach only the five
      // controls.
      id = R.id.layout_side_menu;
      ConstraintLayout layoutSideMenu = rootView.findViewById(id);
      if (layoutSideMenu == null) {
        break missingId;
      }

      id = R.id.text_auto_mode_left_time;
      TextView textAutoModeLeftTime = rootView.findViewById(id);
      if (textAutoModeLeftTime == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout without a check. A root of another type throws
      // ClassCastException here, after all six lookups have passed.
      return new SideMenuBinding((ConstraintLayout) rootView, btnAutoMode, btnPlaySpeed1, btnPlaySpeed2,
          btnPlaySpeed4, layoutSideMenu, textAutoModeLeftTime);
    }
    // Reached only through a break, with id naming the view that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
