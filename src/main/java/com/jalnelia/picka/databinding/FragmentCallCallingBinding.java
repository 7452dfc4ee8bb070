/*
 * Abstract data-binding base for fragment_call_calling, holding eight views plus two bound
 * variables, a CallInfo and a PlayFriend. The concrete subclass for this layout implements both
 * setters; the getters return the protected fields, which hold null until assigned. Instances come
 * from inflate, which resolves that subclass through ViewDataBinding.inflateInternal.
 */
package com.jalnelia.picka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalnelia.picka.R;
import com.jalnelia.picka.data.db.room.entity.PlayFriend;
import com.jalnelia.picka.data.protocol.model.CallInfo;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class FragmentCallCallingBinding extends ViewDataBinding {
    public final CircleImageView imageAvatar;
    public final ImageView imageBackground;
    public final ImageView imageBadge;
    public final ImageView imageIcon;
    public final ConstraintLayout layoutRoot;
    public final TextView textName;
    public final TextView textStatus;
    public final TextView textTime;
    /**
     * Null until assigned; getCallInfo returns it unchanged.
     */
    protected CallInfo callInfo;
    protected PlayFriend playFriend;

    /**
     * The three Guidelines, imageList and layoutButtons fill their positions in the layout's
     * binding order but are not kept as fields.
     */
    protected FragmentCallCallingBinding(Object bindingComponent, View root, int localFieldCount, TextView textName, ImageView imageBackground, ImageView imageIcon, Guideline leftGuideline, Guideline topGuideline, Guideline rightGuideline, CircleImageView imageAvatar, ImageView imageList, ImageView imageBadge, LinearLayout layoutButtons, ConstraintLayout layoutRoot, TextView textTime, TextView textStatus) {
        super(bindingComponent, root, localFieldCount);
        this.textName = textName;
        this.imageBackground = imageBackground;
        this.imageIcon = imageIcon;
        this.imageAvatar = imageAvatar;
        this.imageBadge = imageBadge;
        this.layoutRoot = layoutRoot;
        this.textTime = textTime;
        this.textStatus = textStatus;
    }

    public static FragmentCallCallingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentCallCallingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The default-component overload forwards here; the cast relies on inflateInternal mapping
        // R.layout.fragment_call_calling to a subclass of this type.
        return (FragmentCallCallingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_call_calling, root, attachToRoot, bindingComponent);
    }

    /**
     * Implemented by the concrete binding; since getCallInfo reads the protected field, a setter
     * that does not assign it leaves the getter returning null.
     */
    public abstract void setCallInfo(CallInfo callInfo);

    public CallInfo getCallInfo() {
        return callInfo;
    }

    public abstract void setPlayFriend(PlayFriend playFriend);

    public PlayFriend getPlayFriend() {
        return playFriend;
    }
}
