/*
 * Wraps an inflated layout whose ConstraintLayout root holds one RecyclerView, exposed as
 * listGold. inflate builds the view tree and passes it to bind, or callers pass an existing tree
 * to bind directly; bind throws if the list is absent.
 */
package com.jalnelia.picka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnelia.picka.R;

public final class GoldFragmentBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView listGold;

  private GoldFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView listGold) {
    this.rootView = rootView;
    this.listGold = listGold;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoldFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build layout params from parent
    // without attaching the view; attachment happens below only when asked, and then parent must
    // not be null.
    View root = inflater.inflate(R.layout.fragment_gold, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoldFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.list_gold;
      RecyclerView listGold = rootView.findViewById(id);
      if (listGold == null) {
        break missingId;
      }

      return new GoldFragmentBinding((ConstraintLayout) rootView, listGold);
    }
    // Reached only through the break, so id still holds the failed lookup and the message carries
    // its full name, such as com.jalnelia.picka:id/list_gold.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
