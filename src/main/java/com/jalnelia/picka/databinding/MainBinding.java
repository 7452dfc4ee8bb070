/*
 * Binds the main screen layout. The toolbar, title, buttons, badge, notification text, pager and
 * bottom navigation are located by id and passed to the superclass, with the root ConstraintLayout
 * at index 0. No view takes a value from a variable, so executeBindings only clears dirtyFlags.
 * setVariable still accepts the viewModel id.
 */
package com.jalnelia.picka.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalnelia.picka.R;
import com.jalnelia.picka.ui.custom.NonSwipePager;
import com.jalnelia.picka.ui.feature.main.MainViewModel;

public class MainBinding extends ActivityMainBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        // These nine ids fill indexes 1 to 9; with the root at 0, the mapBindings array needs 10
        // slots.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.toolbar_main, 1);
        viewsWithIds.put(R.id.text_title_main, 2);
        viewsWithIds.put(R.id.btn_go_shop, 3);
        viewsWithIds.put(R.id.image_shop_new_badge, 4);
        viewsWithIds.put(R.id.btn_go_archive, 5);
        viewsWithIds.put(R.id.btn_go_setting, 6);
        viewsWithIds.put(R.id.text_notification_contents, 7);
        viewsWithIds.put(R.id.pager_main, 8);
        viewsWithIds.put(R.id.navigation_main, 9);
    }

    private long dirtyFlags = -1L;

    public MainBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, includes, viewsWithIds));
    }

    private MainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[5]
                , (ImageView) bindings[6]
                , (ImageView) bindings[3]
                , (TextView) bindings[4]
                , (ConstraintLayout) bindings[0]
                , (BottomNavigationView) bindings[9]
                , (NonSwipePager) bindings[8]
                , (TextView) bindings[7]
                , (TextView) bindings[2]
                , (Toolbar) bindings[1]
        );
        // Only the root carries a binding tag here, so it is the only view whose tag is cleared.
        this.layoutRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(@Nullable MainViewModel ViewModel) {
    }

    @Override
    protected void executeBindings() {
        // Only resets the dirty state, under the same lock the other methods use; no view is
        // written.
        synchronized (this) {
            dirtyFlags = 0L;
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
            // Bit 0x2 is the invalidation bit; hasPendingBindings reports true until
            // executeBindings resets the flags to 0.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Returns true only for the viewModel id; every other id returns false.
        if (com.jalnelia.picka.BR.viewModel == variableId) {
            setViewModel((MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
