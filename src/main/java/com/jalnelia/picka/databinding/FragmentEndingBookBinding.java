/*
 * Wraps the ending-book layout: a header, a RecyclerView list and a progress bar under a
 * ConstraintLayout root. inflate builds the view tree and hands it to bind. bind finds the three
 * children by ID and throws naming the first one that is absent, so callers get either a complete
 * binding or an exception.
 */
package com.jalnelia.picka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnelia.picka.R;

public final class FragmentEndingBookBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layoutHeader;

  @NonNull
  public final RecyclerView listEndingBook;

  @NonNull
  public final ProgressBar progressBar;

  private FragmentEndingBookBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layoutHeader, @NonNull RecyclerView listEndingBook,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.layoutHeader = layoutHeader;
    this.listEndingBook = listEndingBook;
    this.progressBar = progressBar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEndingBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent only supplies layout params. Attaching is
    // done by hand below, which keeps the returned root as the inflated layout itself rather than
    // the parent.
    View root = inflater.inflate(R.layout.fragment_ending_book, parent, false);
    // When attachToParent is true, parent must be non-null despite its Nullable annotation, or
    // addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEndingBookBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks to the throw, with id still holding the missing view's ID for the
    // message.
    missingId: {
      id = R.id.layout_header;
      LinearLayout layoutHeader = rootView.findViewById(id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.list_ending_book;
      RecyclerView listEndingBook = rootView.findViewById(id);
      if (listEndingBook == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      return new FragmentEndingBookBinding((ConstraintLayout) rootView, layoutHeader,
          listEndingBook, progressBar);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
