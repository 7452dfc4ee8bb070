/*
 * Declares the data-binding holder for a received image message row: a card, the message image, a
 * circular profile image, a Lottie animation view and the actor name text. Subclasses pass the
 * located views to the protected constructor. The static inflate methods create the
 * item_msg_recv_image layout through ViewDataBinding.inflateInternal.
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

import com.airbnb.lottie.LottieAnimationView;
import com.jalnelia.picka.R;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ItemMsgRecvImageBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardImage;

  @NonNull
  public final ImageView imageMessageRecv;

  @NonNull
  public final CircleImageView imageProfile;

  @NonNull
  public final LottieAnimationView lottieMessageRecv;

  @NonNull
  public final TextView textActorName;

  protected ItemMsgRecvImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardImage, ImageView imageMessageRecv, CircleImageView imageProfile,
      LottieAnimationView lottieMessageRecv, TextView textActorName) {
    // _localFieldCount goes unchanged to ViewDataBinding, and the five views are stored exactly as
    // received.
    super(_bindingComponent, _root, _localFieldCount);
    this.cardImage = cardImage;
    this.imageMessageRecv = imageMessageRecv;
    this.imageProfile = imageProfile;
    this.lottieMessageRecv = lottieMessageRecv;
    this.textActorName = textActorName;
  }

  @NonNull
  public static ItemMsgRecvImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component, so callers can use this three-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMsgRecvImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The row is attached to root only when attachToRoot is true; either way the returned binding
    // wraps the inflated layout.
    return ViewDataBinding.<ItemMsgRecvImageBinding>inflateInternal(inflater, R.layout.item_msg_recv_image, root, attachToRoot, component);
  }
}
