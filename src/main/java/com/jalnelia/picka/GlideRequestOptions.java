package com.jalnelia.picka;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Overrides the RequestOptions builder methods so each one returns GlideRequestOptions, which
 * keeps chained calls typed as this subclass. Each cast holds because the superclass builders
 * return the same instance or a clone of it, and both keep the runtime class.
 */
public final class GlideRequestOptions extends RequestOptions implements Cloneable {

    @Override
    public GlideRequestOptions override(int overrideWidth, int overrideHeight) {
        return (GlideRequestOptions) super.override(overrideWidth, overrideHeight);
    }

    @Override
    public GlideRequestOptions priority(Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    @Override
    public <Y> GlideRequestOptions set(Option<Y> option, Y value) {
        return (GlideRequestOptions) super.set(option, value);
    }

    /**
     * Only narrows the return type of the superclass method of the same name. Any behaviour comes
     * from the superclass.
     */
    @Override
    public GlideRequestOptions c0(com.bumptech.glide.load.g_2 signature) {
        return (GlideRequestOptions) super.c0(signature);
    }

    @Override
    public GlideRequestOptions sizeMultiplier(float sizeMultiplier) {
        return (GlideRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public GlideRequestOptions e0(boolean skipMemoryCacheSet) {
        return (GlideRequestOptions) super.e0(skipMemoryCacheSet);
    }

    @Override
    public GlideRequestOptions f0(Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.f0(transformation);
    }

    @Override
    public GlideRequestOptions j0(boolean isTransformationSetSet) {
        return (GlideRequestOptions) super.j0(isTransformationSetSet);
    }

    @Override
    public GlideRequestOptions apply(com.bumptech.glide.request.BaseRequestOptions<?> other) {
        return (GlideRequestOptions) super.apply(other);
    }

    /**
     * Cloning keeps the runtime class, which is what makes this downcast valid. Mutating the clone
     * leaves the original options untouched.
     */
    @Override
    public GlideRequestOptions clone() {
        return (GlideRequestOptions) super.clone();
    }

    @Override
    public GlideRequestOptions decode(Class<?> resourceClass) {
        return (GlideRequestOptions) super.decode(resourceClass);
    }

    @Override
    public GlideRequestOptions diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public GlideRequestOptions downsample(DownsampleStrategy downsampleStrategy) {
        return (GlideRequestOptions) super.downsample(downsampleStrategy);
    }

    @Override
    public GlideRequestOptions b() {
        return (GlideRequestOptions) super.b();
    }

    @Override
    public GlideRequestOptions P() {
        return (GlideRequestOptions) super.P();
    }

    @Override
    public GlideRequestOptions Q() {
        return (GlideRequestOptions) super.Q();
    }

    @Override
    public GlideRequestOptions R() {
        return (GlideRequestOptions) super.R();
    }

    /**
     * Unlike the other overrides, this one ignores the value the superclass returns and returns
     * this instead. Callers therefore get back the same instance even if the superclass were to
     * return a different object.
     */
    @Override
    public GlideRequestOptions O() {
        super.O();
        return this;
    }

}
