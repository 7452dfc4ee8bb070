/*
 * Implements the play-friend row on top of PlayFriendPromotionBinding. It maps the inflated views,
 * tracks changed inputs in a bit set of dirty flags, and writes the friend's image URL and actor
 * name into the views when executeBindings runs. setPlayFriend, called directly or through
 * setVariable, stores the friend, sets bit 0x2 and requests a rebind. A change on the included
 * promotion layout sets bit 0x1. executeBindings takes and clears the flags under the object lock,
 * updates the views only when bit 0x2 or 0x4 is set, and always lets the included binding run.
 */
package com.jalnelia.picka.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.jalnelia.picka.R;
import com.jalnelia.picka.binding.ViewBindings;
import com.jalnelia.picka.data.db.room.entity.PlayFriend;

@SuppressWarnings("unchecked")
public class ItemPlayFriendBinding extends com.jalnelia.picka.databinding.PlayFriendPromotionBinding {

    /**
     * Describes the one included layout, item_script_promotion, which sits inside view 0 at
     * bindings slot 3.
     */
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 4 is the number of binding slots, matching the count passed to mapBindings in the
        // constructor.
        sIncludes = new IncludedLayouts(4);
        sIncludes.setIncludes(0
              , new String[] {"item_script_promotion"}
              , new int[] {3}
              , new int[] {R.layout.item_script_promotion});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemPlayFriendBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills four slots: 0 is the root, 1 the profile image, 2 the message text and
        // 3 the included promotion binding, as the casts below expect.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemPlayFriendBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count. The included promotion binding is the single observed
        // field, handled as localFieldId 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (com.jalnelia.picka.databinding.PromotionBinding) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.profileImage.setTag(null);
        // Registers the included promotion binding as a child of this one, so its rebinds are
        // driven through this binding.
        setContainedBinding(profileLayout);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.messageText.setTag(null);
        setRootTag(root);
        // Marks all state dirty so the first executeBindings writes the views even before
        // setPlayFriend is called, passing null image and text when no friend is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones initial value with bit 0x4 alone. That bit falls inside
                // the 0x6 mask in executeBindings, so a full invalidate always rewrites the views.
                mDirtyFlags = 0x4L;
        }
        // Invalidating the included binding as well keeps it from showing stale data after a full
        // refresh.
        profileLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending if this binding has any dirty bit or the included binding still has work.
            // The child is checked outside the lock.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (profileLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setPlayFriend(@Nullable PlayFriend playFriend) {
        this.mPlayFriend = playFriend;
        synchronized(this) {
            // The friend is stored before the flag is raised, so an executeBindings that picks up
            // bit 0x2 reads this friend.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the included promotion binding, is observed; any other id reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeScriptPromotion((com.jalnelia.picka.databinding.PromotionBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeScriptPromotion(com.jalnelia.picka.databinding.PromotionBinding ScriptPromotion, int fieldId) {
        switch (fieldId) {
            // A change with fieldId 0 on the included binding sets bit 0x1 and returns true to
            // report it. Other field ids are ignored.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared in one locked step. Changes that arrive while the views
            // are being written set fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PlayFriend playFriend = mPlayFriend;
        java.lang.String playFriendImage = null;
        java.lang.String playFriendActorName = null;

        // Mask 0x6 is bits 0x2 and 0x4: the friend changed or everything was invalidated. With
        // flags equal to 0x1 only, meaning just the included layout changed, the friend is not
        // read.
        if ((dirtyFlags & 0x6L) != 0) {

                // A null friend leaves both strings null, and both views are still updated with
                // those nulls.
                if (playFriend != null) {
                    // read playFriend.actorName
                    playFriendActorName = playFriend.getActorName();
                    // read playFriend.image
                    playFriendImage = playFriend.getImage();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Same mask as above. With flags 0x1 only, the profile image and text keep their
            // current values.
            ViewBindings.setImageUrl(this.profileImage, playFriendImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageText, playFriendActorName);
        }
        // Runs whatever the flags are, letting the included promotion binding apply its own
        // pending changes.
        executeBindingsOn(profileLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): profileLayout
        flag 1 (0x2L): playFriend
        flag 2 (0x4L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.playFriend is accepted; for any other id the value is ignored and false tells
        // the caller it was not set. The cast throws ClassCastException if the value is not a
        // PlayFriend.
        if (com.jalnelia.picka.BR.playFriend == variableId) {
            setPlayFriend((PlayFriend) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
