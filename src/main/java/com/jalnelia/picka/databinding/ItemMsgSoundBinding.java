/*
 * Gives the sound message row typed references to its three control images, the seek bar and the
 * three time labels. The layout has no bindable variables. inflate goes through inflateInternal
 * with R.layout.item_msg_sound, and the constructor sets every view field once.
 */
package com.jalnelia.picka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalnelia.picka.R;

/**
 * Binding for the sent sound row: start (imageOne), pause (imageTwo) and stop (imageThree), the seek bar and the times.
 */
public abstract class ItemMsgSoundBinding extends ViewDataBinding {
  /**
   * The fields are declared in a different order from the one the class comment describes; the
   * constructor parameters follow this same order.
   */
  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageThree;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView textDividing;

  @NonNull
  public final TextView textDuration;

  @NonNull
  public final TextView textTotalTime;

  /**
   * Because imageTwo comes before imageOne here, a subclass must pass them in that order to avoid
   * swapping the two views.
   */
  protected ItemMsgSoundBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageTwo, ImageView imageOne, ImageView imageThree, SeekBar seekBar, TextView textDividing, TextView textDuration, TextView textTotalTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageTwo = imageTwo;
    this.imageOne = imageOne;
    this.imageThree = imageThree;
    this.seekBar = seekBar;
    this.textDividing = textDividing;
    this.textDuration = textDuration;
    this.textTotalTime = textTotalTime;
  }

  @NonNull
  public static ItemMsgSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default binding component for callers that don't supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMsgSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot behaves as in LayoutInflater: when it is false, root only supplies layout
    // parameters.
    return ViewDataBinding.<ItemMsgSoundBinding>inflateInternal(inflater, R.layout.item_msg_sound, root, attachToRoot, component);
  }
}
