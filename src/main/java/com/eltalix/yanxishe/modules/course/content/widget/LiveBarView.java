/*
 * A top bar with an animated image, status and info text and an open button. bind fills the texts
 * and starts slideIn after a one-second delay. When that animation ends, its listener calls
 * slideOut with a delay of showMilliseconds, and slideOut's listener hides the view with GONE. An
 * upward swipe on the content past SWIPE_THRESHOLD cancels both animations and slides out at once.
 * The open button routes to the bar's page URL. Animations are cancelled on detach, and the
 * listener holds the view only weakly.
 */
package com.eltalix.yanxishe.modules.course.content.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

import app.common.ScreenUtils;
import app.permission.ImageLoader2;
import com.eltalix.yanxishe.common.R;
import com.eltalix.yanxishe.modules.course.content.entity.net.LiveBarInfoBean;
import com.eltalix.yanxishe.widget.MarqueeTextView;
import router.Router;

import java.lang.ref.WeakReference;

public class LiveBarView extends RelativeLayout {

    private Context context;

    private ImageView gifView;
    private TextView openButton;
    private MarqueeTextView infoView;
    private TextView statusView;

    /**
     * Holds the slide-out animation started by slideOut.
     */
    private ViewPropertyAnimatorCompat showAnimator;
    /**
     * Holds the slide-in animation started by slideIn.
     */
    private ViewPropertyAnimatorCompat hideAnimator;

    /**
     * Delay before the slide-out once the slide-in ends. It stays 0 unless setShowMilliseconds is
     * called, in which case the bar starts leaving as soon as it arrives.
     */
    private long showMilliseconds;

    private LiveBarInfoBean.BarInfo barInfo;

    private float touchDownY;
    private float touchMoveY;

    /**
     * 30 dp in pixels, computed once when the class loads.
     */
    private final static float SWIPE_THRESHOLD = ScreenUtils.getInstance().dpToPx(30);

    public LiveBarView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public LiveBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public LiveBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Inflated straight into this layout (attach true), so findViewById on this view finds the
        // children.
        LayoutInflater.from(context).inflate(R.layout.widget_course_live_bar, this, true);
        View contentLayout = findViewById(R.id.cl_live_bar);

        statusView = findViewById(R.id.tv_main_live_bar_status);
        infoView = findViewById(R.id.tv_main_live_bar_info);
        openButton = findViewById(R.id.tv_main_live_bar_open);
        gifView = findViewById(R.id.iv_main_live_bar_gif);
        openButton.setOnClickListener(this::onOpenClick);
        contentLayout.setOnTouchListener(this::onTouch);
        // Hidden until an animation starts; the start listener makes it visible.
        setVisibility(GONE);
    }

    private static class LiveBarAnimatorListener implements ViewPropertyAnimatorListener {

        private boolean showOnEnd;
        /**
         * Weak so that a pending animation does not keep the bar in memory.
         */
        private WeakReference<LiveBarView> barViewRef;

        LiveBarAnimatorListener(LiveBarView liveBarView, boolean showOnEnd) {
            this.barViewRef = new WeakReference<>(liveBarView);
            this.showOnEnd = showOnEnd;
        }

        private LiveBarView getBarView() {
            return barViewRef == null ? null : barViewRef.get();
        }

        @Override
        public void onAnimationStart(View view) {
            if (getBarView() == null) {
                return;
            }

            getBarView().setVisibility(VISIBLE);
        }

        @Override
        public void onAnimationEnd(View view) {
            if (getBarView() == null) {
                return;
            }

            // A finished slide-in chains a 1000 ms slide-out delayed by showMilliseconds; a
            // finished slide-out hides the bar.
            if (showOnEnd) {
                getBarView().setVisibility(VISIBLE);
                getBarView().slideOut(1000, getBarView().showMilliseconds);
            } else {
                getBarView().setVisibility(GONE);
            }
        }

        @Override
        public void onAnimationCancel(View view) {
            if (getBarView() == null) {
                return;
            }

            // A cancelled animation hides the bar. After a swipe, the next slide-out's start makes
            // it visible again.
            getBarView().setVisibility(GONE);
        }
    }

    private void onOpenClick(View view) {
        // Navigates only when there is bar info with a non-empty page URL, passing an entrance
        // extra.
        if (barInfo != null && !TextUtils.isEmpty(barInfo.getPage_url())) {
            Router.getInstance()
                    .build(Uri.parse(barInfo.getPage_url()))
                    .withString("entrance", "正在直播条")
                    .navigation(context);
        }
    }

    private boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();//触摸动作
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchDownY = event.getY();
                touchMoveY = touchDownY;
                break;
            case MotionEvent.ACTION_MOVE:
                touchMoveY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Counts only a net upward move longer than the threshold. For example, down at
                // y=200 and up after moving to y=100 gives -100, which qualifies if dpToPx(30) is,
                // say, 90 px.
                if (touchMoveY - touchDownY < 0 && Math.abs(touchMoveY - touchDownY) > SWIPE_THRESHOLD) {
                    cancelAnimations();
                    // Cancelling first stops a pending slide-in or slide-out. This slide-out then
                    // starts at once with no delay.
                    slideOut(500, 0);
                }
                break;
            default:
                break;
        }
        // Returns true for every event, so the content consumes the gesture and keeps receiving
        // MOVE and UP.
        return true;
    }

    private void slideOut(long duration, long offset) {
        if (showAnimator != null) {
            showAnimator.cancel();
        }
        // Moves up by 94 dp while fading to transparent.
        showAnimator = ViewCompat.animate(this)
                .translationY(-ScreenUtils.getInstance().dpToPx(94))
                .alpha(0)
                .setDuration(duration)
                .setStartDelay(offset)
                .setInterpolator(new DecelerateInterpolator())
                .setListener(new LiveBarAnimatorListener(this, false));

        showAnimator.start();
    }

    private void slideIn(long delayMilliseconds) {
        // Starts 94 dp above and transparent, so the bar slides down into place.
        ViewCompat.setTranslationY(this, -ScreenUtils.getInstance().dpToPx(94));
        ViewCompat.setAlpha(this, 0);
        if (hideAnimator != null) {
            hideAnimator.cancel();
        }
        hideAnimator = ViewCompat.animate(this)
                .translationY(0)
                .alpha(1)
                .setDuration(1000)
                .setStartDelay(delayMilliseconds)
                .setInterpolator(new DecelerateInterpolator())
                .setListener(new LiveBarAnimatorListener(this, true));

        hideAnimator.start();
    }

    private void cancelAnimations() {
        if (showAnimator != null) {
            showAnimator.cancel();
            showAnimator = null;
        }

        if (hideAnimator != null) {
            hideAnimator.cancel();
            hideAnimator = null;
        }
    }

    /**
     * barInfo must be non-null, since its fields are read at once. Each call starts a new slide-in
     * one second later, cancelling any slide-in still pending.
     */
    public void bind(LiveBarInfoBean.BarInfo barInfo) {
        this.barInfo = barInfo;
        ImageLoader2.displayResource(context, R.mipmap.ic_course_tip_gif, gifView);
        statusView.setText(barInfo.getTitle());
        infoView.setText(barInfo.getText());
        openButton.setText(barInfo.getBtn_text());

        slideIn(1000);
    }

    public void setShowMilliseconds(long showMilliseconds) {
        this.showMilliseconds = showMilliseconds;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels pending animations so that none runs after the view leaves the window.
        cancelAnimations();
    }
}
