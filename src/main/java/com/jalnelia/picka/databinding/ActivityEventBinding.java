/*
 * Declares the data-binding view holder for the event settings screen. It keeps the back button,
 * divider and event list views and requires subclasses to implement a handler variable. A subclass
 * such as ActivityEventBindingImpl supplies the views through the protected constructor. Inflation
 * goes through ViewDataBinding.inflateInternal with the activity_event layout.
 */
package com.jalnelia.picka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnelia.picka.R;
import com.jalnelia.picka.ui.feature.setting.event.EventSettingHandler;

public abstract class ActivityEventBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView listEvent;

  protected ActivityEventBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnBack, View divider, RecyclerView listEvent, Toolbar toolbarEvent) {
    // The views are stored exactly as the subclass located them, and the field count is forwarded
    // unchanged to ViewDataBinding.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.divider = divider;
    this.listEvent = listEvent;
  }

  public abstract void setEventHandler(@Nullable EventSettingHandler eventHandler);

  @NonNull
  public static ActivityEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, so callers need not pass one; the four-argument overload
    // does the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_event into root, attaching it only when attachToRoot is
    // true, and returns the binding typed as this class.
    return ViewDataBinding.<ActivityEventBinding>inflateInternal(inflater, R.layout.activity_event, root, attachToRoot, component);
  }
}
