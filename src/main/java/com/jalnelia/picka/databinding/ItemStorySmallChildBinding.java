/*
 * Declares the data-bound holder for a small story item. It keeps a rounded thumbnail, a lock icon
 * and one StoryItem variable. setStoryItem is abstract, getStoryItem returns the protected
 * mStoryItem field, and the inflate methods build R.layout.item_story_small_child through the data
 * binding library.
 */
package com.jalnelia.picka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.jalnelia.picka.R;
import com.jalnelia.picka.ui.feature.main.story.StoryItem;

public abstract class ItemStorySmallChildBinding extends ViewDataBinding {
  public final ImageView lockIcon;

  public final RoundedImageView thumbnail;

  protected StoryItem mStoryItem;

  protected ItemStorySmallChildBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundedImageView thumbnail, ImageView lockIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.thumbnail = thumbnail;
    this.lockIcon = lockIcon;
  }

  public abstract void setStoryItem(@Nullable StoryItem storyItem);

  public StoryItem getStoryItem() {
    return mStoryItem;
  }

  @NonNull
  public static ItemStorySmallChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component, which is null unless one was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the binding component as a plain Object.
   */
  @NonNull
  @Deprecated
  public static ItemStorySmallChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Attaches the inflated view to root only when attachToRoot is true, and returns the layout's
    // binding cast to this type.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_story_small_child, root, attachToRoot, component);
  }
}
