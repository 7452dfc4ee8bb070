/*
 * Declares the data-binding type for the gifticon detail screen. It keeps public references to its
 * buttons, dividers, icon, root layout and text views. It has no inflate helpers and no variables.
 * GifticonDetailBindingImpl resolves the views and calls this constructor.
 */
package com.jalnelia.picka.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class GifticonDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cancelButton;

  @NonNull
  public final TextView useButton;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final ImageView imageIcon;

  /**
   * Root of the layout, held as a public field and set from the constructor's rootLayout argument.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView expiredTimeText;

  @NonNull
  public final TextView gifticonValueText;

  @NonNull
  public final TextView gifticonWarningText;

  @NonNull
  public final TextView typeText;

  @NonNull
  public final TextView valueText;

  /**
   * Parameters arrive in the order GifticonDetailBindingImpl casts them from its bindings array.
   * Each argument is cast to a fixed view type, so a change to this order has to be matched there.
   */
  protected GifticonDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView cancelButton, TextView useButton, View divider1, View divider2, Guideline guide1,
      Guideline guide2, Guideline guide3, ImageView imageCameraProfileBackground,
      ImageView imageIcon, ImageView imageIndicator1, ImageView imageIndicator2,
      ConstraintLayout rootLayout, ConstraintLayout layoutGifticon, ConstraintLayout layoutGifticonConstraints,
      ConstraintLayout layoutGifticonDescription, LinearLayout layoutGifticonWarning,
      ConstraintLayout layoutTop, LinearLayout layoutValidityWarning, TextView expiredTimeText,
      TextView gifticonValueText, TextView gifticonWarningText, TextView typeText,
      TextView validityWarningText, TextView valueText) {
    // GifticonDetailBindingImpl passes 0 here, as it observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.useButton = useButton;
    this.dividerTop = divider1;
    this.dividerBottom = divider2;
    this.imageIcon = imageIcon;
    this.rootLayout = rootLayout;
    this.expiredTimeText = expiredTimeText;
    this.gifticonValueText = gifticonValueText;
    this.gifticonWarningText = gifticonWarningText;
    this.typeText = typeText;
    this.valueText = valueText;
  }
}
