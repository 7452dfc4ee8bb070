/*
 * Binds a ShopProductItem to a free-product screen layout. The item's showContentEnabled LiveData
 * decides whether the header and divider show and which background the container gets. Its
 * timeText LiveData fills the empty-message text. setProduct and the two LiveData callbacks each
 * set a bit in dirtyFlags and request a rebind. executeBindings later takes and clears those bits
 * under the lock and updates only the views whose mask overlaps them. The banner and logo images
 * are set only on a full invalidation.
 */
package com.jalnelia.picka.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnelia.picka.BR;
import com.jalnelia.picka.R;
import com.jalnelia.picka.ui.feature.shop.gacha.ShopProductItem;
import com.jalnelia.picka.binding.ViewBindings;

public class FreeBatteryBinding extends FragmentFreeProductBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        // Views that have an id but no binding expression are found by id and stored at these
        // indexes of the mapBindings array. Indexes 1 to 6 hold views found through their binding
        // tags, and index 0 is the root.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.nested_scroll_battery_shop, 7);
        viewsWithIds.put(R.id.layout_free_battery, 8);
        viewsWithIds.put(R.id.text_free_battery, 9);
        viewsWithIds.put(R.id.list_gacha, 10);
        viewsWithIds.put(R.id.list_offer_wall, 11);
    }

    /**
     * Bit 0x1 marks a showContentEnabled change, 0x2 a timeText change, 0x4 a new product and 0x8
     * a full invalidation. The -1 start value is replaced when the constructor calls
     * invalidateAll.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout2;

    public FreeBatteryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the size of the bindings array, one slot for each index from 0 to 11 used below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, includes, viewsWithIds));
    }

    private FreeBatteryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields: slot 0 holds the showContentEnabled
        // LiveData and slot 1 the timeText LiveData, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
                , (ConstraintLayout) bindings[1]
                , (ImageView) bindings[2]
                , (ImageView) bindings[6]
                , (ConstraintLayout) bindings[4]
                , (ConstraintLayout) bindings[8]
                , (View) bindings[3]
                , (RecyclerView) bindings[10]
                , (RecyclerView) bindings[11]
                , (NestedScrollView) bindings[7]
                , (TextView) bindings[9]
                , (TextView) bindings[5]
        );
        // Clears the binding tags that mapBindings used to locate each bound view.
        this.layoutContainer.setTag(null);
        this.imageBanner.setTag(null);
        this.imageLogo.setTag(null);
        this.layoutHeader.setTag(null);
        this.dividerView.setTag(null);
        this.rootLayout2 = (ConstraintLayout) bindings[0];
        this.rootLayout2.setTag(null);
        this.textEmptyMessage.setTag(null);
        // Stores this binding on the root view so it can be found from the view later;
        // invalidateAll then schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings. A true
        // result means the change dirtied this binding and a rebind is needed; an unknown slot
        // returns false.
        switch (localFieldId) {
            case 0:
                return onFreeBatteryChanged((LiveData<Boolean>) object, fieldId);
            case 1:
                return onBannerTextChanged((LiveData<String>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setProduct(@Nullable ShopProductItem Product) {
        // The field is written before the flag, so executeBindings, which reads mProduct after
        // taking the flags, sees the new item.
        this.mProduct = Product;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ShopProductItem product = this.mProduct;
        int freeBatteryVisibility = 0;
        String bannerText = null;
        Drawable freeBatteryBackground = null;
        // Mask 0xf covers every bit this class sets, so this block runs whenever anything is
        // dirty.
        if ((dirtyFlags & 0xfL) != 0L) {
            // 0xd combines the showContentEnabled, product and full-invalidation bits, so a
            // timeText change alone skips this lookup and leaves the header views untouched.
            long freeBatteryDirtyFlags = dirtyFlags & 0xdL;
            if (freeBatteryDirtyFlags != 0L) {
                LiveData<Boolean> freeBatteryLiveData;
                if (product != null) {
                    freeBatteryLiveData = product.getShowContentEnabled();
                } else {
                    freeBatteryLiveData = null;
                }
                // Re-registers slot 0 on the current LiveData, so a new product moves the observer
                // to its LiveData and a null product drops it.
                updateLiveDataRegistration(0, freeBatteryLiveData);
                // safeUnbox turns a missing LiveData or a null value into false. For example, a
                // null product leaves the header and divider VISIBLE (0) and the container without
                // a background.
                boolean freeBattery = ViewDataBinding.safeUnbox(
                        freeBatteryLiveData != null ? freeBatteryLiveData.getValue() : null);
                if (freeBatteryDirtyFlags != 0L) {
                    if (freeBattery) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                    }
                }
                // Only a true value changes the visibility from VISIBLE (0) to GONE and sets the
                // selector background.
                if (freeBattery) {
                    freeBatteryVisibility = View.GONE;
                }
                if (freeBattery) {
                    freeBatteryBackground = AppCompatResources.getDrawable(this.layoutContainer.getContext(),
                            R.drawable.background_invisible_selector_white);
                } else {
                    freeBatteryBackground = null;
                }
            } else {
                freeBatteryBackground = null;
            }
            // 0xe combines the timeText, product and full-invalidation bits.
            if ((dirtyFlags & 0xeL) != 0L) {
                LiveData<String> bannerTextLiveData;
                if (product != null) {
                    bannerTextLiveData = product.getTimeText();
                } else {
                    bannerTextLiveData = null;
                }
                // Slot 1 tracks the timeText LiveData the same way slot 0 tracks
                // showContentEnabled.
                updateLiveDataRegistration(1, bannerTextLiveData);
                if (bannerTextLiveData != null) {
                    bannerText = bannerTextLiveData.getValue();
                }
            }
        } else {
            bannerText = null;
        }

        // The same 0xd mask guards these writes, so the views are touched only when the values
        // above were computed.
        if ((dirtyFlags & 0xdL) != 0L) {
            ViewBindingAdapter.setBackground(this.layoutContainer, freeBatteryBackground);
            this.layoutHeader.setVisibility(freeBatteryVisibility);
            this.dividerView.setVisibility(freeBatteryVisibility);
        }
        // Only invalidateAll sets 0x8, so the fixed banner and logo images are applied on a full
        // bind, not on every product change.
        if ((dirtyFlags & 0x8L) != 0L) {
            ViewBindings.setImageResId(this.imageBanner, R.drawable.event_banner_free_battery);
            ViewBindings.setImageResId(this.imageLogo, R.drawable.banner_video_reward);
        }
        if ((dirtyFlags & 0xeL) != 0L) {
            // A null bannerText, from a null product or an unset LiveData, is passed through and
            // clears the text.
            TextViewBindingAdapter.setText(this.textEmptyMessage, bannerText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the initial -1, reports pending work until executeBindings
            // clears the flags.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so only bit 0x8 stays set; executeBindings still recomputes
            // every view because each of its masks includes 0x8.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    private boolean onFreeBatteryChanged(LiveData<Boolean> freeBatteryLiveData, int fieldId) {
        switch (fieldId) {
            // Only the whole-object notification marks the flag; any other field id is ignored and
            // returns false.
            case BR._all: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onBannerTextChanged(LiveData<String> bannerTextLiveData, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                    // Bit 0x2 makes only the empty-message text recompute on the next bind.
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Only the product variable is accepted; any other id returns false so the caller knows it
        // was not applied.
        if (com.jalnelia.picka.BR.product == variableId) {
            setProduct((ShopProductItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
