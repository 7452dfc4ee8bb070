/*
 * Gives typed access to the social fragment's layout through the data binding library. The inflate
 * overloads resolve R.layout.fragment_social and return the concrete binding the library builds.
 * That binding's constructor fills six public view fields. No bindable variables are declared, so
 * callers use it only to reach views such as listSocial and the two text views.
 */
package com.jalnelia.picka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnelia.picka.R;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class FragmentSocialBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView imageProfile;

  @NonNull
  public final ConstraintLayout layoutSocial;

  @NonNull
  public final RecyclerView listSocial;

  @NonNull
  public final NestedScrollView nestedScrollSocial;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textSecond;

  protected FragmentSocialBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guideline, CircleImageView imageProfile, ConstraintLayout layoutSocial,
      RecyclerView listSocial, NestedScrollView nestedScrollSocial, TextView textFirst,
      TextView textSecond) {
    // The fields are final, so they are assigned once here, after the superclass has recorded
    // root, component and observer-slot count.
    super(_bindingComponent, _root, _localFieldCount);
    this.imageProfile = imageProfile;
    this.layoutSocial = layoutSocial;
    this.listSocial = listSocial;
    this.nestedScrollSocial = nestedScrollSocial;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
  }

  @NonNull
  public static FragmentSocialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null; the call resolves to the deprecated four-argument
    // overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSocialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // inflateInternal inflates R.layout.fragment_social, attaches it only when attachToRoot is
    // true, and returns the library-built binding for that layout.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_social, root, attachToRoot, bindingComponent);
  }
}
