/*
 * Declares a saved-experience row with three constraint sections, three right-side icons and four
 * text views. It also has two bound variables: a Boolean selection state and an ExperiencedItem.
 * Callers inflate it with the static methods, then set both variables through the abstract setters
 * that a concrete subclass implements. The getters return the protected fields mSelected and
 * mItem. Both variables are Nullable, so code reading getSelected must handle null as well as true
 * and false.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalnelia.picka.R;
import com.jalnelia.picka.ui.model.ExperiencedItem;

public abstract class ItemSaveExperiencedBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout layoutFirst;

  @NonNull
  public final ConstraintLayout layoutSecond;

  @NonNull
  public final ConstraintLayout layoutThird;

  @NonNull
  public final ImageView rightCounter;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final ImageView rightPlay;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  @NonNull
  public final TextView text4;

  /**
   * Boxed so that an unset selection is null rather than false; unboxing it directly throws
   * NullPointerException.
   */
  protected Boolean mSelected;

  /**
   * The row's data item, null until a subclass's setItem assigns it.
   */
  protected ExperiencedItem mItem;

  /**
   * Views arrive in the layout's order rather than the field order, so callers pass them by
   * position. Those kept as fields are assigned by name below.
   */
  protected ItemSaveExperiencedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout layoutFirst, Guideline guideline1, Guideline guideline2,
      ImageView rightCounter, ImageView rightIcon, ImageView rightPlay,
      ConstraintLayout layoutSecond, ConstraintLayout layoutThird, ConstraintLayout layoutFourth,
      ConstraintLayout layoutFifth, TextView text1, TextView text2, TextView text3, TextView text4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutFirst = layoutFirst;
    this.layoutSecond = layoutSecond;
    this.layoutThird = layoutThird;
    this.rightCounter = rightCounter;
    this.rightIcon = rightIcon;
    this.rightPlay = rightPlay;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
  }

  @NonNull
  public static ItemSaveExperiencedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component, which is null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSaveExperiencedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.item_save_exprienced; this resource name must match the layout file
    // exactly, or the build fails.
    return ViewDataBinding.<ItemSaveExperiencedBinding>inflateInternal(inflater, R.layout.item_save_exprienced, root, attachToRoot, component);
  }

  /**
   * Nullable: null, true and false are three distinct states that the subclass may bind
   * differently.
   */
  public abstract void setSelected(@Nullable Boolean selected);

  public Boolean getSelected() {
    return mSelected;
  }

  public abstract void setItem(@Nullable ExperiencedItem item);

  public ExperiencedItem getItem() {
    return mItem;
  }
}
