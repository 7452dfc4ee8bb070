/*
 * Holds typed references to the views of the dialog_gacha layout. Both inflate overloads build the
 * view tree and pass its root to bind. bind looks up each required view by ID and stops at the
 * first one it cannot find, throwing with that ID's resource name. When every view is found, it
 * wraps the root and the found views in a new instance, and getRoot hands the root back.
 */
package com.jalnelia.picka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalnelia.picka.R;

public final class DialogGachaBinding {
  /**
   * The top of the inflated tree; bind fills it by casting the view it receives to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnCancel;

  @NonNull
  public final Button btnGacha;

  @NonNull
  public final ImageView imageRoulette;

  @NonNull
  public final ConstraintLayout layoutReward;

  @NonNull
  public final TextView textGachaOpenNext;

  @NonNull
  public final TextView textGachaOpenNextContents;

  @NonNull
  public final TextView textReward;

  private DialogGachaBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnCancel,
      @NonNull Button btnGacha, @NonNull ConstraintLayout imageBackgroundGacha,
      @NonNull ImageView imageBattery, @NonNull ImageView imageGachaReward,
      @NonNull ImageView imageGold, @NonNull ImageView imageRoulette,
      @NonNull ConstraintLayout layoutReward, @NonNull TextView textGachaOpenNext,
      @NonNull TextView textGachaOpenNextContents, @NonNull TextView textReward,
      @NonNull ImageView textTitle, @NonNull TextView textWinning) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnGacha = btnGacha;
    this.imageRoulette = imageRoulette;
    this.layoutReward = layoutReward;
    this.textGachaOpenNext = textGachaOpenNext;
    this.textGachaOpenNextContents = textGachaOpenNextContents;
    this.textReward = textReward;
  }

  /**
   * Returns the same LinearLayout object that bind received.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root's layout_ attributes have no
   * container to be resolved against.
   */
  @NonNull
  public static DialogGachaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGachaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because inflating with true would return
    // parent instead of the layout's root, and bind would then search from the wrong view and fail
    // the LinearLayout cast.
    View root = inflater.inflate(R.layout.dialog_gacha, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires all thirteen views to exist under rootView, checked in a fixed order. rootView itself
   * must be a LinearLayout, or the cast in the final constructor call throws ClassCastException.
   */
  @NonNull
  public static DialogGachaBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID it is about to look up in id before searching, so breaking out of
    // this labelled block leaves id naming the first view that was not found. For example, if
    // btn_gacha is absent, the block exits after the second lookup with id equal to
    // R.id.btn_gacha.
    missingId: {
      id = R.id.btn_cancel;
      ImageView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_gacha;
      Button btnGacha = rootView.findViewById(id);
      if (btnGacha == null) {
        break missingId;
      }

      id = R.id.image_background_gacha;
      ConstraintLayout imageBackgroundGacha = rootView.findViewById(id);
      if (imageBackgroundGacha == null) {
        break missingId;
      }

      id = R.id.image_battery;
      ImageView imageBattery = rootView.findViewById(id);
      if (imageBattery == null) {
        break missingId;
      }

      id = R.id.image_gacha_reward;
      ImageView imageGachaReward = rootView.findViewById(id);
      if (imageGachaReward == null) {
        break missingId;
      }

      id = R.id.image_gold;
      ImageView imageGold = rootView.findViewById(id);
      if (imageGold == null) {
        break missingId;
      }

      id = R.id.image_roulette;
      ImageView imageRoulette = rootView.findViewById(id);
      if (imageRoulette == null) {
        break missingId;
      }

      id = R.id.layout_reward;
      ConstraintLayout layoutReward = rootView.findViewById(id);
      if (layoutReward == null) {
        break missingId;
      }

      id = R.id.text_gacha_open_next;
      TextView textGachaOpenNext = rootView.findViewById(id);
      if (textGachaOpenNext == null) {
        break missingId;
      }

      id = R.id.text_gacha_open_next_contents;
      TextView textGachaOpenNextContents = rootView.findViewById(id);
      if (textGachaOpenNextContents == null) {
        break missingId;
      }

      id = R.id.text_reward;
      TextView textReward = rootView.findViewById(id);
      if (textReward == null) {
        break missingId;
      }

      id = R.id.text_title;
      ImageView textTitle = rootView.findViewById(id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.text_winning;
      TextView textWinning = rootView.findViewById(id);
      if (textWinning == null) {
        break missingId;
      }

      return new DialogGachaBinding((LinearLayout) rootView, btnCancel, btnGacha,
          imageBackgroundGacha, imageBattery, imageGachaReward, imageGold, imageRoulette,
          layoutReward, textGachaOpenNext, textGachaOpenNextContents, textReward, textTitle,
          textWinning);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its
    // package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
