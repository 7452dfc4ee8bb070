/*
 * Wraps the three-button dialog layout so callers get its buttons without looking them up. inflate
 * always inflates without attaching, adds the view to parent itself when asked, then passes the
 * root to bind. bind looks up each button by id and fails fast with the resource name of the first
 * one that is absent.
 */
package com.jalnelia.picka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.jalnelia.picka.R;

/**
 * View binding for the dialog with three buttons (ok, middle, cancel).
 */
public final class DialogThreeButtonTypeBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final Button btnMiddle;

  @NonNull
  public final Button btnCancel;

  private DialogThreeButtonTypeBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnOk, @NonNull Button btnMiddle, @NonNull Button btnCancel) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.btnMiddle = btnMiddle;
    this.btnCancel = btnCancel;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogThreeButtonTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogThreeButtonTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the returned view the layout root, not the parent.
    // If attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_three_button_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogThreeButtonTypeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before the null check, so after a break, id names the first
    // missing view. For example, if btn_middle is absent, btn_cancel is never looked up.
    missingId: {
      id = R.id.btn_ok;
      Button btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.btn_middle;
      Button btnMiddle = rootView.findViewById(id);
      if (btnMiddle == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      Button btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new DialogThreeButtonTypeBinding((ConstraintLayout) rootView, btnOk, btnMiddle, btnCancel);
    }
    // The numeric id is turned into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
