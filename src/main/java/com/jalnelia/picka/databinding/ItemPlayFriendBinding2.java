/*
 * Concrete data binding that fills an ItemMsgRecvVideoBinding base with views from an eight-slot
 * map and binds one PlayFriend variable. setPlayFriend, or setVariable with the playFriend id,
 * stores the friend and marks bit 0x1; invalidateAll marks 0x2. Either bit makes executeBindings
 * read the friend's image and actor name. It sends the image string to profileImage through
 * ViewBindings.setImageUrl and the name to nameText, and a null friend passes null to both.
 * executeBindings writes only these two views; the other slots just go to the base.
 */
package com.jalnelia.picka.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.jalnelia.picka.R;
import com.jalnelia.picka.binding.ViewBindings;
import com.jalnelia.picka.data.db.room.entity.PlayFriend;

import de.hdodenhof.circleimageview.CircleImageView;

public class ItemPlayFriendBinding2 extends ItemMsgRecvVideoBinding {

    /**
     * Null: the layout includes no other binding layouts, so mapBindings has no included slots to
     * fill.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Places the five id-only views in slots 3 to 7; slots 0, 1 and 2 are not in this map.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final ConstraintLayout rootLayout4;
    /**
     * -1 keeps every bit set until the constructor's invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card_image, 3);
        sViewsWithIds.put(R.id.layout_video, 4);
        sViewsWithIds.put(R.id.image_video_thumbnail, 5);
        sViewsWithIds.put(R.id.image_play, 6);
        sViewsWithIds.put(R.id.text_click_hear, 7);
    }

    public ItemPlayFriendBinding2(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: 0 is the root, 1 the profile image, 2 the text view passed as
        // nameText, and 3 to 7 from sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ItemPlayFriendBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order must match the superclass constructor; slot 2, a TextView, fills the
        // field named nameText.
        super(bindingComponent, root, 0
                , (CardView) bindings[3]
                , (CircleImageView) bindings[1]
                , (ImageView) bindings[6]
                , (ImageView) bindings[5]
                , (ConstraintLayout) bindings[4]
                , (TextView) bindings[2]
                , (TextView) bindings[7]
        );
        // Clears the tags on the two views the bindings write and on the root, after mapBindings
        // has already used them to fill the slots.
        this.profileImage.setTag(null);
        this.rootLayout4 = (ConstraintLayout) bindings[0];
        this.rootLayout4.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        // Sets 0x2 and requests a rebind, so the views get a first pass even if setPlayFriend is
        // never called, and that pass reads a null friend.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setPlayFriend(@Nullable PlayFriend playFriend) {
        this.playFriend = playFriend;
        synchronized(this) {
            // OR, not assignment, so a pending 0x2 from invalidateAll survives and the next pass
            // still sees it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        // requestRebind schedules executeBindings instead of running it at once, so several sets
        // before the next pass lead to a single update.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a set arriving during this pass marks
            // fresh bits and triggers its own rebind rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PlayFriend playFriend = this.playFriend;

        java.lang.String playFriendActorName = null;
        java.lang.String playFriendImage = null;

        // Example: after invalidateAll alone dirtyFlags is 0x2, and 0x2 & 0x3 is nonzero, so the
        // branch runs; with dirtyFlags 0 nothing is read or written.
        if ((dirtyFlags & 0x3L) != 0) {
            if (playFriend != null) {
                // read playFriend.actorName
                playFriendActorName = playFriend.getActorName();
                // read playFriend.image
                playFriendImage = playFriend.getImage();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Reached under the same bit test as the read above, so both views always get values
            // from the same friend.
            ViewBindings.setImageUrl(this.profileImage, playFriendImage);
            // The actor name goes to nameText, the TextView in slot 2.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, playFriendActorName);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false so callers know the variable is not here; a value that is not
        // a PlayFriend fails the cast with ClassCastException.
        if (com.jalnelia.picka.BR.playFriend == variableId) {
            setPlayFriend((PlayFriend) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
