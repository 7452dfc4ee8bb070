/*
 * Concrete ActivityPurchaseListBinding that shows contentLayout only when the purchase count is
 * zero or unknown. setPurchaseItem stores the item and marks bit 0x2, invalidateAll marks 0x4, and
 * a change in the observed count LiveData marks 0x1 through onFieldChange. On any of these,
 * executeBindings re-reads the item's count LiveData and re-registers it as observed field 0. It
 * then unboxes the value, with null counted as 0, and sets contentLayout to VISIBLE for 0 and GONE
 * otherwise. executeBindings writes no other view.
 */
package com.jalnelia.picka.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnelia.picka.R;
import com.jalnelia.picka.ui.feature.setting.purchase.PurchaseItem;

public class PurchaseListBinding extends ActivityPurchaseListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Places the six id-only views in slots 2 to 7; slot 0 is the root and slot 1 is
     * contentLayout, the one view executeBindings writes.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final ConstraintLayout rootLayout;
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_purchase_list, 2);
        sViewsWithIds.put(R.id.btn_back, 3);
        sViewsWithIds.put(R.id.btn_send_cs_mail, 4);
        sViewsWithIds.put(R.id.text_warning, 5);
        sViewsWithIds.put(R.id.list_purchase, 6);
        sViewsWithIds.put(R.id.text_no_purchase, 7);
    }

    public PurchaseListBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private PurchaseListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed fields: the count LiveData at local index 0. The casts
        // follow the superclass parameter order, not slot order: 3, 4, 1, 6, 7, 5, 2.
        super(bindingComponent, root, 1
                , (ImageView) bindings[3]
                , (TextView) bindings[4]
                , (ConstraintLayout) bindings[1]
                , (RecyclerView) bindings[6]
                , (TextView) bindings[7]
                , (TextView) bindings[5]
                , (Toolbar) bindings[2]
        );
        this.contentLayout.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 is the full-refresh bit, apart from 0x1 for a count change and 0x2 for a new
            // item.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Index 0 is the only one executeBindings registers, so any other index returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeLiveData((LiveData<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLiveData(LiveData<Integer> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                // Returning true tells the library the change matters, so it schedules a rebind,
                // and the 0x1 bit lets executeBindings pass its 0x7 test.
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setPurchaseItem(@Nullable PurchaseItem purchaseItem) {
        this.purchaseItem = purchaseItem;
        synchronized(this) {
            // OR keeps any pending 0x1 or 0x4, so the next pass still runs for them.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copy and clear under the lock, so a LiveData change during this pass marks fresh
            // bits and triggers another rebind.
            mDirtyFlags = 0;
        }
        PurchaseItem purchaseItem = this.purchaseItem;

        boolean noPurchase = false;
        int noPurchaseVisible = 0;

        if ((dirtyFlags & 0x7L) != 0) {
            LiveData<Integer> purchaseCount = null;
            if (purchaseItem != null) {
                purchaseCount = purchaseItem.getPurchaseCount();
            }
            // Re-registering on every pass follows a swapped item to its new LiveData; passing
            // null drops observation of the old one. LiveData is observed only while the binding
            // has a lifecycle owner.
            updateLiveDataRegistration(0, purchaseCount);
            // safeUnbox turns a null value into 0, so a missing item, a null LiveData and a
            // LiveData with no value all count as zero purchases.
            int countSafe = ViewDataBinding.safeUnbox(purchaseCount != null ? purchaseCount.getValue() : null);

            noPurchase = ViewDataBinding.safeUnbox(countSafe == 0);
            if ((dirtyFlags & 0x7L) != 0) {
                if (noPurchase) {
                    dirtyFlags |= 0x10L;
                }
                else {
                    dirtyFlags |= 0x8L;
                }
            }
            // Example: a count of 0 or null gives VISIBLE; a count of 3 makes noPurchase false and
            // gives GONE.
            noPurchaseVisible = noPurchase ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.contentLayout.setVisibility(noPurchaseVisible);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        if (com.jalnelia.picka.BR.purchaseItem == variableId) {
            // Any other id returns false; a value that is not a PurchaseItem fails the cast with
            // ClassCastException.
            setPurchaseItem((PurchaseItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
