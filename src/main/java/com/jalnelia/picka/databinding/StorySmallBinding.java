/*
 * Declares the data-binding holder for a small story section from item_story_small: a RecyclerView
 * of stories with title and subtitle texts. It keeps a GenreItem listener variable whose setter
 * each subclass must implement. The static inflate methods build the layout through
 * ViewDataBinding.inflateInternal.
 */
package com.jalnelia.picka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnelia.picka.R;
import com.jalnelia.picka.ui.feature.main.story.GenreItem;

public abstract class StorySmallBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView storyList;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textSubtitle;

  /**
   * Null until assigned; this class only reads it, through getStoryListener.
   */
  protected GenreItem mStoryListener;

  protected StorySmallBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView storyList, TextView textTitle, TextView textSubtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.storyList = storyList;
    this.textTitle = textTitle;
    this.textSubtitle = textSubtitle;
  }

  /**
   * Implementations decide how the listener is stored; getStoryListener returns whatever
   * mStoryListener holds.
   */
  public abstract void setStoryListener(@Nullable GenreItem storyListener);

  public GenreItem getStoryListener() {
    return mStoryListener;
  }

  @NonNull
  public static StorySmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; the four-argument overload performs the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StorySmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates item_story_small, attaching it to root only when attachToRoot is true, and returns
    // the binding typed as this class.
    return ViewDataBinding.<StorySmallBinding>inflateInternal(inflater, R.layout.item_story_small, root, attachToRoot, component);
  }
}
