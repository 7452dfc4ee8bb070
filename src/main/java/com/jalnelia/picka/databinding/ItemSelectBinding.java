/*
 * Holds the views of the item_select layout so a caller can read and update them directly. inflate
 * creates the view tree and passes its root to bind, which resolves each required child by ID and
 * throws if one is absent. The constructor is reached only after all lookups succeed, so the
 * public fields are never null. getRoot returns the top-level ConstraintLayout.
 */
package com.jalnelia.picka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalnelia.picka.R;

public final class ItemSelectBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout btnOptionGold;

  @NonNull
  public final ImageView gachaRewardImage;

  @NonNull
  public final ImageView optionSelectImage;

  @NonNull
  public final TextView optionGoldText;

  @NonNull
  public final TextView optionValueText;

  private ItemSelectBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout btnOptionGold, @NonNull ImageView gachaRewardImage,
      @NonNull ImageView optionSelectImage, @NonNull ConstraintLayout layoutSelect,
      @NonNull TextView optionGoldText, @NonNull TextView optionValueText) {
    this.rootLayout = rootLayout;
    this.btnOptionGold = btnOptionGold;
    this.gachaRewardImage = gachaRewardImage;
    this.optionSelectImage = optionSelectImage;
    this.optionGoldText = optionGoldText;
    this.optionValueText = optionValueText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemSelectBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // attach is false so the returned view is this layout's root instead of parent. The root is
    // added to parent afterwards only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so after a break it names the missing view. For example,
    // with btn_option_gold absent, the message names that ID and no later lookup runs.
    int id;
    missingId: {
      id = R.id.btn_option_gold;
      ConstraintLayout btnOptionGold = rootView.findViewById(id);
      if (btnOptionGold == null) {
        break missingId;
      }

      id = R.id.image_gacha_reward;
      ImageView gachaRewardImage = rootView.findViewById(id);
      if (gachaRewardImage == null) {
        break missingId;
      }

      id = R.id.image_option_select;
      ImageView optionSelectImage = rootView.findViewById(id);
      if (optionSelectImage == null) {
        break missingId;
      }

      id = R.id.layout_select;
      ConstraintLayout layoutSelect = rootView.findViewById(id);
      if (layoutSelect == null) {
        break missingId;
      }

      id = R.id.text_option_gold;
      TextView optionGoldText = rootView.findViewById(id);
      if (optionGoldText == null) {
        break missingId;
      }

      id = R.id.text_option_value;
      TextView optionValueText = rootView.findViewById(id);
      if (optionValueText == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout, or this cast throws a ClassCastException.
      return new ItemSelectBinding((ConstraintLayout) rootView, btnOptionGold, gachaRewardImage,
          optionSelectImage, layoutSelect, optionGoldText, optionValueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException carrying the resource name, never by
    // returning null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
