package com.jalnelia.picka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.jalnelia.picka.R;
import com.jalnelia.picka.data.db.room.entity.PlayFriend;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binding for a received video message, with a PlayFriend variable set through the abstract
 * setter.
 */
public abstract class ItemMsgRecvVideoBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView profileImage;

  @NonNull
  public final ImageView videoThumbnail;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView nameText;

  /**
   * Holds the friend last passed to setPlayFriend; it may be null.
   */
  protected PlayFriend playFriend;

  /**
   * The card, icon and time views are accepted but not stored, so only four views are reachable
   * from outside.
   */
  protected ItemMsgRecvVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView bgThumbnail, CircleImageView profileImage, ImageView iconImage, ImageView videoThumbnail,
      ConstraintLayout rootLayout, TextView nameText, TextView timeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.profileImage = profileImage;
    this.videoThumbnail = videoThumbnail;
    this.rootLayout = rootLayout;
    this.nameText = nameText;
  }

  public abstract void setPlayFriend(@Nullable PlayFriend playFriend);

  @NonNull
  public static ItemMsgRecvVideoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // This overload forwards to the four-argument form with the component returned by that call.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMsgRecvVideoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemMsgRecvVideoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_msg_recv_video, root, attachToRoot, component);
  }
}
