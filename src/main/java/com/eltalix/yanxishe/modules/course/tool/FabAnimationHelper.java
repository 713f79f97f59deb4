/*
 * Slides a floating action button on and off screen with fast-out-slow-in easing. showFab shows
 * the button and animates it back to translation 0. hideFab animates it down by its own height
 * plus its bottom margin, and calls hide() only after that. Below API 14, hideFab does nothing.
 */
package com.eltalix.yanxishe.modules.course.tool;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class FabAnimationHelper {
    /**
     * One static instance, reused by every show and hide call.
     */
    private static final Interpolator interpolator = new FastOutSlowInInterpolator();

    public static void showFab(FloatingActionButton fab) {
        if (fab == null) return;
        fab.show();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // ViewCompat.animate gives back the same animator for a view, so setting the listener
            // to null removes a listener left by an earlier hideFab; without that, its
            // onAnimationEnd could hide the button after it was shown.
            ViewCompat.animate(fab)
                    .translationY(0)
                    .setInterpolator(interpolator)
                    .withLayer()
                    .setListener(null)
                    .start();
        }
    }

    public static void hideFab(final FloatingActionButton fab) {
        if (fab == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // The slide distance is height plus bottom margin; for example, 56 px high with a 16
            // px margin gives translationY 72, which moves the button past the bottom edge before
            // hide() runs.
            ViewCompat.animate(fab)
                    .translationY(fab.getHeight() + getBottomMargin(fab))
                    .setInterpolator(interpolator)
                    .withLayer()
                    .setListener(new ViewPropertyAnimatorListener() {
                        @Override
                        public void onAnimationStart(View view) {
                        }

                        // Hides the button only once the slide has finished, so the slide stays
                        // visible.
                        @Override
                        public void onAnimationEnd(View view) {
                            ((FloatingActionButton) view).hide();
                        }

                        @Override
                        public void onAnimationCancel(View view) {

                        }
                    })
                    .start();
        }
    }

    /**
     * Returns the bottom margin when the layout params carry margins, otherwise 0.
     */
    private static int getBottomMargin(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            return ((ViewGroup.MarginLayoutParams) params).bottomMargin;
        }
        return 0;
    }
}
