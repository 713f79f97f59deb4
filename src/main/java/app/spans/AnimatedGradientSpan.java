/*
 * Paints the spanned text with a linear gradient that an ObjectAnimator slides sideways without
 * end. startAnimation drives shift from 0 to 100 through SHIFT_PROPERTY, and updateDrawState reads
 * shift on each draw to offset the shader by shift times the gradient length. The span never
 * redraws itself: a listener set by the caller receives every animation frame and can invalidate
 * the text view.
 */
package app.spans;

import android.animation.FloatEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;
import android.util.Property;
import android.view.animation.LinearInterpolator;

public class AnimatedGradientSpan extends CharacterStyle implements
        UpdateAppearance {
    /**
     * Two white stops are the fallback when the constructor gets null colours; the array length
     * also scales the gradient length in updateDrawState.
     */
    private int[] colors = new int[]{Color.WHITE, Color.WHITE};
    private Shader gradient = null;
    private Matrix matrix = new Matrix();
    private ObjectAnimator animator;
    private float shift = 0.0F;
    private ValueAnimator.AnimatorUpdateListener updateListener;
    private Context context;

    public AnimatedGradientSpan(Context context, int[] colors) {
        this.context = context;
        if (colors != null) {
            this.colors = colors;
        }
    }

    /**
     * end() jumps the animator to its final value before it is dropped, so the next startAnimation
     * builds a fresh one; the forwarded listener is cleared too, so a restart needs
     * setUpdateListener again.
     */
    public void stopAnimation() {
        if (animator != null) {
            animator.end();
            animator = null;
        }
        if (updateListener != null) {
            updateListener = null;
        }
    }

    public float getShift() {
        return shift;
    }

    public void setUpdateListener(ValueAnimator.AnimatorUpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    public void setShift(float shift) {
        this.shift = shift;
    }

    public void startAnimation(long duration) {
        if (animator == null) {
            animator = ObjectAnimator.ofFloat(this, SHIFT_PROPERTY, 0.0F, 100.0F);
        }
        animator.setEvaluator(new FloatEvaluator());
        // On a reused animator this removes the forwarder added by the earlier start, so each
        // frame is forwarded only once.
        animator.removeAllUpdateListeners();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (updateListener != null) {
                    updateListener.onAnimationUpdate(animation);
                }
            }
        });
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(duration);
        // Linear, repeating timing makes shift climb from 0 to 100 once per duration and then
        // start again from 0.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }

    public static final Property<AnimatedGradientSpan, Float> SHIFT_PROPERTY = new Property<AnimatedGradientSpan, Float>(
            Float.class, "ANIMATED_COLOR_SPAN_FLOAT_PROPERTY") {

        @Override
        public void set(AnimatedGradientSpan object, Float value) {
            if (object != null) {
                object.setShift(value);
            }
        }

        @Override
        public Float get(AnimatedGradientSpan object) {
            if (object != null) {
                return object.getShift();
            }
            return 0.0F;
        }
    };

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setStyle(Paint.Style.FILL);
        // Gradient length grows with text size and colour count: 40 px text with 2 colours gives
        // 80, so shift 1.5 slides it 120 px. The shader itself is built once, from the first
        // draw's height, and later calls only move it.
        float height = tp.getTextSize() * colors.length;
        if (gradient == null) {
            gradient = new LinearGradient(0, 0, 0, height, colors, null, Shader.TileMode.MIRROR);
        }
        // Rotate the vertical gradient to horizontal and slide it by the animated shift
        matrix.reset();
        matrix.setRotate(90f);
        matrix.postTranslate(shift * height, 0);
        gradient.setLocalMatrix(matrix);
        tp.setShader(gradient);
    }


}
