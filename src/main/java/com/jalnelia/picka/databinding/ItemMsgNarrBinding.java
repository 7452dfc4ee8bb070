/*
 * Binds the layout R.layout.item_msg_narr and exposes its card, icon, Lottie animation view and
 * message text as final fields. The three-argument inflate adds the default binding component and
 * delegates to the four-argument form. That form calls ViewDataBinding.inflateInternal and returns
 * the concrete binding the library creates for the layout.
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

public abstract class ItemMsgNarrBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardRoot;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final TextView textMessage;

  protected ItemMsgNarrBinding(Object _bindingComponent, View _root, int _localFieldCount,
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
  public static ItemMsgNarrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null; the call resolves to the deprecated overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMsgNarrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // inflateInternal inflates R.layout.item_msg_narr, optionally attaches it to root, and returns
    // the library-built binding cast to this type.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_msg_narr, root, attachToRoot, bindingComponent);
  }
}
