/*
 * Holds typed references to the views of the activity_asset_image layout. The class is abstract:
 * inflateInternal builds the concrete binding for that layout id, and that binding passes each
 * view it finds to the protected constructor. Callers normally use the three-argument inflate,
 * which supplies the default binding component.
 */
package com.jalnelia.picka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.github.chrisbanes.photoview.PhotoView;
import com.jalnelia.picka.R;

/**
 * Binding for the archive image viewer: a fitted image, a scrolling long image, or a Lottie animation.
 */
public abstract class ActivityAssetImageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final PhotoView imageAsset;

  @NonNull
  public final PhotoView imageAssetScrolling;

  @NonNull
  public final ConstraintLayout layoutTop;

  @NonNull
  public final LottieAnimationView lottieAnimation;

  @NonNull
  public final NestedScrollView nestedScrollImage;

  @NonNull
  public final TextView textTitle;

  protected ActivityAssetImageBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView buttonBack, PhotoView imageAsset, PhotoView imageAssetScrolling, ConstraintLayout layoutTop, LottieAnimationView lottieAnimation, NestedScrollView nestedScrollImage, TextView textTitle) {
    // _localFieldCount is handed to ViewDataBinding, which sizes its slots for observed variables
    // by it.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonBack = buttonBack;
    this.imageAsset = imageAsset;
    this.imageAssetScrolling = imageAssetScrolling;
    this.layoutTop = layoutTop;
    this.lottieAnimation = lottieAnimation;
    this.nestedScrollImage = nestedScrollImage;
    this.textTitle = textTitle;
  }

  @NonNull
  public static ActivityAssetImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAssetImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated view is added to root; with false, root only supplies
    // layout parameters, and the caller must attach the view itself.
    return ViewDataBinding.<ActivityAssetImageBinding>inflateInternal(inflater, R.layout.activity_asset_image, root, attachToRoot, component);
  }
}
