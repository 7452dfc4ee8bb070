/*
 * Declares the data-bound holder for the current info screen. It keeps nickname, avatar, badge,
 * level, gold, pass, coin and date views plus two layouts, and one CurrentInfo variable. setInfo
 * is left to subclasses, while getInfo returns whatever mInfo holds, null unless a subclass
 * assigns it. The inflate methods build the layout through the data binding library and return the
 * binding it creates for it.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalnelia.picka.R;
import com.jalnelia.picka.ui.feature.main.info.CurrentInfo;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class FragmentCurrentInfoBinding extends ViewDataBinding {
  public final CircleImageView avatarImage;

  public final ImageView badgeIcon;

  public final TextView coinText;

  public final TextView dateText;

  public final TextView goldText;

  public final TextView levelText;

  public final TextView nicknameText;

  public final TextView passText;

  public final ConstraintLayout rootLayout;

  public final ConstraintLayout statusLayout;

  /**
   * Backing field for the bound variable; it is protected so a subclass can assign it, and getInfo
   * returns it unchanged.
   */
  protected CurrentInfo mInfo;

  protected FragmentCurrentInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, TextView nicknameText, CircleImageView avatarImage,
      ImageView avatar, ImageView avatarBg, ImageView textBg, ImageView badgeIcon,
      ImageView badge1, ConstraintLayout statusLayout, ConstraintLayout img1,
      ConstraintLayout img2, ConstraintLayout img3, ConstraintLayout img4,
      ConstraintLayout img5, TextView levelText, TextView goldText, TextView passText,
      TextView coinText, TextView dateText, TextView text1, TextView text2, TextView text3,
      TextView text4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.nicknameText = nicknameText;
    this.avatarImage = avatarImage;
    this.badgeIcon = badgeIcon;
    this.statusLayout = statusLayout;
    this.levelText = levelText;
    this.goldText = goldText;
    this.passText = passText;
    this.coinText = coinText;
    this.dateText = dateText;
  }

  public abstract void setInfo(@Nullable CurrentInfo info);

  public CurrentInfo getInfo() {
    return mInfo;
  }

  @NonNull
  public static FragmentCurrentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the application-wide default binding component from DataBindingUtil, which is null
    // unless one was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the binding component as a plain Object.
   */
  @NonNull
  @Deprecated
  public static FragmentCurrentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_current_info under root, attaching only when
    // attachToRoot is true, and returns the binding for that layout cast to this type.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_current_info, root, attachToRoot, component);
  }
}
