/*
 * Registers the app's single Glide module, and returning false from isManifestParsingEnabled keeps
 * Glide from also loading modules declared in the manifest.
 */
package com.jalnelia.picka;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module. Through com.bumptech.glide.GeneratedAppGlideModuleImpl it makes
 * Glide.with() hand out GlideRequests, which GlideHelper.getComponent casts to.
 */
@GlideModule
public final class PickaGlideModule extends AppGlideModule {
  @Override
  public boolean isManifestParsingEnabled() {
    return false;
  }
}
