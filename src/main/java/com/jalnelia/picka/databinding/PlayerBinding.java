/*
 * Binds a PlayFriend to a received-sound message item. The avatar image URL and the actor name are
 * written to two tagged views. The player buttons, time texts and seek bar are only located by id
 * and passed to the superclass. setPlayFriend stores the item and sets bit 0x1, invalidateAll sets
 * bit 0x2, and executeBindings copies both values whenever either bit is set.
 */
package com.jalnelia.picka.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.jalnelia.picka.R;
import com.jalnelia.picka.data.db.room.entity.PlayFriend;
import com.jalnelia.picka.binding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

public class PlayerBinding extends ItemMsgRecvSoundBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // Indexes 3 to 9 come from these ids; index 0 is the root, and 1 and 2 are the avatar and
        // the name, found through their binding tags.
        viewsWithIds.put(R.id.btn_player_start, 3);
        viewsWithIds.put(R.id.btn_player_pause, 4);
        viewsWithIds.put(R.id.btn_player_stop, 5);
        viewsWithIds.put(R.id.text_player_now_time, 6);
        viewsWithIds.put(R.id.text_player_dividing_text, 7);
        viewsWithIds.put(R.id.text_player_total_time, 8);
        viewsWithIds.put(R.id.seek_player, 9);
    }

    private long dirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout playerRootLayout;

    public PlayerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, includes, viewsWithIds));
    }

    private PlayerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local fields are observed: the PlayFriend is read only when executeBindings runs
        // after setPlayFriend or invalidateAll.
        super(bindingComponent, root, 0
                , (ImageView) bindings[4]
                , (ImageView) bindings[3]
                , (ImageView) bindings[5]
                , (CircleImageView) bindings[1]
                , (SeekBar) bindings[9]
                , (TextView) bindings[2]
                , (TextView) bindings[7]
                , (TextView) bindings[6]
                , (TextView) bindings[8]
        );
        this.imageAvatar.setTag(null);
        this.playerRootLayout = (ConstraintLayout) bindings[0];
        this.playerRootLayout.setTag(null);
        this.textName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setPlayFriend(@Nullable PlayFriend PlayFriend) {
        // mPlayFriend is assigned before the flag, so the next executeBindings reads the new
        // value.
        this.mPlayFriend = PlayFriend;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        PlayFriend playFriend = this.mPlayFriend;
        String playFriendImage = null;
        // Mask 0x3 covers both setPlayFriend and invalidateAll, so a full invalidation also
        // refreshes the avatar and the name.
        long playFriendDirtyFlags = dirtyFlags & 0x3L;
        String playFriendName;
        // A null PlayFriend leaves both values null; they are still written below, which clears
        // the name text and passes a null URL to setImageUrl.
        if (playFriendDirtyFlags != 0L && playFriend != null) {
            // read playFriend.actorName
            playFriendName = playFriend.getActorName();
            // read playFriend.image
            playFriendImage = playFriend.getImage();
        } else {
            playFriendName = null;
        }

        if (playFriendDirtyFlags != 0L) {
            ViewBindings.setImageUrl(this.imageAvatar, playFriendImage);
            TextViewBindingAdapter.setText(this.textName, playFriendName);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x2 rather than ORing it, which drops a pending 0x1; executeBindings still
            // rebinds both views because its mask includes 0x2.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Only the playFriend id is accepted; any other id returns false.
        if (com.jalnelia.picka.BR.playFriend == variableId) {
            setPlayFriend((PlayFriend) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
