/*
 * Wraps Glide's RequestBuilder so that each chained option or load call hands back a GlideRequest
 * rather than the base builder type, which lets callers keep chaining the extra setters defined
 * here. Most overrides forward to the superclass and cast what it returns. A few call the
 * superclass, drop its result and return this instead. Several methods are renamed wrappers that
 * forward to a superclass method with a different name. GlideRequests.as creates instances through
 * the package-private constructor.
 */
package com.jalnelia.picka;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestListener;

import java.io.File;

/**
 * Request builder whose chained option calls return this subclass.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
  /**
   * Package-private, so only code in this package can build instances; GlideRequests.as is the
   * caller shown.
   */
  GlideRequest(com.bumptech.glide.Glide glide, RequestManager requestManager,
      Class<TranscodeType> transcodeClass, Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  @Override
  public GlideRequest<TranscodeType> addListener(RequestListener<TranscodeType> requestListener) {
    // The superclass result is discarded and this builder is returned, so the chain always
    // continues on this instance, whatever addListener itself returns.
    super.addListener(requestListener);
    return this;
  }

  @Override
  public GlideRequest<TranscodeType> apply(com.bumptech.glide.request.BaseRequestOptions<?> options) {
    // The cast works only when the superclass returns a GlideRequest, such as this builder or a
    // copy of it; a plain RequestBuilder here would throw ClassCastException. The same holds for
    // every other cast in this class.
    return (GlideRequest<TranscodeType>) super.apply(options);
  }

  @Override
  public GlideRequest<TranscodeType> clone() {
    // Relies on the superclass clone keeping the runtime class, so that the copy is itself a
    // GlideRequest that can be chained independently of this one.
    return (GlideRequest<TranscodeType>) super.clone();
  }

  @Override
  public GlideRequest<TranscodeType> decode(
      Class<?> decodeClass) {
    return (GlideRequest<TranscodeType>) super.decode(decodeClass);
  }

  @Override
  public GlideRequest<TranscodeType> diskCacheStrategy(
      com.bumptech.glide.load.engine.DiskCacheStrategy diskCacheStrategy) {
    return (GlideRequest<TranscodeType>) super.diskCacheStrategy(diskCacheStrategy);
  }

  @Override
  public GlideRequest<TranscodeType> downsample(
      DownsampleStrategy downsampleStrategy) {
    return (GlideRequest<TranscodeType>) super.downsample(downsampleStrategy);
  }

  public GlideRequest<TranscodeType> setThumbnail(
      RequestBuilder<TranscodeType> thumbnailRequest) {
    // Only the effect of thumbnail on this builder is kept; its return value is ignored and this
    // is returned.
    super.thumbnail(thumbnailRequest);
    return this;
  }

  /**
   * The cast assumes dontAnimate() returns the builder it was called on; a different builder type would
   * throw ClassCastException here.
   */
  public GlideRequest<TranscodeType> disableTransition() {
    return (GlideRequest<TranscodeType>) super.dontAnimate();
  }

  public GlideRequest<TranscodeType> setDecodeFormat(
      com.bumptech.glide.load.DecodeFormat decodeFormat) {
    return (GlideRequest<TranscodeType>) super.format(decodeFormat);
  }

  /**
   * Unlike addListener, this relies on listener returning this builder and casts its result.
   */
  public GlideRequest<TranscodeType> setListener(RequestListener<TranscodeType> listener) {
    return (GlideRequest<TranscodeType>) super.listener(listener);
  }

  @Override
  public GlideRequest<TranscodeType> load(Bitmap bitmap) {
    return (GlideRequest<TranscodeType>) super.load(bitmap);
  }

  @Override
  public GlideRequest<TranscodeType> load(File file) {
    // load(File), load(Object) and load(String) return this after the call, while load(Bitmap) and
    // load(Integer) return the cast superclass result, so the two groups can hand back different
    // instances when the superclass returns something other than this.
    super.load(file);
    return this;
  }

  @Override
  public GlideRequest<TranscodeType> load(Integer resourceId) {
    return (GlideRequest<TranscodeType>) super.load(resourceId);
  }

  @Override
  public GlideRequest<TranscodeType> load(Object model) {
    super.load(model);
    return this;
  }

  @Override
  public GlideRequest<TranscodeType> load(String string) {
    super.load(string);
    return this;
  }

  @Override
  public GlideRequest<TranscodeType> centerCrop() {
    return (GlideRequest<TranscodeType>) super.centerCrop();
  }

  @Override
  public GlideRequest<TranscodeType> centerInside() {
    return (GlideRequest<TranscodeType>) super.centerInside();
  }

  @Override
  public GlideRequest<TranscodeType> fitCenter() {
    return (GlideRequest<TranscodeType>) super.fitCenter();
  }

  public GlideRequest<TranscodeType> setPlaceholderResId(int resourceId) {
    // The int is passed unchanged to placeholder, so callers must supply a drawable resource id
    // that is valid for it.
    return (GlideRequest<TranscodeType>) super.placeholder(resourceId);
  }

  @Override
  public GlideRequest<TranscodeType> override(
      int width, int height) {
    return (GlideRequest<TranscodeType>) super.override(width, height);
  }

  @Override
  public GlideRequest<TranscodeType> priority(Priority priority) {
    return (GlideRequest<TranscodeType>) super.priority(priority);
  }

  @Override
  public <Y> GlideRequest<TranscodeType> set(
      Option<Y> option, Y value) {
    return (GlideRequest<TranscodeType>) super.set(option, value);
  }

  @Override
  public GlideRequest<TranscodeType> signature(
      com.bumptech.glide.load.Key key) {
    return (GlideRequest<TranscodeType>) super.signature(key);
  }

  @Override
  public GlideRequest<TranscodeType> sizeMultiplier(float sizeMultiplier) {
    return (GlideRequest<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
  }

  @Override
  public GlideRequest<TranscodeType> skipMemoryCache(boolean skipMemoryCache) {
    return (GlideRequest<TranscodeType>) super.skipMemoryCache(skipMemoryCache);
  }

  /**
   * The multiplier goes to thumbnail(float) and the result is dropped; this builder is returned as is.
   */
  public GlideRequest<TranscodeType> setSizeMultiplier(float multiplier) {
    super.thumbnail(multiplier);
    return this;
  }

  @Override
  public GlideRequest<TranscodeType> transform(
      Transformation<Bitmap> transformation) {
    return (GlideRequest<TranscodeType>) super.transform(transformation);
  }

  @Override
  public GlideRequest<TranscodeType> onlyRetrieveFromCache(
      boolean isRequired) {
    return (GlideRequest<TranscodeType>) super.onlyRetrieveFromCache(isRequired);
  }
}
