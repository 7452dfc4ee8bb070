/*
 * Abstract data-binding base for item_story_big that carries a StoryItem named viewModel. The
 * concrete subclass implements setViewModel and getViewModel returns the protected field; callers
 * reach the views only through the inherited getRoot. inflate delegates to
 * ViewDataBinding.inflateInternal with the default component.
 */
package com.jalnelia.picka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalnelia.picka.R;
import com.jalnelia.picka.ui.feature.main.story.StoryItem;

/**
 * Base binding for a large story item with a single StoryItem variable and no exposed views.
 */
public abstract class ItemStoryBigBinding extends ViewDataBinding {
    /**
     * Null until assigned; getViewModel returns it as is.
     */
    protected StoryItem viewModel;

    protected ItemStoryBigBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setViewModel(StoryItem viewModel);

    public StoryItem getViewModel() {
        return viewModel;
    }

    public static ItemStoryBigBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemStoryBigBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast holds only if inflateInternal maps R.layout.item_story_big to a subclass of
        // this type.
        return (ItemStoryBigBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_story_big, root, attachToRoot, bindingComponent);
    }
}
