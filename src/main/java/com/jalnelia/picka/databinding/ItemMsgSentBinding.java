/*
 * Binds the layout R.layout.item_msg_sent and exposes its card, icon, Lottie animation view and
 * message text as final fields. Inflation goes through inflate, which adds the default binding
 * component and hands off to ViewDataBinding.inflateInternal. That call returns the concrete
 * binding the library creates for this layout.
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

public abstract class ItemMsgSentBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardRoot;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final TextView textMessage;

  protected ItemMsgSentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardRoot, ImageView imageIcon, LottieAnimationView animationView,
      TextView textMessage) {
    // The superclass call must come first; it records root and component before the final view
    // fields are set.
    super(_bindingComponent, _root, _localFieldCount);
    this.cardRoot = cardRoot;
    this.imageIcon = imageIcon;
    this.animationView = animationView;
    this.textMessage = textMessage;
  }

  @NonNull
  public static ItemMsgSentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null; the call resolves to the deprecated overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMsgSentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // inflateInternal inflates R.layout.item_msg_sent, attaches it to root only when asked, and
    // returns the library-built binding for that layout.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_msg_sent, root, attachToRoot, bindingComponent);
  }
}
