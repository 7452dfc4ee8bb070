/*
 * Declares a data-bound holder for a layout of six circular avatar images; it hands setup to
 * ViewDataBinding and keeps none of the avatar views as fields.
 */
package com.jalnelia.picka.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ProfileAvatarsBinding extends ViewDataBinding {
  protected ProfileAvatarsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView avatar1, CircleImageView avatar2, CircleImageView avatar3,
      CircleImageView avatar4, CircleImageView avatar5, CircleImageView avatar6) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
