/*
 * Declares the data-bound holder for a received link message item. It keeps a link card, divider,
 * profile image, badge icon and message text, plus one PlayFriend variable. setFriend is abstract,
 * getFriend returns the protected mFriend field, and the inflate methods build
 * R.layout.item_msg_recv_link through the data binding library.
 */
package com.jalnelia.picka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalnelia.picka.R;
import com.jalnelia.picka.data.db.room.entity.PlayFriend;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ItemMsgRecvLinkBinding extends ViewDataBinding {
  public final CircleImageView profileImage;

  public final TextView messageText;

  public final CardView linkCard;

  public final View divider;

  public final ImageView badgeIcon;

  /**
   * Protected so a subclass can assign it; getFriend returns it as is, including null.
   */
  protected PlayFriend mFriend;

  protected ItemMsgRecvLinkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView linkCard, View divider, CircleImageView profileImage, ImageView badgeIcon,
      TextView messageText, TextView secondaryText, TextView textTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.linkCard = linkCard;
    this.divider = divider;
    this.profileImage = profileImage;
    this.badgeIcon = badgeIcon;
    this.messageText = messageText;
  }

  public abstract void setFriend(@Nullable PlayFriend friend);

  public PlayFriend getFriend() {
    return mFriend;
  }

  @NonNull
  public static ItemMsgRecvLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The three-argument form supplies DataBindingUtil's default component, which is null unless
    // one was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the binding component as a plain Object.
   */
  @NonNull
  @Deprecated
  public static ItemMsgRecvLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout under root, attaching only when attachToRoot is true, and casts the
    // returned binding to this type.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_msg_recv_link, root, attachToRoot, component);
  }
}
