package com.jalnelia.picka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.jalnelia.picka.R;
import com.jalnelia.picka.data.db.room.entity.PlayRoom;

/**
 * Base type for the item_room layout. The Impl subclass fills in the views and implements setRoom.
 */
public abstract class RoomItemBinding extends ViewDataBinding {
    public final ProfileAvatarsBinding includedLayout;
    public final TextView textRecentMessage;
    public final TextView textRoomTitle;
    public final TextView textUnreadCount;
    protected PlayRoom mRoom;

    /**
     * The guidelines and textRecvTime are taken as parameters but are not kept as fields, so they
     * cannot be reached through this type.
     */
    protected RoomItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Guideline guide1
        , Guideline guide2
        , ProfileAvatarsBinding includedLayout
        , TextView textRecentMessage
        , TextView textRecvTime
        , TextView textRoomTitle
        , TextView textUnreadCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.includedLayout = includedLayout;
        this.textRecentMessage = textRecentMessage;
        this.textRoomTitle = textRoomTitle;
        this.textUnreadCount = textUnreadCount;
    }
    /**
     * Implementations must mark the room as dirty so the next bind pushes it into the views.
     */
    public abstract void setRoom(PlayRoom Room);

    /**
     * Uses the default binding component that DataBindingUtil supplies.
     */
    public static RoomItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static RoomItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Inflates R.layout.item_room. attachToRoot has the usual LayoutInflater meaning, and root
        // may be null when the view is not attached.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_room, root, attachToRoot, component);
    }
}
