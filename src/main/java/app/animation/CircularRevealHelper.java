/*
 * Plays the entry animation of the company search screen: the scrim fades to full opacity while a
 * circular reveal grows over it. The reveal waits for a pre-draw pass, when the parent's size is
 * known.
 */
package app.animation;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;

import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.HDCompanySearchActivity;

public class CircularRevealHelper {

    /**
     * Callers must be on API 21 or higher, where createCircularReveal exists. The annotation only
     * silences lint and checks nothing at runtime.
     */
    @TargetApi(21)
    public static void startReveal(final HDCompanySearchActivity activity) {
        //背景淡入
        activity.findViewById(R.id.scrim).animate().alpha(1f).setDuration(500)
                .setInterpolator(AnimationUtils.loadInterpolator(activity, android.R.interpolator.fast_out_slow_in)).start();

        final View scrim = activity.findViewById(R.id.scrim);
        if (scrim == null) {
            return;
        }
        //圆形显示
        scrim.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed first so the reveal starts once, not on every later draw.
                scrim.getViewTreeObserver().removeOnPreDrawListener(this);
                int height = ((ViewGroup) scrim.getParent()).getHeight();
                int width = ((ViewGroup) scrim.getParent()).getWidth();
                // The radius is the parent's diagonal, which no distance inside it exceeds. A 1080
                // by 1920 parent gives sqrt(4852800), truncated to 2202.
                int radiu = (int) Math.sqrt(height * height + width * width);
                Animator anim =
                        ViewAnimationUtils.createCircularReveal(scrim, 0, scrim.getTop(), 0, radiu);
                anim.setDuration(500);
                anim.setInterpolator(AnimationUtils.loadInterpolator(activity,
                        android.R.interpolator.fast_out_slow_in));
                anim.start();
                // Returning false cancels this drawing pass, so the scrim is not drawn once before
                // the reveal begins.
                return false;
            }
        });
    }
}
