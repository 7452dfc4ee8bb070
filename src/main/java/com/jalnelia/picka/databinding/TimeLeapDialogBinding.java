/*
 * Binds the time_leap_dialog layout, exposing its root and the confirm TextView. The inflate
 * overloads load the layout and delegate to bind. bind requires btn_confirm to exist under the
 * given root and throws otherwise.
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

/**
 * View binding for the time-leap confirm dialog included in the play screen (layout_dialog_timeleap).
 */
public final class TimeLeapDialogBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnConfirm;

  private TimeLeapDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnConfirm) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeLeapDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeLeapDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches on its own; parent is used only for layout parameters, and the root
    // is added to it afterwards when attachToParent is set.
    View root = inflater.inflate(R.layout.time_leap_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeLeapDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_confirm;
      TextView btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new TimeLeapDialogBinding((ConstraintLayout) rootView, btnConfirm);
    }
    // Runs only when btn_confirm was not found; the message names the missing resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
