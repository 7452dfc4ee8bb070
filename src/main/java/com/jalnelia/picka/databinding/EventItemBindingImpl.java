/*
 * Binds one event entry in a list. Given an Event and an EventItemListener, it loads the banner
 * image, passes the event type to ViewBindings.setEventTag on textTitle, puts the title in
 * textDate, shows a dim overlay for inactive events, and routes clicks on the item root to the
 * listener. Each setter stores its value, sets a dirty bit and requests a rebind. executeBindings
 * then snapshots and clears the bits and updates only the views whose inputs changed. A full
 * invalidation sets a separate bit, the only trigger for installing the click listener. The click
 * handler reads the fields at click time, so a new listener takes effect without a rebind.
 */
package com.jalnelia.picka.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalnelia.picka.R;
import com.jalnelia.picka.data.protocol.model.Event;
import com.jalnelia.picka.ui.listener.ItemClickListener;
import com.jalnelia.picka.ui.feature.setting.event.EventItemListener;
import com.jalnelia.picka.binding.ViewBindings;

public class EventItemBindingImpl extends ItemEventBinding implements ItemClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the dim layout id needs an explicit entry, and it lands in slot 6; mapBindings fills
     * slots 0 to 5 from the views the layout marks for binding.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.layout_offer_wall_dim, 6);
    }

    /**
     * Dirty bits: 0x1 marks a listener change, 0x2 an event change and 0x4 a full invalidation;
     * the initial -1 sets them all.
     */
    private long dirtyFlags = -1;

    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final ConstraintLayout dimLayout;
    @Nullable
    private final android.view.View.OnClickListener clickListener;

    public EventItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root at 0, five bound views at 1 to 5 and the dim layout at 6.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private EventItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass receives slots 1, 2, 6, 3 and 4 in that order; slots 0 and 5 stay in this
        // class as rootLayout and dimLayout.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[1], (ImageView) bindings[2], (View) bindings[6], (TextView) bindings[3], (TextView) bindings[4]);

        // Clears the tags that mapBindings used to find each of these views.
        this.root.setTag(null);
        this.imageEvent.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.dimLayout = (ConstraintLayout) bindings[5];
        this.dimLayout.setTag(null);
        this.textTitle.setTag(null);
        this.textDate.setTag(null);

        setRootTag(root);
        // Built once with this object as handler and callback id 1; onItemClick does not inspect
        // the id.
        clickListener = new ItemClickListener(this, 1);

        // Sets the 0x4 bit, so the first pass installs the click listener and fills every view
        // from the current event, even a null one.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setEvent(@Nullable Event event) {
        this.mEvent = event;

        synchronized (this) {
            // Marks only the event input; executeBindings tests 0x6, so this bit alone refreshes
            // the image, dim layer and texts.
            dirtyFlags |= 0x2L;
        }

        notifyPropertyChanged(6);
        // The view updates are deferred to executeBindings rather than applied here.
        super.requestRebind();
    }

    @Override
    public void setEventItem(@Nullable EventItemListener eventItem) {
        this.mEventItem = eventItem;

        synchronized (this) {
            // This bit makes a rebind pending, but no view depends on it; clicks read mEventItem
            // directly.
            dirtyFlags |= 0x1L;
        }

        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int callbackId, @Nullable View view) {
        // Both values are read when the click happens, so the latest event and listener from the
        // setters are used.
        EventItemListener eventItemListener = this.mEventItem;
        Event eventValue = this.mEvent;

        // With no listener the click is dropped; when a listener exists, a null event is still
        // passed on.
        boolean javaNullCheck = eventItemListener != null;
        if (javaNullCheck) {
            eventItemListener.onEventSelect(eventValue);
        }
    }

    @Override
    protected void executeBindings() {

        long inputs;
        synchronized (this) {
            // Copies and clears under the lock, so a setter that runs during the pass sets a fresh
            // bit for the next pass instead of being lost.
            inputs = dirtyFlags;
            dirtyFlags = 0L;
        }

        String eventBindingTitle = null;
        boolean eventBindingActive = false;
        int eventBindingType = 0;
        String eventBindingBanner_image = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxEventBindingActive = false;
        boolean eventBindingActiveBoolean0 = false;
        int ViewVISIBLEViewGONE = 0;

        Event event = this.mEvent;
        // Nonzero when the event changed (0x2) or everything was invalidated (0x4); for example,
        // inputs of 0x1 gives 0 and skips every event-driven view.
        long dirtyFlagsOr6 = inputs & 0x6;

        if (dirtyFlagsOr6 != 0) {
            // A null event keeps the defaults: no title, no banner URL, type 0 and active false.
            if (event != null) {
                eventBindingTitle = event.getTitle();
                eventBindingActive = event.getActive();
                eventBindingType = event.getType();
                eventBindingBanner_image = event.getBanner_image();
            }

            androidxDatabindingViewDataBindingSafeUnboxEventBindingActive = ViewDataBinding.safeUnbox(eventBindingActive);
            // Example: active true gives safeUnbox true, then this value false, and the dim layout
            // becomes GONE; a null or inactive event leaves the dim layout VISIBLE.
            eventBindingActiveBoolean0 = !androidxDatabindingViewDataBindingSafeUnboxEventBindingActive;

            if (dirtyFlagsOr6 != 0) {
                // Records which branch was taken; only the local inputs copy changes, not
                // dirtyFlags.
                inputs |= androidxDatabindingViewDataBindingSafeUnboxEventBindingActive ? 0x10L : 0x8L;
            }

            ViewVISIBLEViewGONE = eventBindingActiveBoolean0 ? View.VISIBLE : View.GONE;
        }

        if ((0x4L & inputs) != 0) {
            // Only passes that follow invalidateAll install the listener; setting a new event does
            // not reinstall it.
            root.setOnClickListener(clickListener);
        }

        // dirtyFlagsOr6 comes from inputs, so this test is nonzero exactly when the 0x2 or 0x4 bit
        // was set.
        if ((dirtyFlagsOr6 & inputs) != 0) {
            // setImageUrl receives null when the event or its banner is absent.
            ViewBindings.setImageUrl(imageEvent, eventBindingBanner_image);
            dimLayout.setVisibility(ViewVISIBLEViewGONE);
            ViewBindings.setEventTag(textTitle, eventBindingType);
            // textDate receives the title string, while textTitle gets its content from the event
            // type through setEventTag.
            textDate.setText(eventBindingTitle);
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
            // Replaces all bits with 0x4, which executeBindings treats as covering both the click
            // listener and the event views.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // The BR id selects the typed setter; an object of the wrong type for a matching id throws
        // ClassCastException, and an unknown id returns false.
        if (com.jalnelia.picka.BR.event == variableId) {
            setEvent((Event) variable);
        }
        else if (com.jalnelia.picka.BR.eventItem == variableId) {
            setEventItem((EventItemListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
