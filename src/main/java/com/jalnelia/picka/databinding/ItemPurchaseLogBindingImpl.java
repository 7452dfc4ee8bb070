/*
 * Fills one purchase log row from a UserPurchase. setPurchase stores the value and marks it dirty;
 * the next executeBindings reads expiry, receipt state and currency source. It then applies the
 * text colours and the source text. An expired purchase uses greyCC for date, source and amount,
 * and the status colour depends on whether the purchase was received. Dirty state lives in
 * mDirtyFlags under the instance lock: bit 1 means the purchase changed, bit 2 means a full
 * invalidation, and executeBindings acts when either is set.
 */
package com.jalnelia.picka.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.jalnelia.picka.R;
import com.jalnelia.picka.data.protocol.model.UserPurchase;

public class ItemPurchaseLogBindingImpl extends ItemPurchaseLogBinding {

    @Nullable
    private static final IncludedLayouts includedLayouts;

    @Nullable
    private static final SparseIntArray viewsWithIds;

    @NonNull
    private final ConstraintLayout mboundView0;

    /**
     * Starts with all bits set so hasPendingBindings is true before the first pass; the
     * constructor's invalidateAll replaces it with 2.
     */
    private long mDirtyFlags = -1L;

    static {
        includedLayouts = null;
        // mapBindings fills seven slots: 0 is the root, 1 to 4 the four text views found by their
        // binding tags, and 5 and 6 the divider and guideline found by these IDs.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.divider_1, 5);
        viewsWithIds.put(R.id.guide_1, 6);
    }

    public ItemPurchaseLogBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 7, includedLayouts, viewsWithIds));
    }

    private ItemPurchaseLogBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0
                ,
                (View) bindings[5],
                (Guideline) bindings[6],
                (TextView) bindings[1],
                (TextView) bindings[3],
                (TextView) bindings[4],
                (TextView) bindings[2]
        );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The tags that marked these views for mapping are no longer needed and are cleared.
        this.statusText.setTag(null);
        this.dateText.setTag(null);
        this.sourceText.setTag(null);
        this.amountText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The purchase is not observed here, so no field change ever triggers a rebind; only
        // setPurchase and invalidateAll do.
        return false;
    }

    @Override
    public void setPurchase(@Nullable UserPurchase purchase) {
        this.mPurchase = purchase;
        synchronized (this) {
            // Bit 1 marks the purchase as changed; requestRebind below then schedules
            // executeBindings.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            // Taking the flags and zeroing them under the lock means a setPurchase arriving during
            // this pass sets a fresh bit and triggers another pass, instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        boolean purchaseStatusException = false;
        UserPurchase purchase = this.mPurchase;
        boolean viewModelStatusStatusObject = false;
        int statusMutableLiveDataValueBackgroundViewModelStatusObjectViewModelStatusStatusBackgroundViewHandlerJavaLangObjectTxtColorAndRDateTextBlack = 0;
        int sourceMutableLiveDataValueBackgroundViewModelStatusObjectViewModelStatusSourceBackgroundViewHandlerJavaLangObjectTxtColorAndRStatusBlack = 0;
        int amountMutableLiveDataValueBackgroundViewModelStatusObjectViewModelStatusAmountBackgroundViewHandlerJavaLangObjectTxtColorAndRStatusBlack = 0;
        String textSource = null;
        int sourceMutableLiveDataValueBackgroundViewModelStatusObjectViewModelStatusSourceBackgroundViewHandlerJavaLangObjectTxtColorAndRStatusGrey51 = 0;
        String mPurchaseStatusTextViewModelStatusStatusBackgroundMutablePurchaseStatus = null;

        // Mask 3 covers bit 1 from setPurchase and bit 2 from invalidateAll, so either one leads
        // to a full recompute of every view.
        if ((dirtyFlags & 3L) != 0L) {


            // A null purchase leaves both flags false and the source string null. Date and amount
            // then become black22, source grey51 and status greyCC, and the source view is
            // cleared.
            if (purchase != null) {
                purchaseStatusException = purchase.isExpired();
                mPurchaseStatusTextViewModelStatusStatusBackgroundMutablePurchaseStatus
                        = purchase.getCurrencySource();
                viewModelStatusStatusObject = purchase.isGot();
            }
            if ((dirtyFlags & 3L) != 0) {
                if (purchaseStatusException) {
                    dirtyFlags |= 8L;
                    dirtyFlags |= 32L;
                    dirtyFlags |= 128L;
                } else {
                    dirtyFlags |= 4L;
                    dirtyFlags |= 16L;
                    dirtyFlags |= 64L;
                }
            }
            if ((dirtyFlags & 3L) != 0) {
                if (viewModelStatusStatusObject) {
                    dirtyFlags |= 512L;
                } else {
                    dirtyFlags |= 256L;
                }
            }


            // expired purchases are greyed out
            if (purchaseStatusException) {
                statusMutableLiveDataValueBackgroundViewModelStatusObjectViewModelStatusStatusBackgroundViewHandlerJavaLangObjectTxtColorAndRDateTextBlack
                        = ViewDataBinding.getColorFromResource(this.dateText, R.color.greyCC);
            } else {
                statusMutableLiveDataValueBackgroundViewModelStatusObjectViewModelStatusStatusBackgroundViewHandlerJavaLangObjectTxtColorAndRDateTextBlack
                        = ViewDataBinding.getColorFromResource(this.dateText, R.color.black22);
            }
            // For example, an expired purchase that was received gets greyCC on date, source and
            // amount and grey51 on status. A current one not yet received gets black22, grey51 and
            // black22 on date, source and amount, and greyCC on status.
            if (purchaseStatusException) {
                sourceMutableLiveDataValueBackgroundViewModelStatusObjectViewModelStatusSourceBackgroundViewHandlerJavaLangObjectTxtColorAndRStatusBlack
                        = ViewDataBinding.getColorFromResource(this.sourceText, R.color.greyCC);
            } else {
                sourceMutableLiveDataValueBackgroundViewModelStatusObjectViewModelStatusSourceBackgroundViewHandlerJavaLangObjectTxtColorAndRStatusBlack
                        = ViewDataBinding.getColorFromResource(this.sourceText, R.color.grey51);
            }
            if (purchaseStatusException) {
                amountMutableLiveDataValueBackgroundViewModelStatusObjectViewModelStatusAmountBackgroundViewHandlerJavaLangObjectTxtColorAndRStatusBlack
                        = ViewDataBinding.getColorFromResource(this.amountText, R.color.greyCC);
            } else {
                amountMutableLiveDataValueBackgroundViewModelStatusObjectViewModelStatusAmountBackgroundViewHandlerJavaLangObjectTxtColorAndRStatusBlack
                        = ViewDataBinding.getColorFromResource(this.amountText, R.color.black22);
            }


            // The source view shows the purchase's currency source string directly, with no
            // formatting.
            textSource = mPurchaseStatusTextViewModelStatusStatusBackgroundMutablePurchaseStatus;


            // the status text colour follows whether the purchase was received
            if (viewModelStatusStatusObject) {
                // read @color/grey51
                sourceMutableLiveDataValueBackgroundViewModelStatusObjectViewModelStatusSourceBackgroundViewHandlerJavaLangObjectTxtColorAndRStatusGrey51 = ViewDataBinding.getColorFromResource(this.statusText, R.color.grey51);
            } else {
                // read @color/greyCC
                sourceMutableLiveDataValueBackgroundViewModelStatusObjectViewModelStatusSourceBackgroundViewHandlerJavaLangObjectTxtColorAndRStatusGrey51 = ViewDataBinding.getColorFromResource(this.statusText, R.color.greyCC);
            }
        }
        // The four colours and the source text are written together whenever the purchase changed
        // or everything was invalidated.
        if ((dirtyFlags & 3L) != 0L) {
            this.statusText.setTextColor(sourceMutableLiveDataValueBackgroundViewModelStatusObjectViewModelStatusSourceBackgroundViewHandlerJavaLangObjectTxtColorAndRStatusGrey51);
            this.dateText.setTextColor(statusMutableLiveDataValueBackgroundViewModelStatusObjectViewModelStatusStatusBackgroundViewHandlerJavaLangObjectTxtColorAndRDateTextBlack);
            TextViewBindingAdapter.setText(this.sourceText, textSource);
            this.sourceText.setTextColor(sourceMutableLiveDataValueBackgroundViewModelStatusObjectViewModelStatusSourceBackgroundViewHandlerJavaLangObjectTxtColorAndRStatusBlack);
            this.amountText.setTextColor(amountMutableLiveDataValueBackgroundViewModelStatusObjectViewModelStatusAmountBackgroundViewHandlerJavaLangObjectTxtColorAndRStatusBlack);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any remaining bit, including the initial all-ones value, means a pass is still
            // pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 2 discards bit 1, which does no harm because mask 3 also matches bit 2
            // alone, so every view is still recomputed.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Only the purchase variable ID is accepted; any other ID returns false. A null variable
        // is passed through, which clears the source text on the next pass.
        if (com.jalnelia.picka.BR.purchase == variableId) {
            setPurchase((UserPurchase) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
