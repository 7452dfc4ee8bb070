/*
 * Looks up the back button and the ImageViewPager in the fragment_image layout once and keeps them
 * as final fields. inflate always inflates unattached, optionally adds the view to parent, and
 * hands the root to bind. bind returns a holder only when both ids resolve; otherwise it throws an
 * exception naming the missing id.
 */
package com.jalnelia.picka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalnelia.picka.R;
import com.jalnelia.picka.ui.custom.ImageViewPager;

public final class FragmentImageBinding {
    /**
     * The view given to bind, cast to ConstraintLayout; a root of another type fails with
     * ClassCastException inside bind.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView btnBack;

    @NonNull
    public final ImageViewPager pagerPhoto;

    private FragmentImageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBack,
                                 @NonNull ImageViewPager pagerPhoto) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.pagerPhoto = pagerPhoto;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentImageBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here so the inflater returns the inflated root rather than parent,
        // which bind needs.
        View root = inflater.inflate(R.layout.fragment_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentImageBinding bind(@NonNull View rootView) {
        // Holds the id being tried, so the throw names the first one missing; btn_back is checked
        // before pager_photo.
        int id;
        missingId: {
            id = R.id.btn_back;
            ImageView btnBack = rootView.findViewById(id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.pager_photo;
            ImageViewPager pagerPhoto = rootView.findViewById(id);
            if (pagerPhoto == null) {
                break missingId;
            }

            // Reached only when both lookups returned non-null views, so neither field of the
            // holder is null.
            return new FragmentImageBinding((ConstraintLayout) rootView, btnBack, pagerPhoto);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
