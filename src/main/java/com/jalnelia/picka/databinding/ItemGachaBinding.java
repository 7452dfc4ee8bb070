/*
 * Binds the gacha item layout. inflate builds the view tree, and bind requires both the btn_gacha
 * layout and the image_gacha image before it builds the binding. If either is missing, bind throws
 * with that ID's resource name. Only the root and btnGacha are exposed to callers.
 */
package com.jalnelia.picka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalnelia.picka.R;

public final class ItemGachaBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout btnGacha;

  private ItemGachaBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout btnGacha,
      @NonNull ImageView imageGacha) {
    this.rootView = rootView;
    this.btnGacha = btnGacha;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGachaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_gacha, parent, false);
    // parent must be non-null when attachToParent is true; the inflation above used it only for
    // layout parameters.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGachaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before each lookup so that a break reports the view that was null, checking
      // btn_gacha before image_gacha.
      id = R.id.btn_gacha;
      ConstraintLayout btnGacha = rootView.findViewById(R.id.btn_gacha);
      if (btnGacha == null) {
        break missingId;
      }

      id = R.id.image_gacha;
      ImageView imageGacha = rootView.findViewById(R.id.image_gacha);
      if (imageGacha == null) {
        break missingId;
      }

      return new ItemGachaBinding((ConstraintLayout) rootView, btnGacha, imageGacha);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
