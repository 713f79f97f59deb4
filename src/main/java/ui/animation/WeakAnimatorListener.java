/*
 * Passes Android animator start, end, cancel, repeat and update events on to overridable hooks
 * that receive the weakly held target. A running animation therefore does not keep that object
 * alive. The final listener methods read the weak reference and skip the hook once the target is
 * gone. Subclasses override only the hooks they need, and every hook is empty by default.
 */
package ui.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

/**
 * 弱引用动画回调，只持有对象的弱引用。引用的对象已被回收时，不再回调。
 *
 * @param <T> 弱引用对象
 */
@SuppressWarnings("unused")
public class WeakAnimatorListener<T> implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {

    /**
     * The only reference to the target; it is set once in the constructor.
     */
    private WeakReference<T> ref;

    /**
     * @param t 弱引用的对象
     */
    public WeakAnimatorListener(T t) {
        super();
        ref = new WeakReference<>(t);
    }

    /**
     * Hooks run only while the target is still reachable.
     */
    protected void onStart(@NonNull T t, Animator animation) {

    }

    @Override
    public final void onAnimationStart(Animator animation) {
        if (ref != null && ref.get() != null) {
            onStart(ref.get(), animation);
        }
    }

    protected void onEnd(@NonNull T t, Animator animation) {

    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (ref != null && ref.get() != null) {
            onEnd(ref.get(), animation);
        }
    }

    protected void onCancel(@NonNull T t, Animator animation) {

    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        if (ref != null && ref.get() != null) {
            onCancel(ref.get(), animation);
        }
    }

    protected void onRepeat(@NonNull T t, Animator animation) {

    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
        if (ref != null && ref.get() != null) {
            onRepeat(ref.get(), animation);
        }
    }

    protected void onUpdate(@NonNull T t, ValueAnimator animation) {

    }

    /**
     * The animator calls this on every frame, so an onUpdate override runs once per frame.
     */
    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        if (ref != null && ref.get() != null) {
            onUpdate(ref.get(), animation);
        }
    }
}
