/*
 * Data binding for the promotion message row. Both inflate methods end in
 * ViewDataBinding.inflateInternal with the item_msg_promotion layout, which returns a concrete
 * subclass of this abstract class. That subclass hands the root view, the row's ConstraintLayout
 * and the included card's own binding to the protected constructor.
 */
package com.jalnelia.picka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalnelia.picka.R;
import com.jalnelia.picka.databinding.PromotionBinding;

/**
 * Binding for the promotion message row; its promotion card is the included item_script_promotion.
 */
public abstract class ItemMsgPromotionBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout layoutPromotion;

  @NonNull
  public final PromotionBinding layoutScriptPromotion;

  protected ItemMsgPromotionBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout layoutPromotion, PromotionBinding layoutScriptPromotion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutPromotion = layoutPromotion;
    this.layoutScriptPromotion = layoutScriptPromotion;
  }

  @NonNull
  public static ItemMsgPromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Takes whatever component DataBindingUtil holds as default, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMsgPromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters, and the caller must add the
    // returned root view itself.
    return ViewDataBinding.<ItemMsgPromotionBinding>inflateInternal(inflater, R.layout.item_msg_promotion, root, attachToRoot, component);
  }
}
