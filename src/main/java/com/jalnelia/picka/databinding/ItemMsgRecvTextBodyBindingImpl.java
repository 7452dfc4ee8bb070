package com.jalnelia.picka.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalnelia.picka.R;

/**
 * Concrete binding for the received text body layout, with no bound variables.
 */
public class ItemMsgRecvTextBodyBindingImpl extends ItemMsgRecvTextBodyBinding {

    @Nullable
    private static final g_2 sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Indices here must match the bindings array positions read in the private constructor: 1
        // guideline, 2 message, 3 time.
        sViewsWithIds.put(R.id.guide_1, 1);
        sViewsWithIds.put(R.id.text_message_recv_body, 2);
        sViewsWithIds.put(R.id.text_message_recv_text_time, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * All bits set at start, so v() reports pending changes until k() resets the flags.
     */
    private long dirtyFlags = -1L;

    public ItemMsgRecvTextBodyBindingImpl(@Nullable androidx.databinding.d_2 bindingComponent,
            @NonNull View root) {
        // Size 4 is the root at index 0 plus the three mapped views.
        this(bindingComponent, root,
                ViewDataBinding.A(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ItemMsgRecvTextBodyBindingImpl(androidx.databinding.d_2 bindingComponent, View root,
            Object[] bindings) {
        // Arguments are passed in the parent constructor's order: guideline, message text, then
        // time text.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.Guideline) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root tag is cleared once the root is taken from index 0.
        this.rootLayout.setTag(null);
        K(root);
        x();
    }

    @Override
    protected void k() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean v() {
        synchronized (this) {
            // Any nonzero flag means bindings are still pending.
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void x() {
        synchronized (this) {
            this.dirtyFlags = 0x1L;
        }
        F();
    }

    @Override
    protected boolean B(int localFieldId, Object object, int fieldId) {
        // No observed local fields exist, so change notifications are never handled.
        switch (localFieldId) {
            default:
                return false;
        }
    }

}
