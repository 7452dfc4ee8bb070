/*
 * Abstract data-binding base for item_story_normal. It holds a story image view, a badge view and
 * a StoryItem variable whose setter a subclass supplies.
 */
package com.jalnelia.picka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.jalnelia.picka.R;
import com.jalnelia.picka.ui.feature.main.story.StoryItem;

public abstract class ItemStoryNormalBinding extends ViewDataBinding {

    public final RoundedImageView imageStory;
    public final ImageView imageBadge;
    protected StoryItem story;

    protected ItemStoryNormalBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RoundedImageView image
            , ImageView imageActor
    ) {
        // The image and imageActor arguments are stored as imageStory and imageBadge.
        super(_bindingComponent, _root, _localFieldCount);
        this.imageStory = image;
        this.imageBadge = imageActor;
    }

    /**
     * Uses the default binding component.
     */
    public static ItemStoryNormalBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemStoryNormalBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            Object component) {
        // Casts the binding created for item_story_normal to this type.
        return (ItemStoryNormalBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_story_normal, root, attachToRoot, component);
    }

    /**
     * getStory returns the stored item, or null until a subclass assigns one.
     */
    public abstract void setStory(StoryItem story);

    public StoryItem getStory() {
        return story;
    }
}
