/*
 * Marks the app's Glide module; its empty body keeps Glide's default configuration.
 */
package ar.com.zallerio;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class MarketGlideModule extends AppGlideModule { }
