/*
 * Holds the inflated layout_notice root together with its layout_content child. Either inflate
 * overload loads the layout and passes the root to bind. bind looks the child up by id and wraps
 * both views, failing fast when the child is absent.
 */
package com.jalnelia.picka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.jalnelia.picka.R;

/**
 * View binding for the notice overlay of the play screen; layoutContent is the part that fades.
 */
public final class LayoutNoticeBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layoutContent;

  private LayoutNoticeBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout layoutContent) {
    this.rootView = rootView;
    this.layoutContent = layoutContent;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; parent only supplies layout parameters, and the
    // root is added explicitly when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoticeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_content;
      ConstraintLayout layoutContent = rootView.findViewById(id);
      if (layoutContent == null) {
        break missingId;
      }

      // rootView is cast unchecked, so this binding requires the layout root to be a
      // ConstraintLayout.
      return new LayoutNoticeBinding((ConstraintLayout) rootView, layoutContent);
    }
    // Only a failed lookup gets here; the id's resource name is put in the thrown message to
    // identify the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
