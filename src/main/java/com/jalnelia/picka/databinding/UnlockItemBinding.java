/*
 * Binds a wait-and-unlock message item that declares no variables; it only resolves views and
 * passes them to the superclass. mapBindings finds the root and 18 views by resource ID and puts
 * them in a 19-slot array. The constructor passes the superclass every slot except the root, in
 * the order the superclass constructor takes them. Dirty flags still go through invalidateAll and
 * executeBindings, but executeBindings only clears them, and setVariable rejects every variable
 * ID.
 */
package com.jalnelia.picka.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalnelia.picka.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UnlockItemBinding extends ItemMsgWaitBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Every view except the root is looked up by ID, at slots 1 to 18, which is why the mapped
        // array has 19 slots.
        sViewsWithIds.put(R.id.layout_dynamic, 1);
        sViewsWithIds.put(R.id.image_dummy, 2);
        sViewsWithIds.put(R.id.guide_1, 3);
        sViewsWithIds.put(R.id.layout_wait_info, 4);
        sViewsWithIds.put(R.id.image_lock, 5);
        sViewsWithIds.put(R.id.text_wait_message_1, 6);
        sViewsWithIds.put(R.id.text_remain_sec, 7);
        sViewsWithIds.put(R.id.layout_unlock, 8);
        sViewsWithIds.put(R.id.text_unlock_message, 9);
        sViewsWithIds.put(R.id.image_unlock_gold, 10);
        sViewsWithIds.put(R.id.text_dynamic_gold, 11);
        sViewsWithIds.put(R.id.layout_static, 12);
        sViewsWithIds.put(R.id.image_static, 13);
        sViewsWithIds.put(R.id.text_static, 14);
        sViewsWithIds.put(R.id.layout_static_unlock, 15);
        sViewsWithIds.put(R.id.text_static_unlock_message, 16);
        sViewsWithIds.put(R.id.image_static_unlock_gold, 17);
        sViewsWithIds.put(R.id.text_static_gold, 18);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public UnlockItemBinding(@Nullable DataBindingComponent d, @NonNull View v) {
        this(d, v, ViewDataBinding.mapBindings(d, v, 19, sIncludes, sViewsWithIds));
    }

    private UnlockItemBinding(DataBindingComponent d, View v, Object[] b) {
        super(d, v, 0
                , (androidx.constraintlayout.widget.Guideline) b[3], (CircleImageView) b[2]
                , (android.widget.ImageView) b[5], (android.widget.ImageView) b[13]
                , (android.widget.ImageView) b[17], (android.widget.ImageView) b[10]
                , (androidx.constraintlayout.widget.ConstraintLayout) b[1], (androidx.constraintlayout.widget.ConstraintLayout) b[12]
                , (androidx.constraintlayout.widget.ConstraintLayout) b[15], (androidx.constraintlayout.widget.ConstraintLayout) b[8]
                , (androidx.constraintlayout.widget.ConstraintLayout) b[4], (TextView) b[11]
                , (TextView) b[7], (TextView) b[14], (TextView) b[18]
                , (TextView) b[16], (TextView) b[9], (TextView) b[6]);
        this.rootView = (androidx.constraintlayout.widget.ConstraintLayout) b[0];
        this.rootView.setTag(null);
        setRootTag(v);
        // invalidateAll sets flag 0x1, so hasPendingBindings returns true until the first
        // executeBindings clears it.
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
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass gets a local field count of 0, so nothing is observed and this always
        // returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags is the whole binding pass; no view is written, so
            // hasPendingBindings turns false after one pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // The layout declares no variables, so every ID is rejected and the caller sees false.
        boolean variableSet = false;
        return variableSet;
    }
}
