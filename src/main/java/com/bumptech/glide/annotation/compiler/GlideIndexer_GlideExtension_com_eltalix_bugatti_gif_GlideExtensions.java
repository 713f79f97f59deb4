/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package com.bumptech.glide.annotation.compiler;

public class GlideIndexer_GlideExtension_com_eltalix_bugatti_gif_GlideExtensions {
}
