/*
 * Abstract data-binding base for item_msg_recv_call_complete, exposing an avatar and two text
 * views and carrying one PlayFriend variable. The concrete subclass supplies the views through the
 * protected constructor and implements setPlayFriend, while getPlayFriend only returns the
 * protected field. inflate resolves that subclass through ViewDataBinding.inflateInternal.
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

public abstract class ItemMsgRecvCallCompleteBinding extends ViewDataBinding {
    public final CircleImageView imageAvatar;
    public final TextView textName;
    public final TextView textTime;
    /**
     * Null until assigned; getPlayFriend returns it unchanged.
     */
    protected PlayFriend playFriend;

    /**
     * layoutProfile fills its position in the layout's binding order but is not kept, so callers
     * cannot reach it through this binding.
     */
    protected ItemMsgRecvCallCompleteBinding(Object bindingComponent, View root, int localFieldCount, CircleImageView imageAvatar, ImageView layoutProfile, TextView textName, TextView textTime) {
        super(bindingComponent, root, localFieldCount);
        this.imageAvatar = imageAvatar;
        this.textName = textName;
        this.textTime = textTime;
    }

    public static ItemMsgRecvCallCompleteBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemMsgRecvCallCompleteBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (ItemMsgRecvCallCompleteBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_msg_recv_call_complete, root, attachToRoot, bindingComponent);
    }

    public PlayFriend getPlayFriend() {
        return this.playFriend;
    }

    public abstract void setPlayFriend(PlayFriend playFriend);
}
