/*
 * Abstract data-binding base for the activity_asset_sound layout, holding four of its views for
 * callers. Instances come from the inflate pair: the short form adds the default binding component
 * and forwards to the deprecated long form, which asks ViewDataBinding.inflateInternal to build
 * the concrete subclass registered for this layout.
 */
package com.jalnelia.picka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.jalnelia.picka.R;

public abstract class ActivityAssetSoundBinding extends ViewDataBinding {
    public final ImageView imageBackground;
    public final LottieAnimationView lottieView;
    public final TextView textSubtitle;
    public final TextView textTitle;

    /**
     * The layoutRoot argument is received in its layout position but not kept; callers reach the
     * root view through the inherited getRoot instead.
     */
    protected ActivityAssetSoundBinding(Object bindingComponent, View root, int localFieldCount, ImageView imageBackground, ConstraintLayout layoutRoot, LottieAnimationView lottieView, TextView textTitle, TextView textSubtitle) {
        super(bindingComponent, root, localFieldCount);
        this.imageBackground = imageBackground;
        this.lottieView = lottieView;
        this.textTitle = textTitle;
        this.textSubtitle = textSubtitle;
    }

    public static ActivityAssetSoundBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityAssetSoundBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast holds because inflateInternal resolves R.layout.activity_asset_sound to its
        // binding subclass; with attachToRoot false the view is inflated against root for layout
        // params but not added to it.
        return (ActivityAssetSoundBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_asset_sound, root, attachToRoot, bindingComponent);
    }
}
