/*
 * Abstract data-binding base for the item_asset row, exposing eight views: two RoundedImageViews,
 * three ImageViews, the root layout, a Lottie animation and a title. The protected constructor
 * receives them in layout binding order from a concrete subclass, and the short inflate adds the
 * default binding component before delegating to ViewDataBinding.inflateInternal.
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
import com.makeramen.roundedimageview.RoundedImageView;
import com.jalnelia.picka.R;

public abstract class ItemAssetBinding extends ViewDataBinding {
    public final ImageView imageAvatar;
    public final ImageView imageBadge;
    public final RoundedImageView imageCover;
    public final ImageView imageFrame;
    public final RoundedImageView imageIcon;
    public final ConstraintLayout layoutRoot;
    public final LottieAnimationView lottieAsset;
    public final TextView textTitle;

    /**
     * The last argument is named header but lands in textTitle; position, not parameter name,
     * decides which view each field receives.
     */
    protected ItemAssetBinding(Object bindingComponent, View root, int localFieldCount, RoundedImageView imageCover, RoundedImageView imageIcon, ImageView imageBadge, ImageView imageFrame, ImageView imageAvatar, ConstraintLayout layoutRoot, LottieAnimationView lottieAsset, TextView header) {
        super(bindingComponent, root, localFieldCount);
        this.imageCover = imageCover;
        this.imageIcon = imageIcon;
        this.imageBadge = imageBadge;
        this.imageFrame = imageFrame;
        this.imageAvatar = imageAvatar;
        this.layoutRoot = layoutRoot;
        this.lottieAsset = lottieAsset;
        this.textTitle = header;
    }

    public static ItemAssetBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemAssetBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // Deprecated, yet both inflate paths end here; the cast relies on inflateInternal pairing
        // R.layout.item_asset with a subclass of this type.
        return (ItemAssetBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_asset, root, attachToRoot, bindingComponent);
    }
}
