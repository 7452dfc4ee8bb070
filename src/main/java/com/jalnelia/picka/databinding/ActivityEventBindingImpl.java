/*
 * Concrete binding for the event settings layout. It finds its views by id, keeps the root
 * ConstraintLayout and tracks rebinding with a dirty-flag word. The constructor maps the layout
 * into a five-slot array, hands the tagged views to ActivityEventBinding, then marks everything
 * dirty so a first bind is scheduled. executeBindings makes no view updates and only clears the
 * flags, and setVariable accepts only the eventHandler id.
 */
package com.jalnelia.picka.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnelia.picka.R;
import com.jalnelia.picka.ui.feature.setting.event.EventSettingHandler;

public class ActivityEventBindingImpl extends ActivityEventBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 holds the layout root, so the
     * ids fill slots 1 to 4.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar_event, 1);
        sViewsWithIds.put(R.id.btn_back, 2);
        sViewsWithIds.put(R.id.divider_1, 3);
        sViewsWithIds.put(R.id.list_event, 4);
    }

    /**
     * Starts with every bit set; the constructor's call to invalidateAll replaces it with 0x2.
     */
    private long dirtyFlags = -1;
    @NonNull
    private final ConstraintLayout rootLayout;

    public ActivityEventBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count 5 covers the root plus the four ids registered above; adding an id to the
        // table needs a matching increase here.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivityEventBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow sViewsWithIds: 1 is the toolbar, 2 the back button, 3 the divider and 4 the
        // list.
        super(bindingComponent, root, 0, (ImageView) bindings[2], (View) bindings[3], (RecyclerView) bindings[4], (Toolbar) bindings[1]);

        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings used to locate the root view.
        this.rootLayout.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setEventHandler(@Nullable EventSettingHandler eventHandler) {}

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // A pass only marks the binding clean, after which hasPendingBindings returns false
            // until the next invalidateAll.
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value makes a bind pending; executeBindings never tests individual bits.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Returns true only for BR.eventHandler, so callers can tell this layout declares that
        // variable; any other id returns false.
        if (com.jalnelia.picka.BR.eventHandler == variableId) {
            setEventHandler((EventSettingHandler) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
