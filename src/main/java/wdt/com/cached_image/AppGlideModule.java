/*
 * Defines a Glide application module subclass that overrides nothing, keeping Glide's default
 * configuration.
 */
package wdt.com.cached_image;

public class AppGlideModule extends com.bumptech.glide.module.AppGlideModule {
}
