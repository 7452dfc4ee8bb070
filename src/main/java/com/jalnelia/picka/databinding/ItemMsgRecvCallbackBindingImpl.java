/*
 * Fills the item_msg_recv_callback views from a PlayFriend: the actor image goes to imageProfile
 * and the actor name to textName. setFriend stores the friend, sets bit 1 and asks for a rebind.
 * executeBindings takes the bits under the lock and writes both views whenever bit 1 or the
 * invalidate-all bit 2 is set.
 */
package com.jalnelia.picka.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.jalnelia.picka.R;
import com.jalnelia.picka.data.db.room.entity.PlayFriend;
import com.jalnelia.picka.binding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

public class ItemMsgRecvCallbackBindingImpl extends ItemMsgRecvCallbackBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 3 to 6 are found by id. Slots 0 to 2 hold the root, the profile image and the name
     * text, which receive bound values.
     */
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final ConstraintLayout root;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.image_callback_type, 3);
        sViewsWithIds.put(R.id.text_description, 4);
        sViewsWithIds.put(R.id.btn_ok_callback, 5);
        sViewsWithIds.put(R.id.btn_pass_callback, 6);
    }

    public ItemMsgRecvCallbackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root2) {
        // The array size is 7: three bound slots plus four listed ids.
        this(bindingComponent, root2, ViewDataBinding.mapBindings(bindingComponent, root2, 7, sIncludes, sViewsWithIds));
    }

    private ItemMsgRecvCallbackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root2, Object[] bindings) {
        // Maps slots to the superclass arguments: 5 is the accept button, 6 the pass button, 1 the
        // profile image, 3 the callback type image, 2 the name and 4 the description.
        super(bindingComponent, root2, 0, (TextView) bindings[5], (TextView) bindings[6], (CircleImageView) bindings[1], (ImageView) bindings[3], (TextView) bindings[2], (TextView) bindings[4]);
        // This all-ones value is replaced by 2 in the invalidateAll call at the end of the
        // constructor.
        this.mDirtyFlags = -1L;
        this.imageProfile.setTag((Object) null);
        ConstraintLayout root3 = (ConstraintLayout) bindings[0];
        this.root = root3;
        // The tags on the three bound views are reset once mapBindings has placed them.
        root3.setTag((Object) null);
        this.textName.setTag((Object) null);
        setRootTag(root2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 means invalidate-all; it still matches mask 3 in executeBindings.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void setFriend(PlayFriend Friend) {
        this.mFriend = Friend;
        synchronized (this) {
            // Bit 1 marks a new friend, and it is set even for null so the next pass clears both
            // views.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        String textNameAndroidxDatabindingEmptyData;
        String friendActorName;
        long dirtyFlags = 0;
        // Reading and clearing together under the lock keeps bits set by a concurrent setFriend
        // for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        PlayFriend playFriend = this.mFriend;
        // With no relevant bit or a null friend, both values are null. A pass with flags 0 writes
        // nothing, because the block below is skipped too.
        if ((dirtyFlags & 3) == 0 || playFriend == null) {
            textNameAndroidxDatabindingEmptyData = null;
            friendActorName = null;
        } else {
            String friendActorImage = playFriend.getActorImage();
            friendActorName = playFriend.getActorName();
            textNameAndroidxDatabindingEmptyData = friendActorName;
            // After this swap, friendActorName holds the image URL and
            // textNameAndroidxDatabindingEmptyData holds the actor name, which is how the lines
            // below use them.
            friendActorName = friendActorImage;
        }
        if ((dirtyFlags & 3) != 0) {
            ViewBindings.setImageUrl(this.imageProfile, friendActorName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textName, textNameAndroidxDatabindingEmptyData);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.friend is accepted; for any other id the method returns false.
        if (com.jalnelia.picka.BR.friend == variableId) {
            setFriend((PlayFriend) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
