/*
 * Binds a PlayFriend to the call-with-script screen, sending its actor image to both circular
 * image views and its actor name to textName and textMessage. It follows the same steps as the
 * plain call binding, with one difference: its layout adds a guide_text_user_script Guideline,
 * which is handed to FragmentCallOnBinding, and every later view shifts one slot up. A setter
 * stores the friend and marks a dirty bit. executeBindings takes the bits under the lock and
 * writes the views only when the friend bit or the invalidate-all bit is set.
 */
package com.jalnelia.picka.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalnelia.picka.R;

public class CallFriendScriptBinding extends FragmentCallOnBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 5 to 13 are found by id. The Guideline at slot 10 pushes text_user_script,
     * btn_cancel_call and progress_loading to slots 11, 12 and 13.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_background, 5);
        sViewsWithIds.put(R.id.image_background_dim, 6);
        sViewsWithIds.put(R.id.guide_image_actor, 7);
        sViewsWithIds.put(R.id.text_call_time_voice, 8);
        sViewsWithIds.put(R.id.text_call_time_face, 9);
        sViewsWithIds.put(R.id.guide_text_user_script, 10);
        sViewsWithIds.put(R.id.text_user_script, 11);
        sViewsWithIds.put(R.id.btn_cancel_call, 12);
        sViewsWithIds.put(R.id.progress_loading, 13);
    }

    public CallFriendScriptBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size is 14: slots 0 to 4 for the root and the four views bound to PlayFriend,
        // plus the nine ids listed above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private CallFriendScriptBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The third argument receives the Guideline from slot 10; in the plain call binding this
        // position is null.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[12]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[3]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[13]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            );
        // Only the five views at slots 0 to 4 have their tags reset, because the other views are
        // located by id.
        this.imageProfile.setTag(null);
        this.imageOpponent.setTag(null);
        this.layoutRoot.setTag(null);
        this.textName.setTag(null);
        this.textMessage.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting flags with the invalidate-all bit before the first rebind
        // is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 discards any pending friend bit, but the 0x3 mask still triggers a
                // full write of the views.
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
            // OR keeps an invalidate-all that is still pending. For example, flags 0x2 become 0x3,
            // and both bits are cleared together in the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields there is nothing to react to, so the result is always false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot is taken under the same lock the setters use, and the views are then
        // written outside the lock from that snapshot.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.jalnelia.picka.data.db.room.entity.PlayFriend playFriend = this.mPlayFriend;
        java.lang.String playFriendActorName = null;
        java.lang.String playFriendActorImage = null;

        // A pass with flags 0 skips both blocks, so nothing is read from the friend and no view is
        // touched.
        if ((dirtyFlags & 0x3L) != 0) {

                // Both getters are called only for a non-null friend; otherwise both values stay
                // null.
                if (playFriend != null) {
                    // read playFriend.actorName
                    playFriendActorName = playFriend.getActorName();
                    // read playFriend.actorImage
                    playFriendActorImage = playFriend.getActorImage();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Both image views are loaded through ViewBindings.setImageUrl with the same URL,
            // which may be null.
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
        // Any other variable id returns false so the caller can tell the variable does not belong
        // to this layout.
        if (com.jalnelia.picka.BR.playFriend == variableId) {
            setPlayFriend((com.jalnelia.picka.data.db.room.entity.PlayFriend) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
