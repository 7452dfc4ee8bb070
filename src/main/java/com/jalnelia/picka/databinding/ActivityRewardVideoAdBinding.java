/*
 * Declares the view handles and bindable variables for the activity_reward_video_ad layout, plus
 * the static methods that inflate it. Callers use the three-argument inflate, which passes
 * DataBindingUtil's default component on to the four-argument one. A concrete subclass implements
 * the abstract setters that store the view model and the two reward lists, and the getters return
 * whatever was stored.
 */
package com.jalnelia.picka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.jalnelia.picka.R;
import com.jalnelia.picka.ui.feature.shop.freeproduct.videoad.RewardVideoAdViewModel;

import java.util.List;

public abstract class ActivityRewardVideoAdBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageBanner;

    @NonNull
    public final TextView textTitle;

    @NonNull
    public final View dividerLine;

    @NonNull
    public final ImageView imageIcon;

    @NonNull
    public final ImageView imageClose;

    @NonNull
    public final TextView textReward;

    @NonNull
    public final TextView textDescription;

    @NonNull
    public final TextView textCount;

    @NonNull
    public final TextView textLabel;

    /**
     * Starts null; getVideoAdViewModel returns whatever a subclass's setVideoAdViewModel has
     * stored here.
     */
    @Bindable
    protected RewardVideoAdViewModel mVideoAdViewModel;

    /**
     * Element type is Integer; getRewardUrls returns this same list reference without copying it.
     */
    @Bindable
    protected List<Integer> mRewardUrls;

    @Bindable
    protected List<String> mRewardIds;

    /**
     * Receives views already found in the inflated tree. The super call records the component, the
     * root and the number of observed fields before the nine view handles are assigned.
     */
    protected ActivityRewardVideoAdBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView imageBanner, TextView textTitle, View dividerLine, Guideline guideline,
            ImageView imageIcon, ImageView imageClose, ConstraintLayout background,
            TextView textReward, TextView textDescription, TextView textCount, TextView textLabel,
            Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageBanner = imageBanner;
        this.textTitle = textTitle;
        this.dividerLine = dividerLine;
        this.imageIcon = imageIcon;
        this.imageClose = imageClose;
        this.textReward = textReward;
        this.textDescription = textDescription;
        this.textCount = textCount;
        this.textLabel = textLabel;
    }

    /**
     * Abstract, so the concrete binding decides how the value reaches the views; the annotation
     * allows null.
     */
    public abstract void setVideoAdViewModel(@Nullable RewardVideoAdViewModel videoAdViewModel);

    public RewardVideoAdViewModel getVideoAdViewModel() {
        return mVideoAdViewModel;
    }

    public abstract void setRewardUrls(@Nullable List<Integer> rewardUrls);

    public List<Integer> getRewardUrls() {
        return mRewardUrls;
    }

    public abstract void setRewardIds(@Nullable List<String> rewardIds);

    public List<String> getRewardIds() {
        return mRewardIds;
    }

    public static ActivityRewardVideoAdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates R.layout.activity_reward_video_ad through ViewDataBinding.inflateInternal, which
     * returns the binding the library maps to that layout. root may be null, and the new tree is
     * attached to it only when attachToRoot is true.
     */
    @Deprecated
    public static ActivityRewardVideoAdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_reward_video_ad, root, attachToRoot, component);
    }
}
