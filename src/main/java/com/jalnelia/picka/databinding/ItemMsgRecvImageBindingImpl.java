/*
 * Concrete binding for the received image message row. Its constructor has mapBindings place the
 * root and five id-registered views into a six-slot array, passes the views to
 * ItemMsgRecvImageBinding, and marks the binding dirty. No variables are handled: setVariable
 * rejects every id and executeBindings only resets the dirty flag, so a bind pass changes no view.
 */
package com.jalnelia.picka.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.jalnelia.picka.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ItemMsgRecvImageBindingImpl extends ItemMsgRecvImageBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Registers the five child ids at slots 1 to 5; slot 0 is the root ConstraintLayout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.image_profile, 1);
        sViewsWithIds.put(R.id.text_actor_name, 2);
        sViewsWithIds.put(R.id.card_image, 3);
        sViewsWithIds.put(R.id.image_message_recv, 4);
        sViewsWithIds.put(R.id.lottie_message_recv, 5);
    }

    /**
     * Starts with all bits set; invalidateAll in the constructor replaces it with 0x1.
     */
    private long dirtyFlags = -1;
    @NonNull
    private final ConstraintLayout rootLayout;

    public ItemMsgRecvImageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root plus the five registered ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ItemMsgRecvImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order follows sViewsWithIds: 3 is the card, 4 the message image, 1 the profile
        // image, 5 the Lottie view and 2 the actor name.
        super(bindingComponent, root, 0, (CardView) bindings[3], (ImageView) bindings[4], (CircleImageView) bindings[1], (LottieAnimationView) bindings[5], (TextView) bindings[2]);

        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // A pass only clears the flag, after which hasPendingBindings returns false.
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
            // One bit is enough because executeBindings never tells bits apart.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // No variable ids are handled, so every call returns false and stores nothing.
        boolean variableSet = false;
        return variableSet;
    }
}
