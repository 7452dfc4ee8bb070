/*
 * Binds an ExperiencedItem and a selected flag to a time-leap list item. In dirtyFlags, bit 0x1
 * (setItem), bit 0x2 (setSelected) and bit 0x4 (invalidateAll) choose which of two blocks
 * executeBindings recomputes. The item drives the title row, the expand arrow and its text, the
 * content line limit and the past or current colours. The selected flag drives the play icon and
 * the content text's font and colour. Each setter stores its value, sets its bit and requests a
 * rebind, and executeBindings takes and clears the flags under the lock before reading either
 * value.
 */
package com.jalnelia.picka.databinding;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.jalnelia.picka.R;
import com.jalnelia.picka.ui.model.ExperiencedItem;
import com.jalnelia.picka.binding.ViewBindings;

public class TimeLeapItemBinding extends ItemSaveExperiencedBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        // Guidelines and two layouts that have ids but no expressions fill indexes 10 to 13.
        // Indexes 1 to 9 are tagged views and 0 is the root, 14 slots in all.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.guide_1, 10);
        viewsWithIds.put(R.id.layout_title, 11);
        viewsWithIds.put(R.id.layout_time_leap, 12);
        viewsWithIds.put(R.id.guide_2, 13);
    }

    /**
     * Bit 0x1 is a new item, 0x2 a new selected value and 0x4 a full invalidation; the higher bits
     * are only ever set on the local copy inside executeBindings.
     */
    private long dirtyFlags = -1L;

    public TimeLeapItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, includes, viewsWithIds));
    }

    private TimeLeapItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[6]
                , (Guideline) bindings[10]
                , (Guideline) bindings[13]
                , (ImageView) bindings[5]
                , (ImageView) bindings[2]
                , (ImageView) bindings[7]
                , (ConstraintLayout) bindings[0]
                , (ConstraintLayout) bindings[3]
                , (ConstraintLayout) bindings[12]
                , (ConstraintLayout) bindings[11]
                , (TextView) bindings[9]
                , (TextView) bindings[4]
                , (TextView) bindings[8]
                , (TextView) bindings[1]
        );
        this.layoutThird.setTag(null);
        this.rightIcon.setTag(null);
        this.rightPlay.setTag(null);
        this.rightCounter.setTag(null);
        this.layoutSecond.setTag(null);
        this.layoutFirst.setTag(null);
        this.text1.setTag(null);
        this.text2.setTag(null);
        this.text3.setTag(null);
        this.text4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setSelected(@Nullable Boolean Saved) {
        // Saved may be null; executeBindings unboxes a null to false.
        this.mSelected = Saved;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public void setItem(@Nullable ExperiencedItem Item) {
        // The item is stored before its bit is set, so the next executeBindings reads it after
        // taking the flags.
        this.mItem = Item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ExperiencedItem item = this.mItem;
        Boolean Saved = this.mSelected;
        // 0x5 joins the item bit with the invalidation bit, so setItem and invalidateAll both
        // recompute the item-driven views, while setSelected alone does not.
        long itemDirtyFlags = dirtyFlags & 0x5L;
        String title;
        Drawable arrowDrawable;
        TextUtils.TruncateAt contentEllipsize;
        String expandText;
        Drawable timeLeapBackground;
        int timeLeapTintColor;
        int timeLeapTextColor;
        int titleLayoutVisibility;
        String openItemContent;
        int contentMaxLines;
        int titleVisibility;
        if (itemDirtyFlags != 0L) {
            ExperiencedItem.TimeLeapStatus timeLeapStatus;
            boolean itemOpen;
            // A null item is treated as folded, with no status, title or content, so the
            // item-driven views are still written, using these defaults.
            if (item != null) {
                // read item.timeLeapStatus
                timeLeapStatus = item.getType();
                // read item.title
                title = item.getTitle();
                // read item.openItemContent
                openItemContent = item.getDescription();
                // read item.itemOpen
                itemOpen = item.getExpanded();
            } else {
                itemOpen = false;
                timeLeapStatus = null;
                title = null;
                openItemContent = null;
            }

            if (itemDirtyFlags != 0L) {
                if (itemOpen) {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x100000L;
                    dirtyFlags |= 0x1000000L;
                } else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x80000L;
                    dirtyFlags |= 0x800000L;
                }
            }

            // Only the PAST status picks the disabled look; any other status, or null, uses the
            // time-leap button drawable and coral colours.
            boolean timeLeapPast = timeLeapStatus == ExperiencedItem.TimeLeapStatus.PAST;

            // Only an empty string hides the title row; a null title is not equal to "" and keeps
            // layoutFirst VISIBLE with no text.
            boolean itemTitleEmpty = "".equals(title);

            arrowDrawable = AppCompatResources.getDrawable(this.rightIcon.getContext(),
                    itemOpen ? R.drawable.ic_arrow_up : R.drawable.ic_arrow_down);
            // A folded item truncates its content at the end; an open item gets no ellipsize.
            contentEllipsize = itemOpen ? null : TextUtils.TruncateAt.END;
            // The title text shows only while the item is open, whereas its row, layoutFirst, is
            // hidden only for an empty title.
            titleVisibility = itemOpen ? View.VISIBLE : View.GONE;
            // an open item shows the whole content, a folded one a single line
            contentMaxLines = itemOpen ? 10000 : 1;

            // read context.getString(itemOpen ? R.string.timeLeap_detail_description_fold : R.string.timeLeap_detail_description_expand)
            expandText = this.text2.getResources().getString(itemOpen
                    ? R.string.timeLeap_detail_description_fold
                    : R.string.timeLeap_detail_description_expand);

            if ((dirtyFlags & 0x5L) != 0L) {
                if (timeLeapPast) {
                    dirtyFlags |= 0x400L;
                    dirtyFlags |= 0x4000L;
                    dirtyFlags |= 0x40000L;
                } else {
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x2000L;
                    dirtyFlags |= 0x20000L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0L) {
                if (itemTitleEmpty) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            }

            // Each drawable and colour is resolved from the context of the view it is applied to;
            // for example, a PAST item gets background_save_item_disable on layoutThird and greyCC
            // on both rightCounter and text3.
            timeLeapBackground = timeLeapPast
                    ? AppCompatResources.getDrawable(this.layoutThird.getContext(), R.drawable.background_save_item_disable)
                    : AppCompatResources.getDrawable(this.layoutThird.getContext(), R.drawable.button_time_leap);
            timeLeapTintColor = timeLeapPast
                    ? ViewDataBinding.getColorFromResource(this.rightCounter, R.color.greyCC)
                    : ViewDataBinding.getColorFromResource(this.rightCounter, R.color.colorCoral);
            timeLeapTextColor = timeLeapPast
                    ? ViewDataBinding.getColorFromResource(this.text3, R.color.greyCC)
                    : ViewDataBinding.getColorFromResource(this.text3, R.color.colorCoral);
            titleLayoutVisibility = itemTitleEmpty ? View.GONE : View.VISIBLE;
        } else {
            // These defaults are never written to views, because the item-driven writes are
            // guarded by the same 0x5 mask.
            expandText = null;
            timeLeapBackground = null;
            timeLeapTextColor = 0;
            titleLayoutVisibility = 0;
            title = null;
            arrowDrawable = null;
            contentEllipsize = null;
            timeLeapTintColor = 0;
            openItemContent = null;
            contentMaxLines = 0;
            titleVisibility = 0;
        }

        // 0x6 joins the selected bit with the invalidation bit, so a full invalidation recomputes
        // both blocks.
        long savedDirtyFlags = dirtyFlags & 0x6L;
        String contentFontName;
        int contentTextColor;
        int savedVisibility;
        if (savedDirtyFlags != 0L) {
            // A null selected value counts as false.
            boolean isSaved = ViewDataBinding.safeUnbox(Saved);
            if (savedDirtyFlags != 0L) {
                if (isSaved) {
                    dirtyFlags |= 0x1000L;
                    dirtyFlags |= 0x400000L;
                    dirtyFlags |= 0x4000000L;
                } else {
                    dirtyFlags |= 0x800L;
                    dirtyFlags |= 0x200000L;
                    dirtyFlags |= 0x2000000L;
                }
            }
            // Example: selected true gives the bold font, coral text colour and a VISIBLE play
            // icon; false or null gives the regular font, black33 and GONE.
            contentFontName = this.text4.getResources().getString(isSaved
                    ? R.string.font_name_bold
                    : R.string.font_name_reqular);
            contentTextColor = ViewDataBinding.getColorFromResource(this.text4,
                    !isSaved ? R.color.black33 : R.color.colorCoral);
            savedVisibility = isSaved ? View.VISIBLE : View.GONE;
        } else {
            contentFontName = null;
            savedVisibility = 0;
            contentTextColor = 0;
        }

        // Views are written only when their block was recomputed, so setSelected alone leaves the
        // item-driven views as they are. For example, an open PAST item with an empty title ends
        // with layoutFirst GONE, text1 VISIBLE, an up arrow, the fold text and up to 10000 content
        // lines.
        if ((dirtyFlags & 0x5L) != 0L) {
            ViewBindingAdapter.setBackground(this.layoutThird, timeLeapBackground);
            ImageViewBindingAdapter.setImageDrawable(this.rightIcon, arrowDrawable);
            ViewBindings.tint(this.rightCounter, timeLeapTintColor);
            this.layoutFirst.setVisibility(titleLayoutVisibility);
            TextViewBindingAdapter.setText(this.text1, title);
            this.text1.setVisibility(titleVisibility);
            TextViewBindingAdapter.setText(this.text2, expandText);
            ViewBindings.setColor(this.text3, timeLeapTextColor);
            this.text4.setMaxLines(contentMaxLines);
            TextViewBindingAdapter.setText(this.text4, openItemContent);
            ViewBindings.setEllipsize(this.text4, contentEllipsize);
        }
        // text4 is written by both blocks: its line limit, text and ellipsize follow the item, and
        // its colour and font follow the selected flag.
        if ((dirtyFlags & 0x6L) != 0L) {
            this.rightPlay.setVisibility(savedVisibility);
            ViewBindings.setColor(this.text4, contentTextColor);
            ViewBindings.setFontFamily(this.text4, contentFontName);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only 0x4 is kept, yet both masks 0x5 and 0x6 include it, so a full invalidation
            // recomputes every view.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts the selected and item ids; any other id returns false.
        if (com.jalnelia.picka.BR.selected == variableId) {
            setSelected((Boolean) variable);
        }
        else if (com.jalnelia.picka.BR.item == variableId) {
            setItem((ExperiencedItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
