/*
 * Declares the views of a received text message item: a circular profile image plus name, message
 * and time text views, on the data binding base class. inflate passes the item_msg_recv_text_begin
 * layout and a binding component to ViewDataBinding.inflateInternal, and the data binding library
 * creates the concrete instance.
 */
package com.jalnelia.picka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalnelia.picka.R;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ReceivedTextBeginBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView profileImage;

  @NonNull
  public final TextView textMessage;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textTime;

  /**
   * The parameters put textName before textMessage, unlike the field order, so subclasses must
   * pass views in this constructor's order.
   */
  protected ReceivedTextBeginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView profileImage, TextView textName, TextView textMessage, TextView textTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.profileImage = profileImage;
    this.textName = textName;
    this.textMessage = textMessage;
    this.textTime = textTime;
  }

  @NonNull
  public static ReceivedTextBeginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the default binding component held by DataBindingUtil, so callers need not supply one.
    return inflateWithComponent(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ReceivedTextBeginBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_msg_recv_text_begin, parent, attachToParent, component);
  }
}
