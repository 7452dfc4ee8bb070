/*
 * Gives the story tab typed references to its scroll view, the two pagers and the two tab rows. It
 * also holds one bindable StoryViewModel property named fragment. inflate goes through
 * inflateInternal with R.layout.fragment_story. The constructor sets the view fields once, while
 * the view model is set later through setFragment, which a concrete subclass provides.
 */
package com.jalnelia.picka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import com.jalnelia.picka.R;
import com.jalnelia.picka.ui.custom.NonSwipePager;
import com.jalnelia.picka.ui.feature.main.story.StoryViewModel;

/**
 * Binding for the story tab: banner pager with its indicator (storyTabs), genre tabs (mainTabs) over the story pager.
 */
public abstract class FragmentStoryBinding extends ViewDataBinding {
  @NonNull
  public final NestedScrollView nestedScrollStory;

  @NonNull
  public final ViewPager pagerBanner;

  @NonNull
  public final NonSwipePager pagerStory;

  @NonNull
  public final TabLayout storyTabs;

  @NonNull
  public final TabLayout mainTabs;

  @Bindable
  protected StoryViewModel fragment;

  /**
   * The view fields are set once here; the view model is not passed in and stays unset until
   * setFragment runs.
   */
  protected FragmentStoryBinding(Object _bindingComponent, View _root, int _localFieldCount, NestedScrollView nestedScrollStory, ViewPager pagerBanner, NonSwipePager pagerStory, TabLayout storyTabs, TabLayout mainTabs) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nestedScrollStory = nestedScrollStory;
    this.pagerBanner = pagerBanner;
    this.pagerStory = pagerStory;
    this.storyTabs = storyTabs;
    this.mainTabs = mainTabs;
  }

  /**
   * Declared abstract, so the concrete binding decides how the model is stored and when the views
   * rebind.
   */
  public abstract void setFragment(@Nullable StoryViewModel fragment);

  @Nullable
  public StoryViewModel getFragment() {
    return fragment;
  }

  @NonNull
  public static FragmentStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default binding component for callers that don't supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The generic type argument only fixes the return type; the layout resource decides which
    // views exist.
    return ViewDataBinding.<FragmentStoryBinding>inflateInternal(inflater, R.layout.fragment_story, root, attachToRoot, component);
  }
}
