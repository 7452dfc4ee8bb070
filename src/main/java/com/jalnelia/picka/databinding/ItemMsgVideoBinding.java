/*
 * Abstract data-binding base for item_msg_video that keeps only the thumbnail and root layout of
 * the row. The constructor takes five views in layout order and drops the card, card image and
 * time text; inflate goes through the deprecated overload to ViewDataBinding.inflateInternal.
 */
package com.jalnelia.picka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalnelia.picka.R;

public abstract class ItemMsgVideoBinding extends ViewDataBinding {
    public final ImageView imageThumbnail;
    public final ConstraintLayout layoutRoot;

    /**
     * Only two of the five arguments are stored, so cardView, imageCard and textTime are not
     * reachable through this binding's fields.
     */
    protected ItemMsgVideoBinding(Object bindingComponent, View root, int localFieldCount, CardView cardView, ImageView imageCard, ImageView imageThumbnail, ConstraintLayout layoutRoot, TextView textTime) {
        super(bindingComponent, root, localFieldCount);
        this.imageThumbnail = imageThumbnail;
        this.layoutRoot = layoutRoot;
    }

    public static ItemMsgVideoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemMsgVideoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast relies on inflateInternal pairing R.layout.item_msg_video with a subclass of
        // this type.
        return (ItemMsgVideoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_msg_video, root, attachToRoot, bindingComponent);
    }
}
