/*
 * Holds direct references to the views of the code button screen: a back button, three text
 * buttons and a popup image inside a card. inflate creates the view tree and hands it to bind.
 * bind looks up each ID in turn and either builds the binding or throws, naming the first ID it
 * could not find. Callers take the top-level ConstraintLayout from getRoot to attach it wherever
 * the screen is shown.
 */
package com.jalnelia.picka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalnelia.picka.R;

public final class FragmentCodeButtonBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnCodeCheck;

  @NonNull
  public final TextView btnCodeGold;

  @NonNull
  public final TextView btnCodePass;

  @NonNull
  public final CardView cardImagePopup;

  @NonNull
  public final ImageView imagePopup;

  private FragmentCodeButtonBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBack,
      @NonNull TextView btnCodeCheck, @NonNull TextView btnCodeGold, @NonNull TextView btnCodePass,
      @NonNull ImageView btnDetail, @NonNull CardView cardImagePopup,
      @NonNull ImageView imagePopup, @NonNull LinearLayout layoutBtn,
      @NonNull ConstraintLayout layoutRoot, @NonNull ConstraintLayout layoutPopupImage) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCodeCheck = btnCodeCheck;
    this.btnCodeGold = btnCodeGold;
    this.btnCodePass = btnCodePass;
    this.cardImagePopup = cardImagePopup;
    this.imagePopup = imagePopup;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCodeButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets the inflater derive layout parameters from parent
    // without adding the view. Adding is done below only when asked, so parent must be non-null in
    // that case.
    View root = inflater.inflate(R.layout.fragment_code_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCodeButtonBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup in progress, so a break out of the labelled block
    // reports exactly the view that was null. Checks run in a fixed order, so if both btn_back and
    // btn_detail are missing only btn_back is named.
    int id;
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = rootView.findViewById(R.id.btn_back);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_code_check;
      TextView btnCodeCheck = rootView.findViewById(R.id.btn_code_check);
      if (btnCodeCheck == null) {
        break missingId;
      }

      id = R.id.btn_code_gold;
      TextView btnCodeGold = rootView.findViewById(R.id.btn_code_gold);
      if (btnCodeGold == null) {
        break missingId;
      }

      id = R.id.btn_code_pass;
      TextView btnCodePass = rootView.findViewById(R.id.btn_code_pass);
      if (btnCodePass == null) {
        break missingId;
      }

      id = R.id.btn_detail;
      ImageView btnDetail = rootView.findViewById(R.id.btn_detail);
      if (btnDetail == null) {
        break missingId;
      }

      id = R.id.card_image_popup;
      CardView cardImagePopup = rootView.findViewById(R.id.card_image_popup);
      if (cardImagePopup == null) {
        break missingId;
      }

      id = R.id.image_popup;
      ImageView imagePopup = rootView.findViewById(R.id.image_popup);
      if (imagePopup == null) {
        break missingId;
      }

      id = R.id.layout_btn;
      LinearLayout layoutBtn = rootView.findViewById(R.id.layout_btn);
      if (layoutBtn == null) {
        break missingId;
      }

      // The root itself serves as layoutRoot, so no lookup or null check is made for it; the cast
      // throws ClassCastException if rootView is not a ConstraintLayout.
      ConstraintLayout layoutRoot = (ConstraintLayout) rootView;

      id = R.id.layout_popup_image;
      ConstraintLayout layoutPopupImage = rootView.findViewById(R.id.layout_popup_image);
      if (layoutPopupImage == null) {
        break missingId;
      }

      return new FragmentCodeButtonBinding((ConstraintLayout) rootView, btnBack, btnCodeCheck,
          btnCodeGold, btnCodePass, btnDetail, cardImagePopup, imagePopup, layoutBtn, layoutRoot,
          layoutPopupImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
