/*
 * Holds typed references to the story detail screen's views and inflates
 * R.layout.activity_story_detail through ViewDataBinding.inflateInternal. It also declares four
 * bindable variables: a StoryDetail and three click listeners. Their setters are abstract, so a
 * concrete subclass decides how each value reaches the views. The getters here only return the
 * protected fields. A caller inflates first, then supplies the story and listeners.
 */
package com.jalnelia.picka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.jalnelia.picka.R;
import com.jalnelia.picka.ui.feature.main.story.StoryDetail;

public abstract class ActivityStoryDetailBinding extends ViewDataBinding {

    public final ImageView imageCover;
    public final ImageView imageBackground;
    public final TextView titleText;
    public final View divider;
    public final View viewShadow;
    public final View viewOverlay;
    public final View viewGradient;
    public final RoundedImageView imageThumbnail;
    public final AppBarLayout appBar;
    public final ConstraintLayout layoutTop;
    public final ConstraintLayout layoutBody;
    public final ConstraintLayout layoutBottom;
    public final ConstraintLayout layoutContent;
    public final RecyclerView recyclerScenes;
    public final TextView textSceneTitle;
    public final TextView textRoleName;
    public final TextView textSaveTitle;
    public final TextView textDate;
    public final TextView textPlayButton;
    public final CollapsingToolbarLayout toolbarLayout;
    public final TextView textToolbarTitle;
    /**
     * Nothing in this class writes these four fields, so each getter returns null until a subclass
     * setter stores a value.
     */
    protected View.OnClickListener playClickListener;
    protected View.OnClickListener replaceClickListener;
    protected View.OnClickListener editClickListener;
    protected StoryDetail story;

    /**
     * _localFieldCount is handed straight to ViewDataBinding. The listed view arguments are copied
     * into the public final fields so callers can reach them without a findViewById lookup.
     */
    protected ActivityStoryDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView imageCover
            , ImageView imageBackground
            , TextView titleText
            , View divider
            , View viewShadow
            , View viewOverlay
            , View viewGradient
            , ImageView imageAssetCover
            , RoundedImageView imageThumbnail
            , AppBarLayout appBar
            , ConstraintLayout layoutContainer
            , ConstraintLayout layoutTop
            , ConstraintLayout layoutBody
            , ConstraintLayout layoutBottom
            , ConstraintLayout layoutContent
            , RecyclerView recyclerScenes
            , TextView textSceneTitle
            , TextView textRoleName
            , TextView textSubtitle
            , TextView textCategory
            , TextView textSaveTitle
            , TextView textDate
            , TextView textPlayButton
            , CollapsingToolbarLayout toolbarLayout
            , Toolbar toolbar
            , TextView textToolbarTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageCover = imageCover;
        this.imageBackground = imageBackground;
        this.titleText = titleText;
        this.divider = divider;
        this.viewShadow = viewShadow;
        this.viewOverlay = viewOverlay;
        this.viewGradient = viewGradient;
        this.imageThumbnail = imageThumbnail;
        this.appBar = appBar;
        this.layoutTop = layoutTop;
        this.layoutBody = layoutBody;
        this.layoutBottom = layoutBottom;
        this.layoutContent = layoutContent;
        this.recyclerScenes = recyclerScenes;
        this.textSceneTitle = textSceneTitle;
        this.textRoleName = textRoleName;
        this.textSaveTitle = textSaveTitle;
        this.textDate = textDate;
        this.textPlayButton = textPlayButton;
        this.toolbarLayout = toolbarLayout;
        this.textToolbarTitle = textToolbarTitle;
    }

    /**
     * Falls back to the library's default DataBindingComponent, so callers need not pass one.
     * attachToRoot has the usual LayoutInflater meaning.
     */
    public static ActivityStoryDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityStoryDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            Object component) {
        // inflateInternal inflates activity_story_detail and returns the binding created for that
        // layout. The cast narrows it to this type and throws ClassCastException if the layout
        // maps to another binding class.
        return (ActivityStoryDetailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_story_detail, root, attachToRoot, component);
    }

    /**
     * Abstract because only the concrete binding knows which views use this listener. The getter
     * below reports whatever the subclass last stored.
     */
    public abstract void setPlayClickListener(View.OnClickListener playClickListener);

    public View.OnClickListener getPlayClickListener() {
        return playClickListener;
    }

    public abstract void setReplaceClickListener(View.OnClickListener replaceClickListener);

    public View.OnClickListener getReplaceClickListener() {
        return replaceClickListener;
    }

    public abstract void setEditClickListener(View.OnClickListener editClickListener);

    public View.OnClickListener getEditClickListener() {
        return editClickListener;
    }

    /**
     * The subclass receives the StoryDetail and decides which views it updates. getStory returns
     * the same object, or null before any call.
     */
    public abstract void setStory(StoryDetail story);

    public StoryDetail getStory() {
        return story;
    }
}
