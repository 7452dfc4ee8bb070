/*
 * Abstract data-binding base for item_msg_wait with no bindable variables. It stores a subset of
 * the layout's views as public fields and inflates the layout with either the default or a given
 * binding component.
 */
package com.jalnelia.picka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalnelia.picka.R;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ItemMsgWaitBinding extends ViewDataBinding {

    public final ImageView imageProfile;
    public final ImageView imageWaitIcon;
    public final ConstraintLayout layoutMessage;
    public final ConstraintLayout layoutBubble;
    public final TextView textWaitMessage;
    public final TextView textWaitTime;
    public final TextView textWaitName;
    public final TextView textWaitCount;

    /**
     * Argument order must match the subclass's slot casts. Each stored argument lands in the
     * public field of the same name.
     */
    protected ItemMsgWaitBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Guideline guidelineImageCount
            , CircleImageView imageActor
            , ImageView imageBg
            , ImageView imageLock
            , ImageView imageProfile
            , ImageView imageWaitIcon
            , ConstraintLayout layoutMessage
            , ConstraintLayout layoutBubble
            , ConstraintLayout layoutListMessage
            , ConstraintLayout layoutReceive
            , ConstraintLayout layoutSend
            , TextView textWaitMessage
            , TextView textWaitTime
            , TextView textWaitName
            , TextView textWaitCount
            , TextView textResultMessage
            , TextView textResultCount
            , TextView textMessageActor
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageProfile = imageProfile;
        this.imageWaitIcon = imageWaitIcon;
        this.layoutMessage = layoutMessage;
        this.layoutBubble = layoutBubble;
        this.textWaitMessage = textWaitMessage;
        this.textWaitTime = textWaitTime;
        this.textWaitName = textWaitName;
        this.textWaitCount = textWaitCount;
    }

    /**
     * Delegates with the library's default component.
     */
    public static ItemMsgWaitBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemMsgWaitBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            Object component) {
        // Returns the binding created for item_msg_wait. The cast fails if that binding is of
        // another class.
        return (ItemMsgWaitBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_msg_wait, root, attachToRoot, component);
    }
}
