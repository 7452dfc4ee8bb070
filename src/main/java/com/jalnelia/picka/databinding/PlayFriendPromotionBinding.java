/*
 * Abstract binding for the item_msg_recv_promotion layout. It exposes a circular profile image, a
 * nested PromotionBinding for an included layout and a message text view, and holds the PlayFriend
 * being shown. Callers inflate through the static methods and then call setPlayFriend, which a
 * concrete subclass implements. getPlayFriend returns whatever is in mPlayFriend, which is null
 * until it is assigned.
 */
package com.jalnelia.picka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.jalnelia.picka.R;
import com.jalnelia.picka.data.db.room.entity.PlayFriend;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class PlayFriendPromotionBinding extends ViewDataBinding {
    public final CircleImageView profileImage;
    public final PromotionBinding profileLayout;
    public final TextView messageText;
    /**
     * Protected so the concrete binding can assign it. getPlayFriend reads it without taking the
     * binding's lock.
     */
    protected PlayFriend mPlayFriend;

    protected PlayFriendPromotionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CircleImageView profileImage
        , PromotionBinding profileLayout
        , TextView messageText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.profileImage = profileImage;
        this.profileLayout = profileLayout;
        this.messageText = messageText;
    }
    public abstract void setPlayFriend(PlayFriend PlayFriend);

    public PlayFriend getPlayFriend() {
        return mPlayFriend;
    }

    public static PlayFriendPromotionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PlayFriendPromotionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The layout resource used here is item_msg_recv_promotion, even though the class name
        // points to a different layout name.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_msg_recv_promotion, root, attachToRoot, component);
    }
}
