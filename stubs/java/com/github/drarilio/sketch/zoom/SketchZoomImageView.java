package com.github.drarilio.sketch.zoom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Stand-in for Sketch's zoomable ImageView: shows its image (no zooming) and reports taps with
 * where they landed.
 */
public class SketchZoomImageView extends AppCompatImageView {

    private float lastX;
    private float lastY;

    public SketchZoomImageView(Context context) {
        this(context, null);
    }

    public SketchZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        lastX = event.getX();
        lastY = event.getY();
        return super.onTouchEvent(event);
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        // This goes through the click listener, so it replaces any OnClickListener on the view,
        // unlike Sketch's separate tap callback.
        setOnClickListener(listener == null ? null : v -> listener.onViewTap(v, lastX, lastY));
    }
}
