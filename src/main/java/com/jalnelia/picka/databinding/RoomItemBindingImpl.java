/*
 * Binds a PlayRoom to the item_room row and wraps its custom_multi_profile include as a
 * ProfileAvatarsBinding. State is kept in mDirtyFlags. setRoom sets 0x2, a change reported by the
 * include sets 0x1, and invalidateAll sets 0x4 and also invalidates the include. executeBindings
 * takes and clears the flags under the lock. When 0x2 or 0x4 is set it passes the room to
 * ProfileImageLayout.bindPlayRoom on the include's root. It then runs the include's pending
 * bindings, so the child is refreshed after the room is applied.
 */
package com.jalnelia.picka.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalnelia.picka.R;
import com.jalnelia.picka.binding.ProfileImageLayout;

public class RoomItemBindingImpl extends RoomItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eight slots in total. The include is declared on the root (slot 0) and goes into slot 1,
        // using layout custom_multi_profile.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"custom_multi_profile"},
            new int[] {1},
            new int[] {R.layout.custom_multi_profile});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guide_1, 2);
        sViewsWithIds.put(R.id.text_room_title, 3);
        sViewsWithIds.put(R.id.text_recent_message, 4);
        sViewsWithIds.put(R.id.text_recv_time, 5);
        sViewsWithIds.put(R.id.text_unread_count, 6);
        sViewsWithIds.put(R.id.guide_2, 7);
    }
    private long mDirtyFlags = -1L;

    private final ConstraintLayout mRoot;

    public RoomItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills the eight-slot array from both the include table and the view-id
        // table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private RoomItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1: the included binding is the only observed field, which matches case
        // 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (com.jalnelia.picka.databinding.ProfileAvatarsBinding) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            );
        // Registers the include as a child binding, so its change notifications reach
        // onFieldChange as local field 0.
        setContainedBinding(this.includedLayout);
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        // The include also gets a full rebind, so the whole row is redrawn together.
        this.includedLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked after this row's own flags, so a row with clean flags still reports pending work
        // while the include has some.
        if (this.includedLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncludedLayout((com.jalnelia.picka.databinding.ProfileAvatarsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludedLayout(com.jalnelia.picka.databinding.ProfileAvatarsBinding IncludedLayout, int fieldId) {
        // Only field id 0 marks the row dirty. Any other id returns false and sets no flag.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setRoom(com.jalnelia.picka.data.db.room.entity.PlayRoom Room) {
        this.mRoom = Room;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.jalnelia.picka.data.db.room.entity.PlayRoom room = mRoom;

        // 0x6 means the room changed (0x2) or a full bind was requested (0x4). If only the include
        // reported a change, the flags are 0x1, 0x1 & 0x6 is 0, and bindPlayRoom is skipped.
        if ((dirtyFlags & 0x6L) != 0) {

            ProfileImageLayout.bindPlayRoom(this.includedLayout.getRoot(), room);
        }
        // Runs on every pass, even when none of this row's flags was set, so the include's own
        // pending work is always carried out here.
        executeBindingsOn(includedLayout);
    }
    /* flag mapping
        flag 0 (0x1L): includedLayout
        flag 1 (0x2L): room
        flag 2 (0x4L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.room is accepted. Any other id returns false and leaves mRoom unchanged.
        if (com.jalnelia.picka.BR.room == variableId) {
            setRoom((com.jalnelia.picka.data.db.room.entity.PlayRoom) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
