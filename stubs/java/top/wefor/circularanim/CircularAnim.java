// Stands in for CircularAnim (top.wefor.circularanim): CircularAnim.hide(view).triggerView(t).go() hides the view
// with a circular reveal shrinking towards the trigger view's centre.
package top.wefor.circularanim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewAnimationUtils;

public final class CircularAnim {
    private CircularAnim() {
    }

    public static VisibleBuilder hide(View animView) {
        return new VisibleBuilder(animView);
    }

    public static final class VisibleBuilder {
        private final View animView;
        private View triggerView;

        VisibleBuilder(View animView) {
            this.animView = animView;
        }

        public VisibleBuilder triggerView(View triggerView) {
            this.triggerView = triggerView;
            return this;
        }

        public void go() {
            if (!animView.isAttachedToWindow() || animView.getWidth() == 0) {
                animView.setVisibility(View.INVISIBLE);
                return;
            }
            int[] anim = new int[2];
            animView.getLocationInWindow(anim);
            int cx = animView.getWidth() / 2;
            int cy = animView.getHeight() / 2;
            if (triggerView != null) {
                int[] trigger = new int[2];
                triggerView.getLocationInWindow(trigger);
                cx = trigger[0] + triggerView.getWidth() / 2 - anim[0];
                cy = trigger[1] + triggerView.getHeight() / 2 - anim[1];
            }
            float radius = (float) Math.hypot(Math.max(cx, animView.getWidth() - cx), Math.max(cy, animView.getHeight() - cy));
            // No duration is set, so the reveal runs for the animator's default length, and go()
            // takes no end listener; CircularAnim has its own default duration and a go variant
            // that reports the end of the animation.
            Animator animator = ViewAnimationUtils.createCircularReveal(animView, cx, cy, radius, 0);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    animView.setVisibility(View.INVISIBLE);
                }
            });
            animator.start();
        }
    }
}
