/*
 * Gives typed access to the archive screen's views through the data binding library, with no
 * bindable variables, so callers only read views. The three-argument inflate adds the default
 * binding component and calls the four-argument form. That form asks
 * ViewDataBinding.inflateInternal for R.layout.activity_archive and returns the concrete subclass
 * the library builds for that layout. The subclass fills the four public view fields through the
 * protected constructor.
 */
package com.jalnelia.picka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnelia.picka.R;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ActivityArchiveBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final CircleImageView imageProfile;

  @NonNull
  public final RecyclerView listAsset;

  @NonNull
  public final NestedScrollView nestedScrollArchive;

  protected ActivityArchiveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnBack, CircleImageView imageProfile, ConstraintLayout layoutDescription,
      RecyclerView listAsset, NestedScrollView nestedScrollArchive, TextView textDescription,
      Toolbar toolbarArchive) {
    // The superclass call must come first because the fields are final; _localFieldCount tells the
    // superclass how many observer slots to reserve.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.imageProfile = imageProfile;
    this.listAsset = listAsset;
    this.nestedScrollArchive = nestedScrollArchive;
  }

  @NonNull
  public static ActivityArchiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil.getDefaultComponent() returns the globally set component, which may be null;
    // the call then lands in the deprecated overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityArchiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // inflateInternal inflates R.layout.activity_archive, attaches it to root only when
    // attachToRoot is true, and returns the binding object the library creates for that layout.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_archive, root, attachToRoot, bindingComponent);
  }
}
