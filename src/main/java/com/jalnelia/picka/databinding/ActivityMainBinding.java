/*
 * Holds typed references to the main screen's views on top of the ViewDataBinding base class: the
 * toolbar with its title and coin and ruby counters, three icon images, the bottom navigation bar
 * and a pager. It declares the setter through which a MainViewModel reaches the concrete subclass.
 * The constructor only stores the views it is given; putting data into them is left to whatever
 * implements setViewModel.
 */
package com.jalnelia.picka.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalnelia.picka.ui.custom.NonSwipePager;
import com.jalnelia.picka.ui.feature.main.MainViewModel;

public abstract class ActivityMainBinding extends ViewDataBinding {

  @NonNull
  public final ImageView imageMenu;

  @NonNull
  public final ImageView imageNotice;

  @NonNull
  public final ImageView imageSearch;

  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final BottomNavigationView navigationBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView textCoinCount;

  @NonNull
  public final TextView textRubyCount;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final NonSwipePager viewPager;

  /**
   * The parameter order follows the layout, not the field declarations, so callers must pass views
   * by position exactly as listed here.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageMenu, ImageView imageSearch, ImageView imageNotice, TextView textTitle,
      ConstraintLayout layoutRoot, BottomNavigationView navigationBar, NonSwipePager viewPager,
      TextView textCoinCount, TextView textRubyCount, Toolbar toolbar) {
    // Hands the binding component, root view and count of observed local fields to the base class,
    // which Java requires before any field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.imageMenu = imageMenu;
    this.imageSearch = imageSearch;
    this.imageNotice = imageNotice;
    this.textTitle = textTitle;
    this.layoutRoot = layoutRoot;
    this.navigationBar = navigationBar;
    this.viewPager = viewPager;
    this.textCoinCount = textCoinCount;
    this.textRubyCount = textRubyCount;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable MainViewModel viewModel);
}
