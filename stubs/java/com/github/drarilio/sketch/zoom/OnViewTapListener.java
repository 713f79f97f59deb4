package com.github.drarilio.sketch.zoom;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Stand-in for Sketch's zoom tap listener (shrunk method name {@code a}: a tap at x, y on the view).
 */
public interface OnViewTapListener {
    void a(@NonNull View view, float x, float y);
}
