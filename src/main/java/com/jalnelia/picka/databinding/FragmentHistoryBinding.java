/*
 * Declares the data-binding view holder for the fragment_history layout: the child views it
 * exposes, the bound HistoryViewModel, and static inflate helpers that delegate to
 * ViewDataBinding.inflateInternal. A generated subclass supplies setViewModel and the code that
 * pushes view-model values into these views.
 */
package com.jalnelia.picka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnelia.picka.R;
import com.jalnelia.picka.ui.feature.main.scenario.HistoryViewModel;

public abstract class FragmentHistoryBinding extends ViewDataBinding {
  @NonNull
  public final Button negativeButton;

  @NonNull
  public final Button neutralButton;

  /**
   * Typed as TextView rather than Button, though the subclass gives it a click listener like the
   * two buttons.
   */
  @NonNull
  public final TextView positiveButton;

  @NonNull
  public final RecyclerView listRoom;

  @NonNull
  public final TextView textHint;

  /**
   * Written only by the subclass's setViewModel, so getViewModel returns null until a view model
   * has been set.
   */
  protected HistoryViewModel mViewModel;

  protected FragmentHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button negativeButton, Button neutralButton, TextView positiveButton,
      ConstraintLayout layoutEdit, RecyclerView listRoom, TextView textHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.negativeButton = negativeButton;
    this.neutralButton = neutralButton;
    this.positiveButton = positiveButton;
    this.listRoom = listRoom;
    this.textHint = textHint;
  }

  public abstract void setViewModel(@Nullable HistoryViewModel viewModel);

  public HistoryViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component, which is null when none has been registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the generated subclass registered for it, so
    // callers get a concrete binding through this abstract type.
    return inflateInternal(inflater, R.layout.fragment_history, root, attachToRoot, component);
  }
}
