package com.github.drarilio.sketch.stateimage.internal;

import android.graphics.drawable.Drawable;

import androidx.appcompat.graphics.drawable.DrawableWrapperCompat;

/**
 * Stand-in for Sketch's state-image drawable (see README): marks a still drawable shown as a
 * placeholder, error or loading state; it draws the drawable it wraps.
 */
public class SketchStateNormalDrawable extends DrawableWrapperCompat {

    public SketchStateNormalDrawable(Drawable drawable) {
        super(drawable);
    }
}
