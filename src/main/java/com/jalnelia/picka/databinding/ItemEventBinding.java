/*
 * Declares the holder for the item_event layout: the root, an image, a divider and two text views,
 * plus an Event and an EventItemListener variable. Subclasses implement the two setters and fill
 * in the views. inflate inflates R.layout.item_event through ViewDataBinding and returns the
 * binding it produces, cast to this type.
 */
package com.jalnelia.picka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.jalnelia.picka.R;
import com.jalnelia.picka.data.protocol.model.Event;
import com.jalnelia.picka.ui.feature.setting.event.EventItemListener;

public abstract class ItemEventBinding extends ViewDataBinding {

  public final ConstraintLayout root;
  public final ImageView imageEvent;
  public final View viewDivider;
  public final TextView textTitle;
  public final TextView textDate;

  /**
   * Protected so subclasses can store and read the current values; the getters return whatever was
   * last stored.
   */
  protected Event mEvent;
  protected EventItemListener mEventItem;

  protected ItemEventBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout root, ImageView imageEvent, View viewDivider, TextView textTitle,
      TextView textDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.imageEvent = imageEvent;
    this.viewDivider = viewDivider;
    this.textTitle = textTitle;
    this.textDate = textDate;
  }

  /**
   * Each subclass decides how storing a new event updates the views.
   */
  public abstract void setEvent(Event event);

  public Event getEvent() {
    return mEvent;
  }

  public abstract void setEventItem(EventItemListener eventItem);

  public EventItemListener getEventItem() {
    return mEventItem;
  }

  @NonNull
  public static ItemEventBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component that DataBindingUtil supplies.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemEventBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object _component) {
    // The cast holds only if the item_event layout is bound to a subclass of this class.
    return (ItemEventBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_event, root, attachToRoot, _component);
  }

}
