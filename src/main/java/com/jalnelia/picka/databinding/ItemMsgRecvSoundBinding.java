/*
 * Describes a received voice-message row. It holds the sender's circular avatar and name, a bubble
 * and background image, an icon, a seek bar for the sound, and texts for duration and time. A
 * PlayFriend is the bound variable: setPlayFriend is left to a subclass, while getPlayFriend
 * returns the stored mPlayFriend. Rows are created with the inflate overloads, which inflate
 * item_msg_recv_sound through ViewDataBinding.inflateInternal.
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
import com.jalnelia.picka.data.db.room.entity.PlayFriend;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ItemMsgRecvSoundBinding extends ViewDataBinding {

  @NonNull
  public final CircleImageView imageAvatar;

  @NonNull
  public final ImageView imageBackground;

  @NonNull
  public final ImageView imageBubble;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final SeekBar seekBarSound;

  @NonNull
  public final TextView textDuration;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textTime;

  /**
   * The friend shown in the row; null until a subclass assigns it, and getPlayFriend returns it as
   * is.
   */
  protected PlayFriend mPlayFriend;

  /**
   * Views arrive in the layout's order rather than the field order, so every caller must pass them
   * by position as listed. Each kept view is assigned to its field by name.
   */
  protected ItemMsgRecvSoundBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageBackground, ImageView imageBubble, ImageView imageIcon,
      CircleImageView imageAvatar, SeekBar seekBarSound, TextView textName, TextView textPrefix,
      TextView textTime, TextView textDuration) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageAvatar = imageAvatar;
    this.imageBackground = imageBackground;
    this.imageBubble = imageBubble;
    this.imageIcon = imageIcon;
    this.seekBarSound = seekBarSound;
    this.textDuration = textDuration;
    this.textName = textName;
    this.textTime = textTime;
  }

  @NonNull
  public static ItemMsgRecvSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component; the four-argument overload is the one that does
    // the inflating.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMsgRecvSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates item_msg_recv_sound under root, attaching it only if attachToRoot
    // is true.
    return ViewDataBinding.<ItemMsgRecvSoundBinding>inflateInternal(inflater, R.layout.item_msg_recv_sound, root, attachToRoot, component);
  }

  public abstract void setPlayFriend(@Nullable PlayFriend playFriend);

  public PlayFriend getPlayFriend() {
    return mPlayFriend;
  }
}
