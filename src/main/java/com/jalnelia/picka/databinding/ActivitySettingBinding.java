/*
 * Abstract binding for the settings screen. It exposes seven of the layout's views as public
 * fields, holds the SettingViewModel variable, and inflates R.layout.activity_setting through the
 * data binding library. The inflate methods return the concrete subclass. That subclass implements
 * setViewModel so that assigning a model marks its bindings dirty and schedules a rebind.
 * getViewModel simply returns whatever was last stored.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnelia.picka.R;
import com.jalnelia.picka.ui.feature.setting.SettingViewModel;

public abstract class ActivitySettingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final ConstraintLayout layoutHeader;

  @NonNull
  public final RecyclerView listSetting;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textLogout;

  @Bindable
  protected SettingViewModel mViewModel;

  protected ActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnClose, View divider1, View divider2, ConstraintLayout layoutAccount,
      ConstraintLayout layoutUserEmail, ConstraintLayout layoutHeader, RecyclerView listSetting,
      TextView textDeleteNotice, TextView textEmpty1, TextView textEmpty2, TextView textTitleMain,
      TextView textTitle, TextView textLogout, Toolbar toolbarSetting) {
    // The superclass call must precede the assignments because the fields are final; the views
    // arrive in the order the subclass reads them from its bindings array.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.layoutHeader = layoutHeader;
    this.listSetting = listSetting;
    this.textTitle = textTitle;
    this.textLogout = textLogout;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null; the call resolves to the deprecated four-argument
    // overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // inflateInternal inflates R.layout.activity_setting, optionally attaches it to root, and
    // returns the subclass instance the library creates for that layout.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_setting, root, attachToRoot, bindingComponent);
  }

  /**
   * Implementations store the model, set the view-model dirty bit and request a rebind, so the new
   * texts appear on the next binding pass rather than during this call.
   */
  public abstract void setViewModel(@Nullable SettingViewModel viewModel);

  public SettingViewModel getViewModel() {
    return mViewModel;
  }
}
