/*
 * Declares the data-binding type for a received text message body, with public fields for the
 * message text and its time. Inflation goes through ViewDataBinding.inflateInternal with the
 * item_msg_recv_text_body layout. ItemMsgRecvTextBodyBindingImpl supplies the views through the
 * constructor.
 */
package com.jalnelia.picka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.jalnelia.picka.R;

public abstract class ItemMsgRecvTextBodyBinding extends ViewDataBinding {
  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView timeText;

  /**
   * Arguments follow the order in which ItemMsgRecvTextBodyBindingImpl reads bindings slots 1 to
   * 3: guide, message text, then time text.
   */
  protected ItemMsgRecvTextBodyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guide1, TextView messageText, TextView timeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.messageText = messageText;
    this.timeText = timeText;
  }

  @NonNull
  public static ItemMsgRecvTextBodyBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMsgRecvTextBodyBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemMsgRecvTextBodyBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_msg_recv_text_body, root, attachToRoot, component);
  }
}
