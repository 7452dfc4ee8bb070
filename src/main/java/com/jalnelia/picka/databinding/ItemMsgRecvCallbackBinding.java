/*
 * Declares the holder for the item_msg_recv_callback layout: accept and pass buttons, a circular
 * profile image, and name and description text views, bound to one PlayFriend.
 * ItemMsgRecvCallbackBindingImpl supplies the setter and the view updates. inflate goes through
 * ViewDataBinding with the default component.
 */
package com.jalnelia.picka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.jalnelia.picka.R;
import com.jalnelia.picka.data.db.room.entity.PlayFriend;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ItemMsgRecvCallbackBinding extends ViewDataBinding {

  public final TextView btnOk;
  public final TextView btnPass;
  public final CircleImageView imageProfile;
  public final TextView textName;
  public final TextView textDescription;

  /**
   * Written by the subclass setter and returned unchanged by getFriend.
   */
  protected PlayFriend mFriend;

  protected ItemMsgRecvCallbackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnOk, TextView btnPass, CircleImageView imageProfile, ImageView imageCallbackType,
      TextView textName, TextView textDescription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOk = btnOk;
    this.btnPass = btnPass;
    this.imageProfile = imageProfile;
    this.textName = textName;
    this.textDescription = textDescription;
  }

  /**
   * Implemented by ItemMsgRecvCallbackBindingImpl, which stores the friend, sets a dirty bit and
   * asks for a rebind.
   */
  public abstract void setFriend(PlayFriend friend);

  public PlayFriend getFriend() {
    return this.mFriend;
  }

  @NonNull
  public static ItemMsgRecvCallbackBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Delegates to the four-argument form with the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMsgRecvCallbackBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object _component) {
    // Returns the binding created for R.layout.item_msg_recv_callback, cast to this type.
    return (ItemMsgRecvCallbackBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_msg_recv_callback, root, attachToRoot, _component);
  }

}
