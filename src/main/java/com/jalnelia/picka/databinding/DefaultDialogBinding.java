/*
 * Holds typed references to the views of the dialog_default layout. inflate builds the view tree
 * and hands it to bind. bind looks up each required child by id, throws if one is missing, and
 * passes the views it found to the private constructor, so every public field is set once and is
 * never null.
 */
package com.jalnelia.picka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalnelia.picka.R;

public final class DefaultDialogBinding {
  /**
   * Same object as layoutDefaultDialog, because bind passes the root for both arguments.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ConstraintLayout layoutDefaultDialog;

  @NonNull
  public final TextView textContents;

  @NonNull
  public final TextView textTitle;

  private DefaultDialogBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnOk,
      @NonNull View divider1, @NonNull View divider2, @NonNull ImageView iconImage,
      @NonNull ConstraintLayout layoutDefaultDialog, @NonNull TextView textContents,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.iconImage = iconImage;
    this.layoutDefaultDialog = layoutDefaultDialog;
    this.textContents = textContents;
    this.textTitle = textTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DefaultDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DefaultDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params for that parent
    // without adding the view. The add happens explicitly below, so attachToParent true with a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DefaultDialogBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the lookup in progress, so breaking out of this block lets the
    // code after it name the view that was missing.
    missingId: {
      id = R.id.btn_ok;
      Button btnOk = (Button) rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.divider_1;
      View divider1 = rootView.findViewById(id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider_2;
      View divider2 = rootView.findViewById(id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.image_icon;
      ImageView iconImage = (ImageView) rootView.findViewById(id);
      if (iconImage == null) {
        break missingId;
      }

      // The root itself serves as this field, so it must be a ConstraintLayout or the cast throws
      // ClassCastException instead of the missing-view error.
      ConstraintLayout layoutDefaultDialog = (ConstraintLayout) rootView;

      id = R.id.text_contents;
      TextView textContents = (TextView) rootView.findViewById(id);
      if (textContents == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = (TextView) rootView.findViewById(id);
      if (textTitle == null) {
        break missingId;
      }

      return new DefaultDialogBinding(layoutDefaultDialog, btnOk, divider1, divider2,
          iconImage, layoutDefaultDialog, textContents, textTitle);
    }
    // Reached only through a break. getResourceName turns the numeric id of the failed lookup into
    // its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
