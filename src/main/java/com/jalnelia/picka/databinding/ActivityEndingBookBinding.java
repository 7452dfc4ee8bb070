/*
 * Holds direct references to the views of the activity_ending_book layout so callers can reach
 * them without repeated lookups. A caller either inflates the layout through inflate, which then
 * hands the new tree to bind, or passes an existing tree to bind. bind looks up six ids in a fixed
 * order and builds the holder only when every one is found. Otherwise it throws an exception
 * naming the first id that was absent. The root must be a ConstraintLayout, because bind casts it.
 */
package com.jalnelia.picka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalnelia.picka.R;

public final class ActivityEndingBookBinding {
  /**
   * Returned by getRoot: the same view object that was handed to bind, seen as a ConstraintLayout
   * after the cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final FrameLayout layoutFragment;

  @NonNull
  public final ConstraintLayout layoutGold;

  @NonNull
  public final TextView textGold;

  private ActivityEndingBookBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBack,
      @NonNull ImageView imageGold, @NonNull FrameLayout layoutFragment,
      @NonNull ConstraintLayout layoutGold, @NonNull TextView textGold,
      @NonNull Toolbar toolbarEndingBook) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.layoutFragment = layoutFragment;
    this.layoutGold = layoutGold;
    this.textGold = textGold;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEndingBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so it can supply layout parameters without the
    // view being added yet. The view is added just below, and only when attachToParent is true, so
    // a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_ending_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEndingBookBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before searching, so a break leaves id holding the first view
    // that was not found. For example, if btn_back exists but image_gold does not, id is
    // R.id.image_gold when control leaves the block.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.image_gold;
      ImageView imageGold = rootView.findViewById(id);
      if (imageGold == null) {
        break missingId;
      }

      id = R.id.layout_fragment;
      FrameLayout layoutFragment = rootView.findViewById(id);
      if (layoutFragment == null) {
        break missingId;
      }

      id = R.id.layout_gold;
      ConstraintLayout layoutGold = rootView.findViewById(id);
      if (layoutGold == null) {
        break missingId;
      }

      id = R.id.text_gold;
      TextView textGold = rootView.findViewById(id);
      if (textGold == null) {
        break missingId;
      }

      id = R.id.toolbar_ending_book;
      Toolbar toolbarEndingBook = rootView.findViewById(id);
      if (toolbarEndingBook == null) {
        break missingId;
      }

      return new ActivityEndingBookBinding((ConstraintLayout) rootView, btnBack, imageGold,
          layoutFragment, layoutGold, textGold, toolbarEndingBook);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name so the message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
