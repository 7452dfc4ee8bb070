/*
 * Abstract data-binding base for the fragment_call_on layout. It holds final references to the
 * layout's images, progress bar and text views, plus the bound PlayFriend. A subclass implements
 * setPlayFriend and fills mPlayFriend. Callers get an instance through inflate, which goes to
 * ViewDataBinding.inflateInternal and casts the result.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalnelia.picka.R;
import com.jalnelia.picka.data.db.room.entity.PlayFriend;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class FragmentCallOnBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageBackground;

  @NonNull
  public final CircleImageView imageProfile;

  @NonNull
  public final CircleImageView imageOpponent;

  @NonNull
  public final ImageView imageLock;

  @NonNull
  public final ImageView imageDim;

  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textMessage;

  @NonNull
  public final TextView textTime;

  @NonNull
  public final TextView textGold;

  @NonNull
  public final TextView textStatus;

  /**
   * This field is protected so the implementing subclass can store the variable. getPlayFriend
   * returns whatever was stored last, and null until a subclass stores one.
   */
  protected PlayFriend mPlayFriend;

  protected FragmentCallOnBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageBackground, Guideline guide1, Guideline guide2, CircleImageView imageProfile,
      CircleImageView imageOpponent, ImageView imageLock, ImageView imageDim,
      ConstraintLayout layoutRoot, ContentLoadingProgressBar progressBar, TextView textName,
      TextView textMessage, TextView textTime, TextView textGold, TextView textStatus) {
    // The two Guideline arguments are accepted but not kept as fields, so only the listed views
    // are reachable from this binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.imageBackground = imageBackground;
    this.imageProfile = imageProfile;
    this.imageOpponent = imageOpponent;
    this.imageLock = imageLock;
    this.imageDim = imageDim;
    this.layoutRoot = layoutRoot;
    this.progressBar = progressBar;
    this.textName = textName;
    this.textMessage = textMessage;
    this.textTime = textTime;
    this.textGold = textGold;
    this.textStatus = textStatus;
  }

  public abstract void setPlayFriend(@Nullable PlayFriend playFriend);

  public PlayFriend getPlayFriend() {
    return mPlayFriend;
  }

  @NonNull
  public static FragmentCallOnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the default DataBindingComponent from DataBindingUtil, which is null when none has
    // been set. The four-argument overload is deprecated, so this is the entry point to prefer.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCallOnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The cast relies on inflateInternal producing this binding type for
    // R.layout.fragment_call_on. Any other result would throw ClassCastException here.
    return (FragmentCallOnBinding) inflateInternal(inflater, R.layout.fragment_call_on, parent, attachToParent, component);
  }
}
