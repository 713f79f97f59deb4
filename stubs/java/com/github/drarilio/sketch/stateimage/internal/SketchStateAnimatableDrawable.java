package com.github.drarilio.sketch.stateimage.internal;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import androidx.appcompat.graphics.drawable.DrawableWrapperCompat;

/**
 * Stand-in for Sketch's animatable state-image drawable (see README): as SketchStateNormalDrawable,
 * for an animatable drawable, whose start, stop and running state it passes on.
 */
public class SketchStateAnimatableDrawable extends DrawableWrapperCompat implements Animatable {

    public SketchStateAnimatableDrawable(Drawable drawable) {
        super(drawable);
    }

    @Override
    public void start() {
        ((Animatable) getDrawable()).start();
    }

    @Override
    public void stop() {
        ((Animatable) getDrawable()).stop();
    }

    @Override
    public boolean isRunning() {
        return ((Animatable) getDrawable()).isRunning();
    }
}
