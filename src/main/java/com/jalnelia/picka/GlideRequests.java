/*
 * Glide request manager whose typed builders are GlideRequest instances. as(Class) constructs one
 * directly, and the asX and loadX helpers cast what the superclass returns, which works only when
 * the superclass builds those requests through the overridden as(Class). The options hook wraps
 * plain RequestOptions before storing them.
 */
package com.jalnelia.picka;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * Request manager that hands out {@link GlideRequest} builders.
 */
public class GlideRequests extends RequestManager {
  public GlideRequests(
      com.bumptech.glide.Glide glide,
      Lifecycle lifecycle,
      RequestManagerTreeNode treeNode,
      Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  @Override
  public <ResourceType> GlideRequest<ResourceType> as(
      Class<ResourceType> resourceClass) {
    // Every typed request built through this method starts here, receiving this manager plus the
    // inherited glide and context fields, so the builder is bound to this manager.
    return new GlideRequest<>(glide, this, resourceClass, context);
  }

  @Override
  public GlideRequest<Bitmap> asBitmap() {
    // Cast succeeds only if super.asBitmap builds its request through the overridden as(Class);
    // otherwise ClassCastException is thrown.
    return (GlideRequest<Bitmap>) super.asBitmap();
  }

  @Override
  public GlideRequest<Drawable> asDrawable() {
    return (GlideRequest<Drawable>) super.asDrawable();
  }

  public GlideRequest<com.bumptech.glide.load.resource.gif.GifDrawable> asGifRequest() {
    return (GlideRequest<com.bumptech.glide.load.resource.gif.GifDrawable>) super.asGif();
  }

  public GlideRequest<Drawable> loadBitmap(Bitmap bitmap) {
    // The inherited load overloads remain with their base return type; these renamed helpers cast
    // the same Drawable request to GlideRequest.
    return (GlideRequest<Drawable>) super.load(bitmap);
  }

  public GlideRequest<Drawable> loadFile(File file) {
    return (GlideRequest<Drawable>) super.load(file);
  }

  public GlideRequest<Drawable> loadResourceId(Integer resourceId) {
    return (GlideRequest<Drawable>) super.load(resourceId);
  }

  public GlideRequest<Drawable> loadString(String string) {
    return (GlideRequest<Drawable>) super.load(string);
  }

  /**
   * Plain RequestOptions are wrapped in a new GlideRequestOptions before they are stored, so stored
   * options are always GlideRequestOptions.
   */
  @Override
  protected void setRequestOptions(
      RequestOptions options) {
    if (options instanceof GlideRequestOptions) {
      super.setRequestOptions(options);
    } else {
      // Any other RequestOptions is applied onto a fresh GlideRequestOptions, and that new object
      // is what gets stored.
      super.setRequestOptions(new GlideRequestOptions().apply(options));
    }
  }
}
