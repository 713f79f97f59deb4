/*
 * Animates the search screen's scrim in two parts: a 500 ms fade to full opacity and, on the next
 * pre-draw pass, a 500 ms circular reveal spreading from the scrim's left edge at its top. The
 * reveal waits for pre-draw so that the parent's width and height are already measured.
 */
package com.eltalix.yanxishe.modules.company.utils;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;

import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.HDCompanySearchActivity;

public class HDCompanySearchAnimationUtils {

    /**
     * Circular reveal exists only from API 21 onward.
     */
    @TargetApi(21)
    public static void revealScrim(final HDCompanySearchActivity activity) {
        activity.findViewById(R.id.scrim).animate()
                .alpha(1f)
                .setDuration(500L)
                .setInterpolator(AnimationUtils.loadInterpolator(activity,
                        android.R.interpolator.fast_out_slow_in))
                .start();
        final View scrimView = activity.findViewById(R.id.scrim);
        if (scrimView == null) {
            return;
        }
        scrimView.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // Removed first so the reveal starts only once; returning false cancels
                        // drawing for this frame.
                        scrimView.getViewTreeObserver().removeOnPreDrawListener(this);
                        int height = ((ViewGroup) scrimView.getParent()).getHeight();
                        int width = ((ViewGroup) scrimView.getParent()).getWidth();

                        // Diagonal of the parent, so a circle centred at its top-left reaches the
                        // far corner; for example, 1080 by 1920 gives about 2202.
                        int radius = (int) Math.sqrt(height * height + width * width);

                        int cx = 0;
                        int cy = scrimView.getTop();
                        Animator anim =
                                ViewAnimationUtils.createCircularReveal(scrimView, cx, cy,
                                        0, radius);
                        anim.setDuration(500);
                        anim.setInterpolator(AnimationUtils.loadInterpolator(activity,
                                android.R.interpolator.fast_out_slow_in));
                        anim.start();
                        return false;
                    }
                });
    }
}
