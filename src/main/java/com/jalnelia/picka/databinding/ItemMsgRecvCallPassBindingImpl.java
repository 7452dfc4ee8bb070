/*
 * Fills an avatar and a name from a PlayFriend. The constructor maps five view slots from the
 * root, keeps the root ConstraintLayout privately and schedules a full first bind. setPlayFriend
 * marks a dirty bit and requests a rebind. executeBindings snapshots and clears the flags under
 * the lock, then sends the actor image URL and name to imageAvatar and textName when the friend
 * changed or a full refresh is pending.
 */
package com.jalnelia.picka.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.jalnelia.picka.R;
import com.jalnelia.picka.binding.ViewBindings;
import com.jalnelia.picka.data.db.room.entity.PlayFriend;

import de.hdodenhof.circleimageview.CircleImageView;

public class ItemMsgRecvCallPassBindingImpl extends ItemMsgRecvCallCompleteBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Slots 3 and 4 are views with ids but no expressions. Slots 0–2 are the tagged root, avatar
     * and name.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.image_call, 3);
        sViewsWithIds.put(R.id.text_call_body, 4);
    }

    // bit 0: playFriend changed, bit 1: everything invalidated
    private long mDirtyFlags = -1L;
    /**
     * The parent has no field for the root, so it is kept here.
     */
    private final ConstraintLayout mRootLayout;

    public ItemMsgRecvCallPassBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ItemMsgRecvCallPassBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent constructor's argument order. Moving a view to another slot
        // would throw ClassCastException.
        super(bindingComponent, root, 0
                , (CircleImageView) bindings[1]
                , (ImageView) bindings[3]
                , (TextView) bindings[2]
                , (TextView) bindings[4]
        );
        // Releases the binding tags mapBindings relied on, for the three tagged views.
        this.imageAvatar.setTag(null);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.textName.setTag(null);
        setRootTag(root);
        // Marks a full refresh so the first pass sets both views, with nulls if no friend has been
        // given yet.
        invalidateAll();

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setPlayFriend(PlayFriend playFriend) {
        this.playFriend = playFriend;
        synchronized (this) {
            // Locked so this OR cannot interleave with the swap-and-clear in executeBindings.
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The snapshot decides what this pass updates. Bits set after the reset are left for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PlayFriend playFriendVM = playFriend;

        java.lang.String playFriendVMActorImage = null;
        java.lang.String playFriendVMActorName = null;

        // 3 is the playFriend bit (1) plus the full-refresh bit (2). A null friend leaves both
        // values null, so the adapters receive null.
        if ((dirtyFlags & 3) != 0) {
            if (playFriendVM != null) {
                playFriendVMActorImage = playFriendVM.getActorImage();
                playFriendVMActorName = playFriendVM.getActorName();
            }
        }

        if ((dirtyFlags & 3) != 0) {
            ViewBindings.setImageUrl(this.imageAvatar, playFriendVMActorImage);
            TextViewBindingAdapter.setText(this.textName, playFriendVMActorName);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2 alone satisfies the & 3 test, so a full refresh rebinds both views even if
            // setPlayFriend was never called.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id is refused with false. A non-PlayFriend value throws in the cast.
        if (com.jalnelia.picka.BR.playFriend == variableId) {
            setPlayFriend((PlayFriend) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
