/*
 * Binds the notice dialog layout by plain id lookups. inflate inflates R.layout.dialog_notice
 * detached, optionally adds it to the parent, and passes the root to bind. bind looks up each
 * required view by id and stores it in a final field. It throws a NullPointerException naming the
 * first id it cannot find, so any returned binding has all five view fields non-null. getRoot
 * returns the LinearLayout root.
 */
package com.jalnelia.picka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalnelia.picka.R;

public final class DialogNoticeBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnCancel;

  @NonNull
  public final View btnOk;

  @NonNull
  public final ConstraintLayout btnStopShowToday;

  @NonNull
  public final ImageView imageChecked;

  @NonNull
  public final ImageView imageNotice;

  private DialogNoticeBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnCancel,
      @NonNull View btnOk, @NonNull ConstraintLayout btnStopShowToday,
      @NonNull ImageView imageChecked, @NonNull ImageView imageNotice,
      @NonNull LinearLayout rootLayout) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.btnStopShowToday = btnStopShowToday;
    this.imageChecked = imageChecked;
    this.imageNotice = imageNotice;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is inflated without layout params from any
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding by hand keeps root as the layout's own root. Passing true
    // would make inflate return the parent, and bind would then cast and search the wrong view.
    View root = inflater.inflate(R.layout.dialog_notice, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNoticeBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup break out while id still holds the missing view's
    // id. For example, if btn_ok is absent, id equals R.id.btn_ok when the break happens.
    missingId: {
      id = R.id.btn_cancel;
      ImageView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      View btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.btn_stop_show_today;
      ConstraintLayout btnStopShowToday = rootView.findViewById(id);
      if (btnStopShowToday == null) {
        break missingId;
      }

      id = R.id.image_checked;
      ImageView imageChecked = rootView.findViewById(id);
      if (imageChecked == null) {
        break missingId;
      }

      id = R.id.image_notice;
      ImageView imageNotice = rootView.findViewById(id);
      if (imageNotice == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of the passed view is not a LinearLayout.
      LinearLayout rootLayout = (LinearLayout) rootView;

      return new DialogNoticeBinding((LinearLayout) rootView, btnCancel, btnOk, btnStopShowToday,
          imageChecked, imageNotice, rootLayout);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
