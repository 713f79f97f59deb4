/*
 * Implements the animation frame callback with an empty body, so every frame update it receives is
 * ignored.
 */
package com.eltalix.yanxishe.modules.course.replay.selection;

import com.nineoldandroids.animation.ValueAnimator;

class OptionAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
    }
}
