/*
 * Plays the enter and exit animations of the search screen's scrim view. Both use a 500 ms
 * fast-out-slow-in curve and a circular reveal centred at x 0 and at the scrim's top offset.
 * Entering fades alpha to 1 while the circle grows; leaving shrinks the circle to zero while alpha
 * fades to 0, then finishes the activity.
 */
package com.eltalix.yanxishe.modules.search.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;

import androidx.core.app.ActivityCompat;

import com.eltalix.yanxishe.course.R;

public class SearchAnimationUtils {

    /**
     * Requires API 21 for createCircularReveal, and the activity's layout must contain the scrim
     * view.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void showScrimReveal(final Activity activity){
        activity.findViewById(R.id.scrim).animate()
                .alpha(1f)
                .setDuration(500)
                .setInterpolator(AnimationUtils.loadInterpolator(activity,
                        android.R.interpolator.fast_out_slow_in))
                .start();
        final View scrim = activity.findViewById(R.id.scrim);
        if (scrim != null) {
            // The reveal waits for the next pre-draw because the parent's size is known only after
            // layout.
            scrim.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            // Removed first so the reveal starts only once.
                            scrim.getViewTreeObserver().removeOnPreDrawListener(this);

                            int height = ((ViewGroup)scrim.getParent()).getHeight();
                            int width = ((ViewGroup)scrim.getParent()).getWidth();
                            // The radius is the parent's diagonal so the circle covers it from a
                            // corner; a 1080×1920 parent gives sqrt(4852800) ≈ 2202.9, truncated
                            // to 2202.
                            int radius = (int) Math.sqrt(height * height + width * width);

                            Animator animator = ViewAnimationUtils.createCircularReveal(scrim,
                                            0, scrim.getTop(), 0f, radius);
                            animator.setDuration(500);
                            animator.setInterpolator(AnimationUtils.loadInterpolator(activity,
                                            android.R.interpolator.fast_out_slow_in));
                            animator.start();

                            // Returning false cancels this one draw pass, so the scrim is not
                            // drawn before the reveal begins.
                            return false;
                        }
                    }
            );
        }
    }

    @SuppressLint("WrongViewCast")
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void hideScrimReveal(final Activity activity) {
        int scrimId = R.id.scrim;
        View scrimView = activity.findViewById(scrimId);
        final View scrim = scrimView;
        // Uses the scrim's own size rather than its parent's; a 3×4 view gives a radius of 5.
        int radius = (int) Math.sqrt(Math.pow(scrimView.getWidth(), 2)
                + Math.pow(scrimView.getHeight(), 2));
        Animator animator = ViewAnimationUtils.createCircularReveal(scrim,
                0, scrim.getTop(), radius, 0);
        animator.setDuration(500);
        animator.setInterpolator(AnimationUtils.loadInterpolator(activity,
                android.R.interpolator.fast_out_slow_in));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The scrim is hidden only once the shrink completes, and then the activity
                // finishes along with any exit transition.
                scrim.setVisibility(View.INVISIBLE);
                ActivityCompat.finishAfterTransition(activity);
            }
        });
        animator.start();
        scrim.animate()
                .alpha(0f)
                .setDuration(500)
                .setInterpolator(AnimationUtils.loadInterpolator(activity,
                        android.R.interpolator.fast_out_slow_in))
                .start();
    }
}
