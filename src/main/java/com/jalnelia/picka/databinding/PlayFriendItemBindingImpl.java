package com.jalnelia.picka.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalnelia.picka.R;
import com.jalnelia.picka.binding.ViewBindings;

/**
 * Binding for a row that shows one PlayFriend: its image goes into profileImage and its actor name
 * into messageText.
 */
public class PlayFriendItemBindingImpl extends ItemMsgRecvLinkBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views that have an id but no binding expression; the number is each view's slot in the
        // bindings array built by mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card_image, 3);
        sViewsWithIds.put(R.id.image_link_thumbnail, 4);
        sViewsWithIds.put(R.id.divider_1, 5);
        sViewsWithIds.put(R.id.text_click_hear, 6);
        sViewsWithIds.put(R.id.text_click_me, 7);
    }
    /**
     * Starts with every bit set, so nothing is treated as clean before the constructor's invalidateAll() sets
     * the real initial state.
     */
    private long mDirtyFlags = -1L;

    private final ConstraintLayout mRoot;

    public PlayFriendItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 8 is the size of the bindings array: slot 0 is the root and slots 1 to 7 are views. It
        // must stay one more than the highest slot used.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private PlayFriendItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means this binding observes no LiveData or observable fields, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[3]
            , (android.view.View) bindings[5]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        // Tags are cleared on views that have bindings, so the layout's marker tags are not left
        // on the views after mapping.
        this.profileImage.setTag(null);
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.messageText.setTag(null);
        // The root is handled before invalidateAll(), so that invalidateAll() marks everything dirty on an object that is
        // already fully wired.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets only bit 0x2, the "null" flag that forces a full bind. It replaces rather than
            // ORs, so earlier field bits are dropped; they are covered anyway because executeBindings() tests
            // the combined mask 0x3.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work is reported while any bit is still set. The lock matches the one executeBindings()
            // holds when it reads and clears the flags.
            if (mDirtyFlags != 0) {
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
    public void setFriend(com.jalnelia.picka.data.db.room.entity.PlayFriend Friend) {
        // The field is assigned before the flag is raised, so a bind started by the flag always
        // reads the new friend.
        this.mFriend = Friend;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared in one synchronized step, so a setter that runs during
        // binding marks new work instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String friendActorName = null;
        java.lang.String friendImage = null;
        com.jalnelia.picka.data.db.room.entity.PlayFriend friend = this.mFriend;

        // Mask 0x3 is friend (0x1) or the initial full bind (0x2). A null friend leaves both
        // values null, and null is still pushed to the views.
        if ((dirtyFlags & 0x3L) != 0) {
            if (friend != null) {
                friendActorName = friend.getActorName();
                friendImage = friend.getImage();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindings.setImageUrl(this.profileImage, friendImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageText, friendActorName);
        }
    }
    /* flag mapping
        flag 0 (0x1L): friend
        flag 1 (0x2L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        if (com.jalnelia.picka.BR.friend == variableId) {
            setFriend((com.jalnelia.picka.data.db.room.entity.PlayFriend) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
