/*
 * Abstract data-binding base for item_msg_recv_call_pass. It keeps the call image and call body
 * views as fields, inflates the layout, and declares a PlayFriend variable whose setter a subclass
 * implements.
 */
package com.jalnelia.picka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalnelia.picka.R;
import com.jalnelia.picka.data.db.room.entity.PlayFriend;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ItemMsgRecvCallPassBinding extends ViewDataBinding {

    public final CircleImageView imageCall;
    public final TextView textCallBody;
    protected PlayFriend playFriend;

    protected ItemMsgRecvCallPassBinding(Object _bindingComponent, View _root, int _localFieldCount
            , CircleImageView imageCall
            , ImageView imagePass
            , TextView textCallBody
            , TextView textPassPresent
    ) {
        // The view references are fixed here for the binding's whole life.
        super(_bindingComponent, _root, _localFieldCount);
        this.imageCall = imageCall;
        this.textCallBody = textCallBody;
    }

    /**
     * Uses the default DataBindingComponent.
     */
    public static ItemMsgRecvCallPassBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemMsgRecvCallPassBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            Object component) {
        // The cast throws ClassCastException if the layout's binding class is not this type.
        return (ItemMsgRecvCallPassBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_msg_recv_call_pass, root, attachToRoot, component);
    }

    /**
     * getPlayFriend returns whatever the subclass last stored, or null before the first call.
     */
    public abstract void setPlayFriend(PlayFriend playFriend);

    public PlayFriend getPlayFriend() {
        return playFriend;
    }
}
