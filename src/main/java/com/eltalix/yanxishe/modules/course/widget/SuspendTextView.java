/*
 * A text view that slides in and out using show and hide animations loaded from resources.
 * setShown picks the direction. Each direction starts only from the matching resting visibility
 * and only while no animation runs. The final visibility is applied when the animation ends,
 * through a listener shared by both animations.
 */
package com.eltalix.yanxishe.modules.course.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatTextView;

import com.eltalix.yanxishe.course.R;


public class SuspendTextView extends AppCompatTextView {

    private Animation showAnimation;
    private Animation hideAnimation;
    private AnimationEndListener animationListener;

    private Context context;
    /**
     * Set when an animation starts and cleared in onAnimationEnd; while it is set, show and hide
     * calls are dropped, so a hide during the show animation is lost rather than queued.
     */
    private boolean animating = false;

    public SuspendTextView(Context context) {
        super(context);
        this.context = context;
        initAnimations();
    }

    public SuspendTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAnimations();
    }

    public SuspendTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAnimations();
    }

    private void initAnimations() {
        animationListener = new AnimationEndListener();
        if (showAnimation == null) {
            showAnimation = AnimationUtils.loadAnimation(context, R.anim.suspend_textview_show);
            showAnimation.setAnimationListener(animationListener);
        }

        if (hideAnimation == null) {
            hideAnimation = AnimationUtils.loadAnimation(context, R.anim.suspend_textview_hide);
            hideAnimation.setAnimationListener(animationListener);
        }
    }

    public void setShown(boolean shown) {
        if (shown) {
            showView();
        } else {
            hideView();
        }
    }

    public void hideView() {
        if (getVisibility() == VISIBLE && !animating) {
            animating = true;
            animationListener.setHiding(true);
            startAnimation(hideAnimation);
        }
    }

    public void showView() {
        // Starts only from GONE, so an INVISIBLE view is not shown; the view becomes VISIBLE only
        // once the animation ends.
        if (getVisibility() == GONE && !animating) {
            animating = true;
            animationListener.setHiding(false);
            startAnimation(showAnimation);
        }
    }

    private class AnimationEndListener implements Animation.AnimationListener {

        /**
         * Written just before each animation starts, so it names the animation that ends next.
         */
        private boolean hiding;

        public void setHiding(boolean hiding) {
            this.hiding = hiding;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Clears the guard first, then settles visibility: GONE after hiding, VISIBLE after
            // showing.
            animating = false;
            if (hiding) {
                setVisibility(GONE);
            } else {
                setVisibility(VISIBLE);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
}
