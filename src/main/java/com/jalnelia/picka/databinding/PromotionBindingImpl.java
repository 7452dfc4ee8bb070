package com.jalnelia.picka.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalnelia.picka.R;

/**
 * Concrete binding for the promotion layout, with no bound variables.
 */
public class PromotionBindingImpl extends PromotionBinding {

    @Nullable
    private static final g_2 sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Indices map the image to 1, description to 2 and the three buttons to 3 through 5; the
        // constructor reads them back by these numbers.
        sViewsWithIds.put(R.id.image_promotion, 1);
        sViewsWithIds.put(R.id.text_description, 2);
        sViewsWithIds.put(R.id.btn_1, 3);
        sViewsWithIds.put(R.id.btn_2, 4);
        sViewsWithIds.put(R.id.btn_3, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * All bits set initially, so the binding counts as dirty until k() runs.
     */
    private long dirtyFlags = -1L;

    public PromotionBindingImpl(@Nullable androidx.databinding.d_2 bindingComponent,
            @NonNull View root) {
        // Size 6 is the root plus the five mapped views.
        this(bindingComponent, root,
                ViewDataBinding.A(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private PromotionBindingImpl(androidx.databinding.d_2 bindingComponent, View root,
            Object[] bindings) {
        // Buttons come first to match the parent constructor, so indices 3, 4, 5 precede image 1
        // and text 2.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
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
