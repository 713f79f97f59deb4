package com.github.drarilio.sketch.zoom;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Stand-in for Sketch's zoom tap listener ({@code onViewTap}: a tap at x, y on the view).
 */
public interface OnViewTapListener {
    void onViewTap(@NonNull View view, float x, float y);
}
