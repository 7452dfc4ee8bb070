/*
 * Shows a PlayFriend's actor image and actor name in a call-body item. setPlayFriend stores the
 * value, sets a dirty bit and requests a rebind. executeBindings then takes and clears the bits
 * under the lock and writes both views when a relevant bit is set. No fields are observed, so a
 * change inside the same PlayFriend shows only after the setter or invalidateAll runs again.
 */
package com.jalnelia.picka.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.jalnelia.picka.R;
import com.jalnelia.picka.data.db.room.entity.PlayFriend;
import com.jalnelia.picka.binding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

public class CallBodyItemBinding extends ItemMsgRecvCallPassBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_call, 3);
        sViewsWithIds.put(R.id.text_call_body, 4);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public CallBodyItemBinding(@Nullable DataBindingComponent d, @NonNull View v) {
        // mapBindings fills a 5-slot array. Slot 0 is the root, and slots 3 and 4 come from the
        // IDs in sViewsWithIds.
        this(d, v, ViewDataBinding.mapBindings(d, v, 5, sIncludes, sViewsWithIds));
    }

    private CallBodyItemBinding(DataBindingComponent d, View v, Object[] b) {
        super(d, v, 0
                , (CircleImageView) b[1], (android.widget.ImageView) b[3]
                , (TextView) b[2], (TextView) b[4]);
        this.imageCall.setTag(null);
        this.rootView = (androidx.constraintlayout.widget.ConstraintLayout) b[0];
        this.rootView.setTag(null);
        this.textCallBody.setTag(null);
        setRootTag(v);
        invalidateAll();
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
            // 0x2 is the invalidate-all bit. Together with the PlayFriend bit 0x1 it makes up the
            // 0x3 mask tested in executeBindings, so this forces both views to refresh.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setPlayFriend(@Nullable PlayFriend PlayFriend) {
        // The value is stored first and bit 0x1 then marks it pending, so the next executeBindings
        // reads the new PlayFriend.
        this.playFriend = PlayFriend;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PlayFriend playFriend = this.playFriend;

        java.lang.String playFriendActorImage = null;
        java.lang.String playFriendActorName = null;

        if ((dirtyFlags & 0x3L) != 0) {

            // With a null PlayFriend both strings stay null. For example, after
            // setPlayFriend(null) the flags are 0x1, the 0x3 test passes, and both binding calls
            // still run with null instead of being skipped.
            if (playFriend != null) {
                // read playFriend.actorImage
                playFriendActorImage = playFriend.getActorImage();
                // read playFriend.actorName
                playFriendActorName = playFriend.getActorName();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindings.setImageUrl(this.imageCall, playFriendActorImage);
            TextViewBindingAdapter.setText(this.textCallBody, playFriendActorName);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // Only the playFriend variable is accepted. Any other ID returns false and leaves this
        // binding unchanged.
        boolean variableSet = true;
        if (com.jalnelia.picka.BR.playFriend == variableId) {
            setPlayFriend((PlayFriend) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
