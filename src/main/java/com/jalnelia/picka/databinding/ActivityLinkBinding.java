/*
 * Gives typed access to an image view, a zoomable PhotoView and a text view in the activity_link
 * layout, and provides static factories that inflate that layout. The three-argument inflate looks
 * up the default binding component and passes it on. The four-argument form hands
 * R.layout.activity_link to ViewDataBinding.inflateInternal, which returns a concrete subclass
 * that supplies these views to the protected constructor.
 */
package com.jalnelia.picka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.github.chrisbanes.photoview.PhotoView;
import com.jalnelia.picka.R;

public abstract class ActivityLinkBinding extends ViewDataBinding {
    public final ImageView linkImage;
    public final PhotoView linkPhoto;
    public final TextView linkText;

    /**
     * The subclass passes in views it has already located. The base constructor gets the
     * component, the root view and the number of observed local fields.
     */
    protected ActivityLinkBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView linkImage
        , PhotoView linkPhoto
        , ConstraintLayout linkRoot
        , TextView linkText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.linkImage = linkImage;
        this.linkPhoto = linkPhoto;
        this.linkText = linkText;
    }

    public static ActivityLinkBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityLinkBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_link, root, attachToRoot, component);
    }
}
