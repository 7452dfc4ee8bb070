/*
 * Concrete ItemSettingBinding that turns one SettingItem into the row's title text and three
 * visibilities. setItem, or setVariable with the item id, stores the item and marks bit 0x1;
 * invalidateAll marks 0x2. executeBindings reads the item's content and type when either bit is
 * set. The title shows the content. The switch shows only for VIBRATION and the subtitle only for
 * VERSION. The icon shows for every other type, including a null item or type. All five slots come
 * straight from mapBindings: root 0, title 1, icon 2, switch 3, subtitle 4.
 */
package com.jalnelia.picka.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.jalnelia.picka.ui.feature.setting.SettingItem;
import com.jalnelia.picka.ui.feature.setting.SettingType;

public class ItemSettingImpl extends ItemSettingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Null because every slot here is filled without an id lookup table.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Kept in this class because ItemSettingBinding exposes no icon field; filled from slot 2.
     */
    @NonNull
    private final ImageView imageIcon;
    private long mDirtyFlags = -1;

    public ItemSettingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    /**
     * The super call expects switch, title and subtitle in that order, so the casts pick slots 3,
     * 1 and 4.
     */
    private ItemSettingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (Switch) bindings[3]
                , (TextView) bindings[1]
                , (TextView) bindings[4]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.imageIcon = (ImageView) bindings[2];
        this.imageIcon.setTag(null);
        this.switchEnabled.setTag(null);
        this.textTitle.setTag(null);
        this.textSubtitle.setTag(null);
        setRootTag(root);
        // Sets 0x2 so the first pass applies the null-item state: icon visible, switch and
        // subtitle gone, title text null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 2L;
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
        return false;
    }

    @Override
    public void setItem(@Nullable SettingItem item) {
        this.mItem = item;
        synchronized(this) {
            // OR keeps a pending 0x2 from invalidateAll, so the next pass still runs.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear under the lock, so a setItem arriving mid-pass marks new bits and
            // requests its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SettingItem item = mItem;

        java.lang.String itemName = null;
        boolean itemType3VIBRATION = false;
        boolean itemType3VERSION = false;
        int switchEnabledVISIBLE = 0;
        com.jalnelia.picka.ui.feature.setting.SettingType itemType = null;
        int imageIconVISIBLEITEMTYPEVERSION1 = 0;
        int textSubtitleVISIBLEITEMTYPEVERSION = 0;

        // After construction only 0x1 and 0x2 ever enter from mDirtyFlags; the higher bits are
        // added to the local copy below.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null item leaves itemType null, so both comparisons below come out false.
            if (item != null) {
                // read item.content
                itemName = item.getContent();
                // read item.type
                itemType = item.getType();
            }

            // read item.type == SettingType.VERSION
            itemType3VERSION = (itemType) == (SettingType.VERSION);
            // read item.type == SettingType.VIBRATION
            itemType3VIBRATION = (itemType) == (SettingType.VIBRATION);
            if((dirtyFlags & 0x10L) != 0) {
                if(itemType3VERSION) {
                    dirtyFlags |= 0x8L;
                }
                else {
                    dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(itemType3VERSION) {
                    dirtyFlags |= 0x80L;
                }
                else {
                    dirtyFlags |= 0x40L;
                }
            }
            // Sets 0x10 for every type except VIBRATION, including a null type; the icon
            // expression below reads that bit, so this step must come first.
            if((dirtyFlags & 0x3L) != 0) {
                if(itemType3VIBRATION) {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x200L;
                }
                else {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x100L;
                }
            }
            // read item.type == SettingType.VIBRATION ? View.VISIBLE : View.GONE
            switchEnabledVISIBLE = itemType3VIBRATION ? android.view.View.VISIBLE : android.view.View.GONE;

            // read item.type == SettingType.VERSION ? View.VISIBLE : View.GONE
            textSubtitleVISIBLEITEMTYPEVERSION = itemType3VERSION ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // the icon is hidden for the version and vibration rows
        int imageIconVISIBLEITEMTYPEVERSION = ((dirtyFlags & 0x10L) != 0 && itemType3VERSION)
                ? android.view.View.GONE : android.view.View.VISIBLE;
        // Trace: VERSION has 0x10 set, so the expression above gives GONE. VIBRATION has 0x10
        // clear, giving VISIBLE, which this line then replaces with GONE. Any other type, or null,
        // gives VISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {
            imageIconVISIBLEITEMTYPEVERSION1 = itemType3VIBRATION ? android.view.View.GONE : imageIconVISIBLEITEMTYPEVERSION;
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // All four views are written together from the values worked out above; the root is
            // never changed.
            this.imageIcon.setVisibility(imageIconVISIBLEITEMTYPEVERSION1);
            this.switchEnabled.setVisibility(switchEnabledVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textTitle, itemName);
            this.textSubtitle.setVisibility(textSubtitleVISIBLEITEMTYPEVERSION);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false; a value that is not a SettingItem fails the cast with
        // ClassCastException.
        if (com.jalnelia.picka.BR.item == variableId) {
            setItem((SettingItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
