/*
 * Binds the activity_webview layout, which pairs a WebView with a title, back and contact buttons,
 * a top layout and a ContentLoadingProgressBar. bind walks six ids in order and builds the holder
 * only after each one resolves. Otherwise it throws a NullPointerException naming the first absent
 * id. inflate always goes through bind, so both entry points require the same views.
 */
package com.jalnelia.picka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;

import com.jalnelia.picka.R;

public final class ActivityWebviewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnContactServiceCenter;

  @NonNull
  public final ContentLoadingProgressBar progressLoading;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final WebView webLink;

  /**
   * Receives every view bind found; the holder exposes the root through getRoot and five child
   * views as public fields.
   */
  private ActivityWebviewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBack,
      @NonNull TextView btnContactServiceCenter, @NonNull ConstraintLayout layoutTop,
      @NonNull ContentLoadingProgressBar progressLoading, @NonNull TextView textTitle,
      @NonNull WebView webLink) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnContactServiceCenter = btnContactServiceCenter;
    this.progressLoading = progressLoading;
    this.textTitle = textTitle;
    this.webLink = webLink;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly, so root is the layout view that bind expects; attaching
    // afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_contact_service_center;
      TextView btnContactServiceCenter = rootView.findViewById(id);
      if (btnContactServiceCenter == null) {
        break missingId;
      }

      // A layout without layout_top fails here, before the progress bar, title or WebView are
      // looked up.
      id = R.id.layout_top;
      ConstraintLayout layoutTop = rootView.findViewById(id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.progress_loading;
      ContentLoadingProgressBar progressLoading = rootView.findViewById(id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = rootView.findViewById(id);
      if (textTitle == null) {
        break missingId;
      }

      // The WebView is checked last; if it is the only absent view, all five earlier lookups still
      // run before the exception.
      id = R.id.web_link;
      WebView webLink = rootView.findViewById(id);
      if (webLink == null) {
        break missingId;
      }

      // Casting rootView requires the inflated root to be a ConstraintLayout.
      return new ActivityWebviewBinding((ConstraintLayout) rootView, btnBack,
          btnContactServiceCenter, layoutTop, progressLoading, textTitle, webLink);
    }
    // Example: if btn_contact_service_center is missing, the block exits right after the back
    // button succeeds and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
