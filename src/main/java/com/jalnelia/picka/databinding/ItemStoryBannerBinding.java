/*
 * Plain view binding for item_story_banner with a single ImageView, built without the data-binding
 * runtime. Both inflate overloads end in bind, which finds image_banner and wraps it with the
 * root.
 */
package com.jalnelia.picka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalnelia.picka.R;

public final class ItemStoryBannerBinding {
    public final ImageView imageBanner;
    private final ConstraintLayout rootView;

    private ItemStoryBannerBinding(ConstraintLayout rootView, ImageView imageBanner) {
        this.rootView = rootView;
        this.imageBanner = imageBanner;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemStoryBannerBinding inflate(LayoutInflater inflater) {
        // With a null parent the row gets no parent layout params and is not attached; the caller
        // must add it to a container itself.
        return inflate(inflater, null, false);
    }

    public static ItemStoryBannerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached so bind receives the row root, not the parent; attachToParent
        // then adds it, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_story_banner, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ItemStoryBannerBinding bind(View rootView) {
        ImageView imageBanner = (ImageView) rootView.findViewById(R.id.image_banner);
        // A layout without image_banner throws here with the resource name, so the binding never
        // holds a null view.
        if (imageBanner == null) {
            String missingId = rootView.getResources().getResourceName(R.id.image_banner);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new ItemStoryBannerBinding((ConstraintLayout) rootView, imageBanner);
    }
}
