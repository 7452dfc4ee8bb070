/*
 * Declares the holder for the item_story_page layout, whose one exposed view is a RecyclerView,
 * with no bound variables. inflate goes through ViewDataBinding and casts the result to this type.
 */
package com.jalnelia.picka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnelia.picka.R;

public abstract class ItemStoryPageBinding extends ViewDataBinding {

  /**
   * The list is exposed so callers can attach an adapter and a layout manager themselves.
   */
  public final RecyclerView listStory;

  protected ItemStoryPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView listStory) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listStory = listStory;
  }

  @NonNull
  public static ItemStoryPageBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemStoryPageBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object _component) {
    return (ItemStoryPageBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_story_page, root, attachToRoot, _component);
  }

}
