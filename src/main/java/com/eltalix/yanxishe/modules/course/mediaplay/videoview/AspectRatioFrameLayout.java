/*
 * Sizes a frame layout to a width-to-height ratio and, through a static helper, rotates and
 * rescales a TextureView's content to fill its bounds. A caller sets the ratio and the resize
 * mode, and each real change requests a new layout pass. onMeasure first measures normally, then
 * measures again with exact dimensions chosen by the mode. A ratio of zero or less leaves the
 * normal measurement in place.
 */
package com.eltalix.yanxishe.modules.course.mediaplay.videoview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.TextureView;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.eltalix.yanxishe.medialib.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * A {@link FrameLayout} that resizes itself to match a specified aspect ratio.
 */
public class AspectRatioFrameLayout extends FrameLayout {

    /**
     * Rotates the texture about the view centre, then scales it so the rotated rectangle fills the
     * view again. For a 1000x500 view at 90 degrees the rotated bounds are 500x1000, so the scale
     * is 2 horizontally and 0.5 vertically. A zero width, zero height or zero rotation clears the
     * transform instead.
     */
    protected static void applyVideoTransform(TextureView view, int rotationDegrees) {
        float viewWidth = view.getWidth();
        float viewHeight = view.getHeight();
        if (viewWidth == 0 || viewHeight == 0 || rotationDegrees == 0) {
            view.setTransform(null);
        } else {
            Matrix transformMatrix = new Matrix();
            float pivotX = viewWidth / 2;
            float pivotY = viewHeight / 2;
            transformMatrix.postRotate(rotationDegrees, pivotX, pivotY);

            // After rotation, scale the rotated texture to fit the TextureView size.
            RectF originalTextureRect = new RectF(0, 0, viewWidth, viewHeight);
            RectF rotatedTextureRect = new RectF();
            transformMatrix.mapRect(rotatedTextureRect, originalTextureRect);
            transformMatrix.postScale(
                    viewWidth / rotatedTextureRect.width(), viewHeight / rotatedTextureRect.height(), pivotX, pivotY);
            view.setTransform(transformMatrix);
        }
    }

    /**
     * Mode 0, fit inside, applies until the constructor reads the resize_mode attribute or
     * setResizeMode changes it.
     */
    private @AspectRatioFrameLayout.ResizeMode int resizeMode = 0;
    /**
     * Width divided by height; until it is set above zero, onMeasure keeps the parent's
     * measurement unchanged.
     */
    private float aspectRatio;

    public AspectRatioFrameLayout(Context context) {
        this(context, null);
    }

    public AspectRatioFrameLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.AspectRatioFrameLayout, 0, 0);
            try {
                resizeMode = array.getInt(R.styleable.AspectRatioFrameLayout_resize_mode, 0);
            } finally {
                // Recycled in finally so the typed array is returned even if reading the attribute
                // throws.
                array.recycle();
            }
        }
    }

    public @AspectRatioFrameLayout.ResizeMode
    int getResizeMode() {
        return resizeMode;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (aspectRatio <= 0) {
            return;
        }

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        float viewAspectRatio = (float) width / height;
        // Positive when the wanted shape is wider than the measured one: a ratio of 16/9 measured
        // at 1000x1000 gives a view ratio of 1 and a deformation of about 0.78.
        float aspectDeformation = aspectRatio / viewAspectRatio - 1;

        // A mismatch within one percent keeps the first measurement and skips the second pass.
        if (Math.abs(aspectDeformation) <= 0.01f) {
            return;
        }

        switch (resizeMode) {
            case 1: // keep the width, adjust the height
                height = (int) (width / aspectRatio);
                break;
            case 2: // keep the height, adjust the width
                width = (int) (height * aspectRatio);
                break;
            // With the 1000x1000 and 16/9 example, this mode keeps the height and widens to 1777,
            // while mode 0 below keeps the width and shortens the height to 562.
            case 4: // grow to cover the measured area
                if (aspectDeformation > 0) {
                    width = (int) (height * aspectRatio);
                } else {
                    height = (int) (width / aspectRatio);
                }
                break;
            case 0: // shrink to fit inside the measured area
                if (aspectDeformation > 0) {
                    height = (int) (width / aspectRatio);
                } else {
                    width = (int) (height * aspectRatio);
                }
                break;
            // Any other mode keeps the measured size but still re-measures it as exact.
            default:
                break;

        }

        // The second pass forces the children to the adjusted size.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    /**
     * Sets the aspect ratio that this {@link AspectRatioFrameLayout} should attempt to maintain.
     *
     * @param widthHeightRatio The width to height ratio.
     */
    public void setAspectRatio(float widthHeightRatio) {
        // Layout is requested only when the value changes, so repeated calls with the same ratio
        // do nothing.
        if (this.aspectRatio != widthHeightRatio) {
            this.aspectRatio = widthHeightRatio;
            requestLayout();
        }
    }

    /**
     * Sets the resize mode.
     */
    public void setResizeMode(@AspectRatioFrameLayout.ResizeMode int resizeMode) {
        if (this.resizeMode != resizeMode) {
            this.resizeMode = resizeMode;
            requestLayout();
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ResizeMode {
    }

}
