// Stand-in for the image library's app module base class: empty.
package com.bumptech.glide.module;

/**
 * Glide's real class has applyOptions and isManifestParsingEnabled to override; this stub has
 * neither.
 */
public abstract class AppGlideModule {
}
