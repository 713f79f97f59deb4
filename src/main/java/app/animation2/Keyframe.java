/*
 * Holds one segment of an animated property: its start and end values, the frames they span and up
 * to three interpolators, and maps those frames onto the composition's 0..1 progress scale.
 * Progress is worked out lazily from the composition's start frame and duration, then cached in
 * fields, as are the unboxed Float and Integer forms of the values. A keyframe built without a
 * composition reports progress 0 to 1, so it covers the whole timeline. containsProgress is
 * half-open, so two adjacent keyframes never both claim their shared boundary.
 */
package app.animation2;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieComposition;

public class Keyframe<T> {
    public final float startFrame;
    @Nullable
    private final LottieComposition composition;

    @Nullable
    public final T startValue;
    @Nullable
    public T endValue;
    @Nullable
    public final Interpolator interpolator;
    @Nullable
    public final Interpolator xInterpolator;
    @Nullable
    public final Interpolator yInterpolator;

    @Nullable
    public Float endFrame;

    /**
     * Marker values that the float getters compare against to tell whether the unboxed value has
     * been cached yet.
     */
    private float startValueFloat = -3.9876458E06F;
    private float endValueFloat = -3.9876458E06F;

    /**
     * Same role as the float markers, for the Integer getters.
     */
    private int startValueInt = 784923401;
    private int endValueInt = 784923401;

    /**
     * Float.MIN_VALUE is the smallest positive float and serves only as a "not yet computed"
     * marker. Once filled, progress is never recomputed, so editing the public endFrame afterwards
     * does not move it.
     */
    private float startProgress = Float.MIN_VALUE;
    private float endProgress = Float.MIN_VALUE;

    public PointF startValuePoint = null;
    public PointF endValuePoint = null;

    public boolean containsProgress(@FloatRange(from = 0, to = 1) float progress) {
        // With start progress 0.2 and end progress 0.5, progress 0.2 is inside and 0.5 is not, so
        // 0.5 falls to the next keyframe.
        return progress >= getStartProgress() && progress < getEndProgress();
    }

    /**
     * Static value: start and end are the same object and no interpolator is set, so isHold is
     * true. With no composition, the progress getters return 0 and 1 whatever the frames hold.
     */
    public Keyframe(T startValue) {
        this.composition = null;
        this.startValue = startValue;
        this.endValue = startValue;
        this.interpolator = null;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    protected Keyframe(LottieComposition composition, @Nullable T startValue,
                       @Nullable T endValue, @Nullable Interpolator interpolator,
                       @Nullable Interpolator xInterpolator, @Nullable Interpolator yInterpolator, float startFrame,
                       @Nullable Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    public Keyframe(LottieComposition composition, @Nullable T startValue, @Nullable T endValue, @Nullable Interpolator interpolator, float startFrame, @Nullable Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    public Keyframe(LottieComposition composition, @Nullable T startValue, @Nullable T endValue, @Nullable Interpolator xInterpolator, @Nullable Interpolator yInterpolator, float startFrame, @Nullable Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = null;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    public float getEndProgress() {
        if (composition == null) {
            return 1f;
        }
        if (endProgress == Float.MIN_VALUE) {
            if (endFrame == null) {
                endProgress = 1f;
            } else {
                float startProgress = getStartProgress();
                float endToStartFrameRange = endFrame - startFrame;
                // Example: a composition starting at frame 0 and lasting 100 frames, with a
                // keyframe from 20 to 50, gives start progress 0.2 and a range of 30/100 = 0.3, so
                // end progress is 0.5. A null endFrame stretches the keyframe to 1.
                float endToStartProgressRange = endToStartFrameRange / composition.getDurationFrames();
                endProgress = startProgress + endToStartProgressRange;
            }
        }
        return endProgress;
    }

    public float getEndValueFloat() {
        if (endValueFloat == -3.9876458E06F) {
            // The cast and unboxing throw ClassCastException if endValue is not a Float, and
            // NullPointerException if it is null; getEndValueInt behaves the same way for Integer.
            endValueFloat = (Float) endValue;
        }
        return endValueFloat;
    }

    public int getEndValueInt() {
        if (endValueInt == 784923401) {
            endValueInt = (Integer) endValue;
        }
        return endValueInt;
    }

    public float getStartProgress() {
        if (composition == null) {
            return 0f;
        }
        if (startProgress == Float.MIN_VALUE) {
            // The offset from the composition's first frame is divided by its length in frames.
            // For example, frame 20 in a composition starting at 10 and lasting 40 frames gives
            // 0.25.
            startProgress = (startFrame - composition.getStartFrame()) / composition.getDurationFrames();
        }
        return startProgress;
    }

    public float getStartValueFloat() {
        if (startValueFloat == -3.9876458E06F) {
            startValueFloat = (Float) startValue;
        }
        return startValueFloat;
    }
    public int getStartValueInt() {
        if (startValueInt == 784923401) {
            startValueInt = (Integer) startValue;
        }
        return startValueInt;
    }

    public boolean isHold() {
        // True only when none of the three interpolators is set, which the single-value
        // constructor guarantees.
        return interpolator == null && xInterpolator == null && yInterpolator == null;
    }

    @Override
    public String toString() {
        return "Keyframe{" +
                "startValue=" + startValue +
                ", endValue=" + endValue +
                ", startFrame=" + startFrame +
                ", endFrame=" + endFrame +
                ", interpolator=" + interpolator +
                '}';
    }
}
