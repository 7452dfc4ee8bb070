/*
 * Static shortcuts into Glide: with returns the shared Glide instance, and getComponent returns
 * the context's request manager cast to GlideRequests.
 */
package com.jalnelia.picka;

import android.content.Context;

import com.bumptech.glide.Glide;

public final class GlideHelper {

    public static Glide with(Context context) {
        return Glide.get(context);
    }

    public static GlideRequests getComponent(Context context) {
        return (GlideRequests) Glide.with(context);
    }
}
