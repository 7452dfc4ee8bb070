/*
 * Abstract data-binding base for the activity_splash layout, keeping eight view references that a
 * concrete subclass passes in through the protected constructor. The inflate pair mirrors the
 * other layout bindings here: the short form supplies the default component, and the deprecated
 * long form casts the result of ViewDataBinding.inflateInternal to this type.
 */
package com.jalnelia.picka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalnelia.picka.R;

/**
 * Base binding shared with ActivityTermsBinding; it keeps eight views from the layout.
 */
public abstract class ActivitySplashBinding extends ViewDataBinding {
    public final ImageView imageLogo;
    public final ImageView imageMain;
    public final TextView textAppName;
    public final TextView textCopyright;
    public final TextView textSubtitle;
    public final TextView textVersion;
    public final Button btnGoogleSignIn;
    public final Button btnFacebookSignIn;

    /**
     * Arguments arrive in the layout's binding order, not field order, so a subclass must match
     * this exact parameter list; textLine is taken only to fill its position and is not stored.
     */
    protected ActivitySplashBinding(Object bindingComponent, View root, int localFieldCount, TextView textVersion, TextView textAppName, TextView textCopyright, TextView textSubtitle, ImageView imageLogo, ImageView imageMain, TextView textLine, Button btnGoogleSignIn, Button btnFacebookSignIn) {
        super(bindingComponent, root, localFieldCount);
        this.textVersion = textVersion;
        this.textAppName = textAppName;
        this.textCopyright = textCopyright;
        this.textSubtitle = textSubtitle;
        this.imageLogo = imageLogo;
        this.imageMain = imageMain;
        this.btnGoogleSignIn = btnGoogleSignIn;
        this.btnFacebookSignIn = btnFacebookSignIn;
    }

    public static ActivitySplashBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySplashBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The object returned is whichever subclass inflateInternal pairs with
        // R.layout.activity_splash; casting to the abstract type lets callers use the eight fields
        // without knowing that subclass.
        return (ActivitySplashBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_splash, root, attachToRoot, bindingComponent);
    }
}
