/*
 * Generated binding for a received-message layout, extending ReceivedTextBeginBinding. The profile
 * image, actor name, message body and time views are mapped by id into the superclass, while the
 * root ConstraintLayout stays in this class's own field. With no expressions, observable fields or
 * variables, the one queued binding pass only clears the dirty flag.
 */
package com.jalnelia.picka.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MessageRecvBinding extends ReceivedTextBeginBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 4 are located by id; slot 0, the root, is located by its tag, giving 5
        // entries.
        sViewsWithIds.put(com.jalnelia.picka.R.id.image_profile, 1);
        sViewsWithIds.put(com.jalnelia.picka.R.id.text_actor_name, 2);
        sViewsWithIds.put(com.jalnelia.picka.R.id.text_message_recv_body, 3);
        sViewsWithIds.put(com.jalnelia.picka.R.id.text_message_recv_text_time, 4);
    }
    /**
     * Kept here because the superclass constructor receives only the four child views.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public MessageRecvBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private MessageRecvBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing in this layout is observed.
        super(bindingComponent, root, 0
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // setRootTag links the binding to root so it can later be looked up from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Marks the initial pass as pending; executeBindings does nothing but clear it.
                mDirtyFlags = 0x1L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // Returns false for every id, since no variables are declared for this layout.
        boolean variableSet = false;
        return variableSet;
    }
}
