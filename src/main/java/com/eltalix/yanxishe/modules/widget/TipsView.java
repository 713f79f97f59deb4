/*
 * Shows a one-line tip that appears, shrinks its text away and then hides itself. showMessage sets
 * the text and shows the view. It then starts a one-second width shrink after 4000 ms and an Rx
 * timer that hides the whole view at 5000 ms. As a result the text collapses between 4 and 5
 * seconds and the view disappears at 5. hide and onDetachedFromWindow stop both the animator and
 * the timer.
 */
package com.eltalix.yanxishe.modules.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltalix.yanxishe.course.R;
import com.nineoldandroids.animation.ValueAnimator;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class TipsView extends FrameLayout {
    protected final Context context;
    private TextView messageView;
    /**
     * At most one animator and one timer are kept. Each new start cancels or disposes the previous
     * one before replacing it.
     */
    private ValueAnimator animator;
    private Disposable hideDisposable;

    public TipsView(@NonNull Context context) {
        super(context);
        this.context = context;
        View.inflate(context, R.layout.widget_text_tip, this);
        findViews();
    }

    public TipsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View.inflate(context, R.layout.widget_text_tip, this);
        findViews();
    }

    public TipsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View.inflate(context, R.layout.widget_text_tip, this);
        findViews();
    }

    private void cancelAnimator() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    private void disposeHideTimer() {
        if (hideDisposable != null && !hideDisposable.isDisposed()) {
            hideDisposable.dispose();
            hideDisposable = null;
        }
    }

    private void findViews() {
        messageView = findViewById(R.id.tv_tip);
    }

    private void onHideTimeout(Long tick) throws Exception {
        hide();
    }

    private void scheduleHide(long millis) {
        disposeHideTimer();
        // Results are observed on the main thread because hide changes view visibility.
        hideDisposable = Observable
                .timer(millis, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onHideTimeout);
    }

    private void showAndScheduleHide(long startDelay, long delayMillis) {
        startShrinkAnimation(startDelay);
        scheduleHide(delayMillis);
    }

    private void startShrinkAnimation(long startDelay) {
        // An empty message leaves the text GONE, so no shrink runs, but the timer still hides the
        // view.
        if (messageView == null || messageView.getVisibility() == GONE) {
            return;
        }
        if (messageView != null) {
            ViewGroup.LayoutParams layoutParams = messageView.getLayoutParams();
            // Restores wrap-content width so that a narrowed width from an earlier shrink does not
            // carry over.
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            messageView.setLayoutParams(layoutParams);
            messageView.setVisibility(VISIBLE);
        }
        cancelAnimator();
        animator = ValueAnimator.ofFloat(1, 0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                sanitizeUi(animation);
            }

            // Captured on the first update after the start delay, while the text is still at full
            // width. Example: a 300 px start at value 0.5 gives 150 px.
            private int startWidth = -1;

            private void sanitizeUi(ValueAnimator animation) {
                if (messageView == null) {
                    return;
                }
                float value = (Float) animation.getAnimatedValue();
                // At the end value the text is hidden rather than left at zero width.
                if (value == 0f) {
                    messageView.setVisibility(GONE);
                } else {
                    ViewGroup.LayoutParams lp = messageView.getLayoutParams();
                    if (startWidth < 0) {
                        startWidth = messageView.getWidth();
                    }
                    lp.width = (int) (value * startWidth);
                    messageView.setLayoutParams(lp);
                }
            }
        });
        animator.setDuration(1000);
        animator.setStartDelay(startDelay);
        animator.start();
    }

    protected void hide() {
        // Cancelling the animator and the timer afterwards stops a pending shrink or timeout from
        // acting on the hidden view.
        if (getVisibility() == VISIBLE) {
            setVisibility(GONE);
        }
        cancelAnimator();
        disposeHideTimer();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelAnimator();
        disposeHideTimer();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    /**
     * 显示提示，已在显示时返回 false
     */
    public boolean showMessage(String description) {
        // The tip already on screen keeps its text and its running timers.
        if (getVisibility() == VISIBLE) {
            return false;
        }

        if (messageView != null) {
            if (!TextUtils.isEmpty(description)) {
                messageView.setText(description);
                messageView.setVisibility(VISIBLE);
            } else {
                messageView.setVisibility(GONE);
            }
        }
        setVisibility(VISIBLE);
        // The shrink starts after 4000 ms and lasts 1000 ms, ending exactly when the 5000 ms timer
        // hides the view.
        showAndScheduleHide(4000, 5000);
        return true;
    }
}
