/*
 * Binds a PlayFriend to the call screen: its actor image goes to imageProfile and imageOpponent,
 * and its actor name goes to textName and textMessage. setPlayFriend, or setVariable with the
 * matching id, stores the friend, sets a dirty bit and asks for a rebind. executeBindings later
 * reads and clears the dirty bits under the object lock and pushes the values to the views. The
 * view references themselves live in FragmentCallOnBinding, whose constructor receives them from
 * the bindings array built here.
 */
package com.jalnelia.picka.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalnelia.picka.R;

public class CallFriendBinding extends FragmentCallOnBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view found by id to its slot in the bindings array, covering slots 5 to 12. Slots
     * 0 to 4 are not listed here; they hold the root and the four views that receive PlayFriend
     * data.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_background, 5);
        sViewsWithIds.put(R.id.image_background_dim, 6);
        sViewsWithIds.put(R.id.guide_image_actor, 7);
        sViewsWithIds.put(R.id.text_call_time_voice, 8);
        sViewsWithIds.put(R.id.text_call_time_face, 9);
        sViewsWithIds.put(R.id.text_user_script, 10);
        sViewsWithIds.put(R.id.btn_cancel_call, 11);
        sViewsWithIds.put(R.id.progress_loading, 12);
    }

    public CallFriendBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size is 13: five slots for the root and bound views plus the eight slots
        // listed in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private CallFriendBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The third view passed up is null because this layout has no guide_text_user_script
        // Guideline. CallFriendScriptBinding passes one in that position.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[11]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , null
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[3]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[12]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            );
        // mapBindings has already placed these views in the array, so their tags are reset to
        // null.
        this.imageProfile.setTag(null);
        this.imageOpponent.setTag(null);
        this.layoutRoot.setTag(null);
        this.textName.setTag(null);
        this.textMessage.setTag(null);
        setRootTag(root);
        // Leaves only the invalidate-all bit set, so the first executeBindings writes every bound
        // view even before a friend is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are assigned rather than OR-ed: any earlier bits, including the
                // all-ones starting value, become the single bit 0x2. The 0x3 mask in
                // executeBindings still matches that bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setPlayFriend(@Nullable com.jalnelia.picka.data.db.room.entity.PlayFriend PlayFriend) {
        this.mPlayFriend = PlayFriend;
        synchronized(this) {
            // The bit is set even when PlayFriend is null, so the next pass writes null values and
            // clears the views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since the local field count is 0, so this never
        // asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step means a setter called during the pass
        // marks bits for the next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.jalnelia.picka.data.db.room.entity.PlayFriend playFriend = this.mPlayFriend;
        java.lang.String playFriendActorName = null;
        java.lang.String playFriendActorImage = null;

        // Mask 0x3 covers both a new friend (0x1) and invalidate-all (0x2). Right after
        // construction the flags are 0x2, 0x2 & 0x3 = 0x2, so this branch runs.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null friend both strings stay null, and those nulls are what the views
                // receive.
                if (playFriend != null) {
                    // read playFriend.actorName
                    playFriendActorName = playFriend.getActorName();
                    // read playFriend.actorImage
                    playFriendActorImage = playFriend.getActorImage();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // One image URL feeds both avatars and one name feeds both text views.
            com.jalnelia.picka.binding.ViewBindings.setImageUrl(this.imageProfile, playFriendActorImage);
            com.jalnelia.picka.binding.ViewBindings.setImageUrl(this.imageOpponent, playFriendActorImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textName, playFriendActorName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textMessage, playFriendActorName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): playFriend
        flag 1 (0x2L): invalidate all
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.playFriend is accepted. Any other id returns false and leaves the state
        // untouched, while a non-PlayFriend object given with this id fails the cast.
        if (com.jalnelia.picka.BR.playFriend == variableId) {
            setPlayFriend((com.jalnelia.picka.data.db.room.entity.PlayFriend) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
