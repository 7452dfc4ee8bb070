/*
 * Declares the data-binding type for the item_msg_line layout, exposing one view, lineView. The
 * inflate overloads pass the layout ID to ViewDataBinding.inflateInternal and cast the returned
 * binding to this type. The three-argument form supplies DataBindingUtil's default component.
 */
package com.jalnelia.picka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalnelia.picka.R;

public abstract class ItemMsgLineBinding extends ViewDataBinding {
  @NonNull
  public final View lineView;

  protected ItemMsgLineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View lineView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lineView = lineView;
  }

  @NonNull
  public static ItemMsgLineBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMsgLineBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds only if the binding produced for item_msg_line extends this class. Otherwise
    // a ClassCastException is thrown.
    return (ItemMsgLineBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_msg_line, root, attachToRoot, component);
  }
}
