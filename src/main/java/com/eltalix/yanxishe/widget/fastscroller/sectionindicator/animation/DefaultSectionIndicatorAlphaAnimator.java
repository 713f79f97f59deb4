/*
 * Fades a view's alpha over 500 ms toward a target, starting from 0. It tracks the last requested
 * target rather than the view's current alpha, so repeating a target starts no animation.
 */
package com.eltalix.yanxishe.widget.fastscroller.sectionindicator.animation;

import android.animation.ObjectAnimator;
import android.view.View;

public class DefaultSectionIndicatorAlphaAnimator {

    private final View view;
    private float alpha = 0f;

    public DefaultSectionIndicatorAlphaAnimator(View view) {
        this.view = view;
        view.setAlpha(0f);
    }

    public void animateAlpha(float toAlpha) {
        if (toAlpha == alpha) return;

        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "alpha", alpha, toAlpha);
        anim.setDuration(500);
        anim.start();
        alpha = toAlpha;
    }

}
