/*
 * Holds the views of the activity_image layout: a back button and an ImageViewPager under a
 * ConstraintLayout root. inflate creates the layout and delegates to bind. bind looks up each
 * required view by id and either returns a complete holder or throws, naming the first id it could
 * not find.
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
import com.jalnelia.picka.ui.custom.ImageViewPager;

public final class ActivityImageBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageViewPager photoPager;

  private ActivityImageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBack,
      @NonNull ImageViewPager photoPager) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.photoPager = photoPager;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view by hand so that root is the layout itself, not the
    // parent LayoutInflater returns when attaching. Because of this, attachToParent set to true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Labeled block: any failed lookup breaks out and skips the return, with id still holding the
    // missing view's id.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.pager_photo;
      ImageViewPager photoPager = rootView.findViewById(id);
      if (photoPager == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type fails here
      // with ClassCastException.
      return new ActivityImageBinding((ConstraintLayout) rootView, btnBack, photoPager);
    }
    // For example, if pager_photo is absent, the back button lookup succeeds, id equals
    // R.id.pager_photo and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
