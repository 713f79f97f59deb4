/*
 * Shows the free-trial notice text and a button text from a TrySeeTipItem, then shrinks the notice
 * horizontally to nothing. startAnimation restores the notice to wrap-content width and runs a
 * 1-to-0 ValueAnimator after a 3 s delay. Each update scales the width measured on the first
 * update, and end or cancel hides the notice and marks the item's animation as done. Attaching to
 * a window restarts the animation only while the item is not marked done, and detaching cancels
 * it.
 */
package com.eltalix.yanxishe.modules.course.replay.floatlayer.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.modules.course.audio.widget.ComponentLayout;
import com.eltalix.yanxishe.modules.course.audio.widget.ViewHelper;
import com.eltalix.yanxishe.modules.course.replay.floatlayer.entity.TrySeeTipItem;

import ui.animation.WeakAnimatorListener;

public class FloatTrySeeView extends FrameLayout implements ComponentLayout {

    private TextView trySeeText;
    private TextView tryBuyText;

    /**
     * Current collapse animator; null until started and after cancelAnimation.
     */
    private ValueAnimator animator;
    private TrySeeTipItem tipItem;

    public FloatTrySeeView(@NonNull Context context) {
        super(context);
        initCommon(context, this);
    }

    public FloatTrySeeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initCommon(context, this);
    }

    public FloatTrySeeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCommon(context, this);
    }

    @Override
    public void bindContext(Context context) {
        trySeeText = findViewById(R.id.tv_trysee);
        tryBuyText = findViewById(R.id.tv_try_buy);
    }

    @Override
    public void setupViews() {

    }

    @Override
    public void readAttributes(Context context, AttributeSet attributeSet) {
        ViewHelper.ignoreAttributes(this, context, attributeSet);
    }

    @Override
    public void setupListeners() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.replay_widget_float_try_see_view;
    }

    @Override
    public void initWithAttributes(Context context, AttributeSet attributeSet, ViewGroup parent) {
        ViewHelper.initView(this, context, attributeSet, parent);
    }

    @Override
    public void inflateLayout(Context context, ViewGroup templateParent) {
        ViewHelper.inflateLayout(this, context, templateParent);
    }

    public void initCommon(Context context, ViewGroup parent) {
        ViewHelper.attachView(this, context, parent);
    }

    public void cancelAnimation() {
        // Repeated calls do nothing once the field is null.
        if (this.animator != null) {
            this.animator.cancel();
            this.animator = null;
        }
    }


    public void startAnimation() {
        // Any earlier animator is cancelled first so only one drives the notice width.
        if (this.animator != null) {
            this.animator.cancel();
            this.animator = null;
        }

        ViewGroup.LayoutParams layoutParams = trySeeText.getLayoutParams();
        // -2 is WRAP_CONTENT, which undoes the width a previous run shrank to; the text is also
        // shown again in case it was hidden.
        layoutParams.width = -2;
        trySeeText.setLayoutParams(layoutParams);
        trySeeText.setVisibility(View.VISIBLE);

        animator = ValueAnimator.ofFloat(1.0f, 0f);
        animator.setInterpolator(new AccelerateInterpolator());
        // 300 ms of shrinking after a 3 s pause; the accelerating interpolator makes the collapse
        // speed up toward its end.
        animator.setStartDelay(3 * 1000L);
        // One listener object serves both the start/end callbacks and the per-frame callbacks.
        TrySeeAnimatorListener listener = new TrySeeAnimatorListener(this);
        animator.addListener(listener);
        animator.addUpdateListener(listener);
        animator.setDuration(300)
                .start();
    }

    public void setTrySeeText(TrySeeTipItem trySeeText) {
        // A null item is ignored and the previous one is kept. The text views are checked because
        // they are only found in bindContext.
        if (trySeeText == null) {
            return;
        }

        this.tipItem = trySeeText;
        CourseDetail.FreeTrialInfo info = trySeeText.getFreeTrialInfo();

        if (this.trySeeText != null) {
            this.trySeeText.setText(info.getPlay_tip_msg());
        }
        if (this.tryBuyText != null) {
            this.tryBuyText.setText(info.getPlay_tip_btn_msg());
        }
    }

    public static class TrySeeAnimatorListener extends WeakAnimatorListener<FloatTrySeeView> {

        public TrySeeAnimatorListener(FloatTrySeeView proxy) {
            super(proxy);
        }


        @Override
        protected void onCancel(FloatTrySeeView proxy, Animator animation) {
            super.onCancel(proxy, animation);
            // proxy may be null, so each callback checks it before touching the view.
            if (proxy != null) {
                proxy.hideTip();
            }
        }

        @Override
        protected void onEnd(FloatTrySeeView proxy, Animator animation) {
            super.onEnd(proxy, animation);
            if (proxy != null) {
                proxy.hideTip();
            }
        }

        @Override
        protected void onUpdate(FloatTrySeeView proxy, ValueAnimator animation) {
            super.onUpdate(proxy, animation);

            if (proxy != null) {
                Object animatedValue = animation.getAnimatedValue();
                if (animatedValue instanceof Float) {
                    // The animated value runs from 1 down to 0 and becomes the width ratio.
                    proxy.setWidthRatio((Float) animatedValue);
                }
            }
        }


    }

    /**
     * -1 marks that no width has been measured yet; the width taken on the first update is kept
     * for all later calls.
     */
    private float lastWidth = -1f;
    private void setWidthRatio(float ratio) {
        if (lastWidth == -1) {
            lastWidth = trySeeText.getWidth();
        }

        ViewGroup.LayoutParams layoutParams = trySeeText.getLayoutParams();
        // A first-measured width of 240 px at ratio 0.5 gives 120 px; at ratio 0 it gives 0, which
        // also sets the text GONE.
        int newWidth = (int) (lastWidth * ratio);
        layoutParams.width = newWidth;

        if (newWidth <= 0) {
            trySeeText.setVisibility(GONE);
        }

        trySeeText.setLayoutParams(layoutParams);

    }

    private void hideTip() {
        // Marking the item done is what stops onAttachedToWindow from replaying the animation for
        // this tip.
        if (this.trySeeText != null) {
            this.trySeeText.setVisibility(View.GONE);
        }
        if (tipItem != null) {
            tipItem.setAnimateEnd(true);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // On re-entering a window, the collapse restarts only for an item not yet marked done.
        if (this.tipItem != null && !this.tipItem.isAnimateEnd()) {
            startAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Leaves no animator running against a detached view.
        cancelAnimation();
    }
}
