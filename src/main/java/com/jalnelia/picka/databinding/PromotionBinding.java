/*
 * Declares the data-binding type for a promotion view with an image, a description and three
 * buttons held as TextViews. It has no inflate helpers. PromotionBindingImpl resolves the views
 * and passes them to the constructor.
 */
package com.jalnelia.picka.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class PromotionBinding extends ViewDataBinding {
  @NonNull
  public final TextView firstButton;

  @NonNull
  public final TextView secondButton;

  @NonNull
  public final TextView thirdButton;

  @NonNull
  public final ImageView imagePromotion;

  @NonNull
  public final TextView textDescription;

  /**
   * Parameter order must match the casts in PromotionBindingImpl. The buttons come first here but
   * sit in slots 3 to 5.
   */
  protected PromotionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView firstButton, TextView secondButton, TextView thirdButton, ImageView imagePromotion,
      TextView textDescription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.imagePromotion = imagePromotion;
    this.textDescription = textDescription;
  }
}
