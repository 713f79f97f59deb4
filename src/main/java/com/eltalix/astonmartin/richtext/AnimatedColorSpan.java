/*
 * A text span that paints its characters with a LinearGradient of the given colors, rotated 90
 * degrees and shifted sideways by an animated offset so the colors sweep along the text.
 * startAnimation drives offset from 0 to 100 through OFFSET_PROPERTY. The span does not redraw
 * itself, so callers supply an update listener, forwarded on each frame, to invalidate their view.
 * cancelAnimation ends the animation and drops both the animator and the listener.
 */
package com.eltalix.astonmartin.richtext;

import android.animation.FloatEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;
import android.util.Property;
import android.view.animation.LinearInterpolator;

/**
 * TextView使用动画渐变色的字符样式
 */
public class AnimatedColorSpan extends CharacterStyle implements UpdateAppearance {
    private Shader shader;
    private Matrix matrix;
    private float offset;
    /**
     * Fallback when the constructor receives null colors: two opaque white stops.
     */
    private int[] colors = new int[] {0xffffffff, 0xffffffff};
    private ObjectAnimator animator;
    private ValueAnimator.AnimatorUpdateListener updateListener;
    private Context context;

    public AnimatedColorSpan(Context context, int[] colors) {
        shader = null;
        matrix = new Matrix();
        offset = 0;

        this.context = context;
        if (colors != null) {
            this.colors = colors;
        }
    }

    public void cancelAnimation() {
        if (animator != null) {
            // end() first jumps offset to its final value. After this, startAnimation builds a
            // fresh animator, and setUpdateListener must be called again because the listener is
            // dropped too.
            animator.end();
            animator = null;
        }
        if (updateListener != null) {
            updateListener = null;
        }
    }

    /**
     * Lets ObjectAnimator read and write offset directly; a null span reads as 0.
     */
    public static final Property<AnimatedColorSpan, Float> OFFSET_PROPERTY =
            new Property<AnimatedColorSpan, Float>(Float.class, "ANIMATED_COLOR_SPAN_FLOAT_PROPERTY") {
                @Override
                public Float get(AnimatedColorSpan span) {
                    if (span != null) {
                        return span.getOffset();
                    }
                    return 0f;
                }
                @Override
                public void set(AnimatedColorSpan span, Float value) {
                    if (span != null) {
                        span.setOffset(value);
                    }
                }
            };

    public float getOffset() {
        return offset;
    }

    public void setUpdateListener(ValueAnimator.AnimatorUpdateListener listener) {
        updateListener = listener;
    }

    public void setOffset(float l) {
        offset = l;
    }

    public void startAnimation(long duration) {
        if (animator == null) {
            // Offset runs linearly from 0 to 100 in each cycle and repeats without end until
            // cancelAnimation.
            animator = ObjectAnimator.ofFloat(this, OFFSET_PROPERTY, 0.0f, 100.0f);
        }
        animator.setEvaluator(new FloatEvaluator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                if (updateListener != null) {
                    updateListener.onAnimationUpdate(valueAnimator);
                }
            }
        });
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(duration);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.start();
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setStyle(Paint.Style.FILL);
        // Gradient length is text size times color count; e.g. 40 px text with 3 colors gives 120.
        // The shader is created on the first draw only, so later size or color changes don't
        // rebuild it.
        float height = paint.getTextSize() * colors.length;
        if (shader == null) {
            shader = new LinearGradient(0, 0, 0, height, colors, null, Shader.TileMode.MIRROR);
        }
        matrix.reset();
        // The 90-degree rotation turns the vertical gradient horizontal, and the height × offset
        // translate slides it along the text. MIRROR tiling keeps every shift filled; e.g. offset
        // 50 at height 120 shifts 6000 px.
        matrix.setRotate(90);
        matrix.postTranslate(height * offset, 0);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
    }
}
