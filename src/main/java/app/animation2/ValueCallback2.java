/*
 * Supplies a value for an animated property on each frame. The animation side calls computeValue
 * with the keyframe bounds and progress, which packs them into one reused LottieFrameInfo and asks
 * getValue for the result. By default getValue ignores the frame data and returns the value given
 * to the constructor, or null.
 */
package app.animation2;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.value.LottieFrameInfo;

public class ValueCallback2<T> {
    @Nullable
    protected T value = null;
    /**
     * There is one instance per callback, refilled by every computeValue, so frame info from an
     * earlier call is overwritten.
     */
    private final LottieFrameInfo<T> keyframe = new LottieFrameInfo<T>();
    @Nullable
    private BaseKeyframeAnimation<?, ?> animation = null;


    public ValueCallback2() {
    }

    public ValueCallback2(@Nullable T value) {
        this.value = value;
    }

    /**
     * 这个方法子类根据逻辑实现要改变的值
     */
    @Nullable
    public T getValue(LottieFrameInfo<T> value) {
        return this.value;
    }

    @Nullable
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public final T computeValue(
            float startFrame,
            float endFrame,
            T startValue,
            T endValue,
            float linearKeyframeProgress,
            float scrubberProgress,
            float overallProgress) {
        // set is called on the same final LottieFrameInfo every frame. getValue should not keep
        // its argument past the call.
        return getValue(keyframe.set(
                startFrame,
                endFrame,
                startValue,
                endValue,
                linearKeyframeProgress,
                scrubberProgress,
                overallProgress));
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public final void setAnimation(@Nullable BaseKeyframeAnimation<?, ?> animation) {
        this.animation = animation;
    }

}
