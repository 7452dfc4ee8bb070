/*
 * Declares the data-binding type for the fragment_home layout, exposing the room list, its scroll
 * container and the empty-state layout as public fields. The inflate overloads pass the
 * fragment_home layout to ViewDataBinding.inflateInternal and cast the result to this type.
 */
package com.jalnelia.picka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnelia.picka.R;

public abstract class FragmentHomeBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout layoutChatListEmpty;

  @NonNull
  public final RecyclerView listRoom;

  @NonNull
  public final NestedScrollView nestedScrollHome;

  protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageIcChat, ConstraintLayout layoutChatListEmpty, RecyclerView listRoom,
      NestedScrollView nestedScrollHome, TextView textReconnectNotice) {
    // _localFieldCount is the number of observable fields a subclass tracks.
    // FragmentHomeBindingImpl passes 0 because it observes none.
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutChatListEmpty = layoutChatListEmpty;
    this.listRoom = listRoom;
    this.nestedScrollHome = nestedScrollHome;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // root is declared non-null, so callers are expected to pass the container this layout is
    // inflated into. The default component from DataBindingUtil is filled in.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentHomeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot, component);
  }
}
