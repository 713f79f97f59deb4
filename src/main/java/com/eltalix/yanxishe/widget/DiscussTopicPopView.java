/*
 * Banner that shows a one-line message beside an icon. When the message is wider than the space
 * left after a 45dp allowance, it scrolls left in an endless marquee, with a fade view shown on
 * the right. setMessage stores the text and either hides the banner or starts scrolling. Size
 * changes and window attach and detach restart, settle or stop the scroll. A ValueAnimator drives
 * the motion through listeners that hold the view weakly. bindContext looks up the child views, so
 * it has to run before setMessage or the scroll methods.
 */
package com.eltalix.yanxishe.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalix.yanxishe.common.R;
import com.eltalix.yanxishe.modules.course.audio.widget.ComponentLayout;
import com.eltalix.yanxishe.modules.course.audio.widget.ViewHelper;

import app.common.ScreenUtils;

import java.lang.ref.WeakReference;

public class DiscussTopicPopView extends FrameLayout implements ComponentLayout {
    private Context context;

    private HorizontalScrollView scrollView;
    private ImageView iconView;
    private TextView messageView;
    private View blurView;

    private String message;
    /**
     * Pixel width of the current message, kept so fits and updateScroll need not remeasure.
     */
    private int textWidth;//文字宽度
    private float speed = 2;//滚动速度，字符数/秒

    private ValueAnimator animator;

    private GestureDetector gestureDetector;
    private GestureDetector.SimpleOnGestureListener gestureListener;

    public DiscussTopicPopView(Context context) {
        super(context);
        initWidget(context, this);
    }

    public DiscussTopicPopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithAttributes(context, attrs, this);
    }

    public DiscussTopicPopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWithAttributes(context, attrs, this);
    }

    /**
     * Measured with a plain paint at messageView's text size; empty or null text counts as zero
     * width.
     */
    private float measureTextWidth(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }

        TextPaint textPaint = new TextPaint();
        //抗锯齿
        textPaint.setAntiAlias(true);
        //设置字体大小
        textPaint.setTextSize(messageView.getTextSize());
        return StaticLayout.getDesiredWidth(text, textPaint);
    }

    private void startScroll(String message) {
        cancelAnimation();
        textWidth = (int) measureTextWidth(message);
        messageView.setText(message);
        // A width of 0 means the view is not laid out yet. The scroll then starts anyway, and
        // onSizeChanged cancels it later if the text fits.
        if (getWidth() > 0 && fits(getWidth())) {
            blurView.setVisibility(INVISIBLE);
            resetScroll();
            return;
        }
        blurView.setVisibility(VISIBLE);
        int length = message != null ? message.length() : 0;
        // The duration is characters divided by speed, in seconds, with a 5 second floor. 30
        // characters give 15 s; 6 give 3 s, raised to 5. The cast truncates, so 31 characters also
        // give 15 s.
        int duration = (int) (length / speed);
        duration = duration < 5 ? 5 : duration;
        setVisibility(View.VISIBLE);
        resetScroll();
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(duration * 1000);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setInterpolator(new LinearInterpolator());
        // Holds the text still for 2 s before the first pass only; RESTART repeats follow without
        // a pause.
        animator.setStartDelay(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ScrollUpdateListener(this));
        animator.addListener(new ScrollAnimatorListener(this));
        animator.start();
    }

    private void updateScroll(float anim) {
        int mScrollViewWidth = scrollView.getWidth();
        // Each cycle moves the text left by the viewport plus the text width. Once it is fully
        // past the left edge, it shifts right by that span and re-enters from the right. Viewport
        // 300 and text 500 give 0 at 0, -400 at 0.5, 300 at 0.625 and 0 again at 1, so each repeat
        // starts where the last ended.
        float translationX = -anim * (mScrollViewWidth + textWidth);
        if (translationX <= -textWidth) {
            translationX += mScrollViewWidth + textWidth;
        }
        messageView.setTranslationX(translationX);
        setVisibility(View.VISIBLE);
    }

    private void resetScroll() {
        messageView.setTranslationX(0);
        setVisibility(View.VISIBLE);
    }

    @Override
    public void bindContext(Context context) {
        this.context = context;
        // In the layout editor the lookups are skipped and these fields stay null; onSizeChanged
        // returns early for the same case.
        if (isInEditMode()) return;
        blurView = findViewById(R.id.right_blur);
        scrollView = findViewById(R.id.scroll_msg);
        iconView = findViewById(R.id.iv_icon);
        messageView = findViewById(R.id.tv_msg);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.setClickable(false);
        messageView.setClickable(false);
        gestureListener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                performClick();
                return true;
            }
        };
        gestureDetector = new GestureDetector(context, gestureListener);
        // Every touch on the scroll view is consumed, so it never scrolls by finger. A single tap
        // becomes a click on this whole view instead.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (gestureDetector != null) {
                    gestureDetector.onTouchEvent(event);
                }
                return true;
            }
        });
    }

    @Override
    public void setupViews() {

    }

    @Override
    public void readAttributes(Context context, AttributeSet attrs) {
        ViewHelper.ignoreAttributes(this, context, attrs);
    }

    @Override
    public void setupListeners() {
        messageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callOnClick();
            }
        });
    }

    public void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    public void setMessage(String message) {
        this.message = message;
        // cancelAnimation can call back into resetScroll, which makes the view visible, so GONE
        // must be applied after it.
        if (TextUtils.isEmpty(message)) {
            cancelAnimation();
            messageView.setText(null);
            setVisibility(View.GONE);
            textWidth = 0;
        } else {
            startScroll(message);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!TextUtils.isEmpty(message)) {
            startScroll(message);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelAnimation();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (isInEditMode()) return;
        // Only the case where the text now fits is handled: the scroll stops and the text shows at
        // rest. A view that gets too narrow shows its fade but gets no new animation until
        // startScroll runs again.
        if (fits(w)) {
            cancelAnimation();
            blurView.setVisibility(INVISIBLE);
            if (!TextUtils.isEmpty(message)) {
                setVisibility(View.VISIBLE);
                resetScroll();
            }
        } else {
            blurView.setVisibility(VISIBLE);
        }
    }

    /**
     * True when the text width is at most the given width less 45dp. At 3 px per dp that is 135
     * px, so width 600 fits text up to 465 px.
     */
    private boolean fits(int width) {
        return textWidth <= width - ScreenUtils.getInstance().dp2px(45.0F);
    }

    public static class ScrollUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        private final WeakReference<DiscussTopicPopView> viewRef;

        public ScrollUpdateListener(DiscussTopicPopView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            if (viewRef != null && viewRef.get() != null) {
                viewRef.get().updateScroll((float) valueAnimator.getAnimatedValue());
            }
        }
    }

    public static class ScrollAnimatorListener implements Animator.AnimatorListener {
        private final WeakReference<DiscussTopicPopView> viewRef;

        public ScrollAnimatorListener(DiscussTopicPopView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void onAnimationStart(Animator animator) {
            if (viewRef != null && viewRef.get() != null) {
                viewRef.get().updateScroll(0);
            }
        }

        @Override
        public void onAnimationEnd(Animator animator) {

        }

        @Override
        public void onAnimationCancel(Animator animator) {
            if (viewRef != null && viewRef.get() != null) {
                viewRef.get().resetScroll();
            }
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
            if (viewRef != null && viewRef.get() != null) {
                DiscussTopicPopView view = viewRef.get();

            }
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.widget_discuss_topic_popview;
    }

    @Override
    public void initWithAttributes(Context context, AttributeSet attrs, ViewGroup rootView) {
        ViewHelper.initView(this, context, attrs, rootView);
    }

    @Override
    public void inflateLayout(Context context, ViewGroup rootView) {
        ViewHelper.inflateLayout(this, context, rootView);
    }

    public void initWidget(Context context, ViewGroup rootView) {
        ViewHelper.attachView(this, context, rootView);
    }
}
