/*
 * Fills a call-info layout from two variables, a CallInfo and a PlayFriend, over views taken from
 * a 13-slot mapping of the inflated root. Each setter stores its value, ORs a dirty bit under the
 * object lock and requests a rebind. executeBindings later swaps the flags to zero and updates
 * only the views whose inputs changed. The call type picks the status label, a null gold value
 * hides textName, and the friend's actor image and name go to imageAvatar and textTime.
 */
package com.jalnelia.picka.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.jalnelia.picka.R;
import com.jalnelia.picka.binding.ViewBindings;
import com.jalnelia.picka.data.db.room.entity.PlayFriend;
import com.jalnelia.picka.data.protocol.model.CallInfo;

import de.hdodenhof.circleimageview.CircleImageView;

public class ItemCallInfoBindingImpl extends FragmentCallCallingBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Lists views that have ids but no expressions, keyed to their slot in the 13-entry bindings
     * array. Slots 0–4 are the tagged views that carry expressions.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.image_background, 5);
        sViewsWithIds.put(R.id.guide_image_actor, 6);
        sViewsWithIds.put(R.id.layout_call_type, 7);
        sViewsWithIds.put(R.id.image_call_type, 8);
        sViewsWithIds.put(R.id.guide_pass_call, 9);
        sViewsWithIds.put(R.id.btn_pass_call, 10);
        sViewsWithIds.put(R.id.guide_ok_call, 11);
        sViewsWithIds.put(R.id.btn_ok_call, 12);
    }

    // bit 0: callInfo changed, bit 1: playFriend changed, bit 2: everything invalidated
    private long mDirtyFlags = -1L;

    public ItemCallInfoBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 13 is the total slot count, and mapBindings returns one entry per slot.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private ItemCallInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the type the parent constructor expects at that position. If a view
        // moves to a different slot, these casts throw ClassCastException.
        super(bindingComponent, root, 0
                , (TextView) bindings[4]
                , (ImageView) bindings[12]
                , (ImageView) bindings[10]
                , (Guideline) bindings[6]
                , (Guideline) bindings[11]
                , (Guideline) bindings[9]
                , (CircleImageView) bindings[1]
                , (ImageView) bindings[5]
                , (ImageView) bindings[8]
                , (LinearLayout) bindings[7]
                , (ConstraintLayout) bindings[0]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
        );
        // Clears the binding tags that mapBindings used to locate these views, so the tags are
        // free for normal use.
        this.textName.setTag(null);
        this.imageAvatar.setTag(null);
        this.layoutRoot.setTag(null);
        this.textTime.setTag(null);
        this.textStatus.setTag(null);
        setRootTag(root);
        // Sets the full-refresh flag so the first executeBindings fills every bound view.
        invalidateAll();

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setCallInfo(CallInfo callInfo) {
        this.callInfo = callInfo;
        synchronized (this) {
            // The lock protects the read-modify-write of mDirtyFlags against executeBindings
            // swapping it out at the same moment.
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setPlayFriend(PlayFriend playFriend) {
        this.playFriend = playFriend;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Takes the flags and zeroes them in one locked step. A setter that runs during the rebind
        // then marks a new bit for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CallInfo callInfoVM = callInfo;
        PlayFriend playFriendVM = playFriend;

        java.lang.Integer callInfoVMGold = null;
        CallInfo.CallType callInfoVMCallType = null;
        boolean callInfoVMCallTypeEqualsCallTypeVOICE = false;
        boolean goldNull = false;
        java.lang.String textStatusAndroidStringCallTypeFaceCallInfoCallTypeVOICECallInfoCallTypeFaceTextStatusAndroidStringCallTypeVoice = null;
        int goldNullViewGONEViewVISIBLE = 0;
        java.lang.String playFriendVMActorName = null;
        java.lang.String playFriendVMActorImage = null;

        // 5 is the callInfo bit (1) plus the full-refresh bit (4). After only setPlayFriend the
        // flags are 2, and 2 & 5 is 0, so the status label and visibility are left untouched.
        if ((dirtyFlags & 5) != 0) {
            if (callInfoVM != null) {
                callInfoVMCallType = callInfoVM.getCallType();
                callInfoVMGold = callInfoVM.getGold();
            }


            // With a null callInfo, callType and gold both stay null. The comparison is then false
            // and goldNull is true.
            callInfoVMCallTypeEqualsCallTypeVOICE = callInfoVMCallType==CallInfo.CallType.VOICE;
            goldNull = (callInfoVMGold) == (null);
        }
        if ((dirtyFlags & 5) != 0) {
            if(callInfoVMCallTypeEqualsCallTypeVOICE) {
                    dirtyFlags |= 64;
            }
            else {
                    dirtyFlags |= 32;
            }
        }
        if ((dirtyFlags & 5) != 0) {
            if(goldNull) {
                    dirtyFlags |= 16;
            }
            else {
                    dirtyFlags |= 8;
            }
        }


        if ((dirtyFlags & 5) != 0) {
            // The string is resolved from textStatus's own Resources. VOICE selects
            // call_type_voice, and every other type, including null, selects call_type_face.
            textStatusAndroidStringCallTypeFaceCallInfoCallTypeVOICECallInfoCallTypeFaceTextStatusAndroidStringCallTypeVoice = this.textStatus.getResources().getString(callInfoVMCallTypeEqualsCallTypeVOICE ? R.string.call_type_voice : R.string.call_type_face);
        }
        if ((dirtyFlags & 5) != 0) {
            // A null gold gives GONE; any value, even 0, gives VISIBLE.
            goldNullViewGONEViewVISIBLE = ((goldNull) ? (View.GONE) : (View.VISIBLE));
        }
        // 6 is the playFriend bit (2) plus the full-refresh bit (4), so a change to only callInfo
        // skips the friend lookups.
        if ((dirtyFlags & 6) != 0) {
            if (playFriendVM != null) {
                playFriendVMActorName = playFriendVM.getActorName();
                playFriendVMActorImage = playFriendVM.getActorImage();
            }
        }

        if ((dirtyFlags & 5) != 0) {
            // The gold check controls textName's visibility, while textStatus receives the
            // call-type label.
            this.textName.setVisibility(goldNullViewGONEViewVISIBLE);
            TextViewBindingAdapter.setText(this.textStatus, textStatusAndroidStringCallTypeFaceCallInfoCallTypeVOICECallInfoCallTypeFaceTextStatusAndroidStringCallTypeVoice);
        }
        if ((dirtyFlags & 6) != 0) {
            // A null playFriend passes a null URL and a null name to the adapters.
            ViewBindings.setImageUrl(this.imageAvatar, playFriendVMActorImage);
            TextViewBindingAdapter.setText(this.textTime, playFriendVMActorName);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any non-zero flag, including the initial -1, means a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 4 alone already passes both the & 5 and & 6 tests.
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches on the BR id. Any other id returns false, and a value of the wrong type
        // throws ClassCastException in the cast.
        if (com.jalnelia.picka.BR.callInfo == variableId) {
            setCallInfo((CallInfo) variable);
        }
        else if (com.jalnelia.picka.BR.playFriend == variableId) {
            setPlayFriend((PlayFriend) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
