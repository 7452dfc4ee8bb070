/*
 * Declares the data-bound holder for a history list item. It keeps its title, subtitle, time,
 * count, icon and thumbnail views. It has three variables: a PlayScenario plus boxed playable and
 * selected flags. The setters are abstract, each getter returns the matching protected field, and
 * inflate builds R.layout.item_history through the data binding library.
 */
package com.jalnelia.picka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.jalnelia.picka.R;
import com.jalnelia.picka.data.db.room.entity.PlayScenario;

public abstract class ItemHistoryBinding extends ViewDataBinding {
  public final TextView countText;

  public final ImageView iconImage;

  public final TextView subtitleText;

  public final RoundedImageView thumbnail;

  public final TextView timeText;

  public final TextView titleText;

  protected PlayScenario mScenario;

  /**
   * A boxed Boolean rather than boolean, so it can hold null as well as true or false; callers
   * unboxing it must check for null first.
   */
  protected Boolean mPlayable;

  protected Boolean mSelected;

  protected ItemHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView countText, ImageView iconImage, ImageView divider,
      RoundedImageView thumbnail, ImageView lockIcon, TextView subtitleText, TextView timeText,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.countText = countText;
    this.iconImage = iconImage;
    this.thumbnail = thumbnail;
    this.subtitleText = subtitleText;
    this.timeText = timeText;
    this.titleText = titleText;
  }

  public abstract void setPlayable(@Nullable Boolean playable);

  public Boolean getPlayable() {
    return mPlayable;
  }

  @Nullable
  public Boolean getSelected() {
    return mSelected;
  }

  public abstract void setSelected(@Nullable Boolean selected);

  public abstract void setScenario(@Nullable PlayScenario scenario);

  public PlayScenario getScenario() {
    return mScenario;
  }

  @NonNull
  public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default binding component, which is null unless one was registered through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the binding component as a plain Object.
   */
  @NonNull
  @Deprecated
  public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Attaches the inflated view to root only when attachToRoot is true, and casts the binding
    // returned for the layout to this type.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_history, root, attachToRoot, component);
  }
}
