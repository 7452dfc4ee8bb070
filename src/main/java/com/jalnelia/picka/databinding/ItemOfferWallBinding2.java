/*
 * Builds the offerwall row binding. It maps the two views that have ids plus the root into an
 * array and passes them to ItemOfferWallBinding's constructor. Three variables, the offer item,
 * goods and bonus, can be set either by BR id through setVariable or directly through their
 * setters. Each setter stores the value, marks its own dirty bit, notifies observers and requests
 * a rebind. executeBindings writes nothing to the views; it only clears all bits.
 */
package com.jalnelia.picka.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.jalnelia.picka.BR;
import com.jalnelia.picka.R;
import com.jalnelia.picka.ui.feature.shop.gacha.AdProviderListener;
import com.jalnelia.picka.ui.feature.shop.gacha.AdProvider;
import com.jalnelia.picka.ui.feature.shop.gacha.ShopProductItem;

/**
 * Offerwall banner row binding; the offer variables are kept for the adapter, the layout binds no expression.
 */
public class ItemOfferWallBinding2 extends ItemOfferWallBinding {

    /**
     * There are no included layouts to expand.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only two views are mapped by id, into slots 1 and 2; the root fills slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_offer_wall, 1);
        sViewsWithIds.put(R.id.divider_1, 2);
    }
    /**
     * All bits start set, so the row counts as pending until the first pass.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mboundView0;

    public ItemOfferWallBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size is 3: the root plus two mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemOfferWallBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is passed up as a view field and is also kept here as mboundView0.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.view.View) bindings[2]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x8 is reserved for invalidateAll, so it stays separate from the three variable
            // bits 0x1, 0x2 and 0x4.
            mDirtyFlags = 0x8L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The value is cast according to its id, so a wrong type for a matching id throws
        // ClassCastException. Any other id falls through and returns false.
        boolean variableSet = true;
        if (BR.offerItem == variableId) {
            setOfferItem((ShopProductItem) variable);
        }
        else if (BR.offerGoods == variableId) {
            setOfferGoods((AdProvider) variable);
        }
        else if (BR.offerBonus == variableId) {
            setOfferBonus((AdProviderListener) variable);
        }
        else {
            // Lets the caller know the id belongs to no variable of this row.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setOfferItem(@Nullable ShopProductItem offerItem) {
        // The field is set before the flag so the value is in place when a rebind sees the bit.
        this.mOfferItem = offerItem;
        synchronized(this) {
            // The bits accumulate until a pass runs. For example, setOfferItem followed by
            // setOfferBonus leaves the flags at 0x1 | 0x4 = 0x5, and executeBindings then resets
            // them to 0.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers registered for BR.offerItem before the rebind is scheduled.
        notifyPropertyChanged(BR.offerItem);
        super.requestRebind();
    }

    @Override
    public void setOfferGoods(@Nullable AdProvider offerGoods) {
        this.mOfferGoods = offerGoods;
        synchronized(this) {
            // Bit 0x2 belongs to offerGoods.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.offerGoods);
        super.requestRebind();
    }

    @Override
    public void setOfferBonus(@Nullable AdProviderListener offerBonus) {
        this.mOfferBonus = offerBonus;
        synchronized(this) {
            // Bit 0x4 belongs to offerBonus.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.offerBonus);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered, so nothing here triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Any combination of set bits is cleared in one step, since no expression reads the
        // variables.
        synchronized(this) {
            // No expressions in this layout: a pass only clears the flags.
            mDirtyFlags = 0;
        }
    }
}
