/*
 * Scrolls one piece of text horizontally as a marquee, using a RecyclerView whose items all show
 * the same text. updateText measures the text against the container width. When the text fits and
 * scrolling is not forced, there is one item and any animator is stopped. Otherwise the item count
 * becomes unbounded and a ValueAnimator scrolls the list by scrollSpeed pixels on every frame.
 * onLayout repeats this check on size changes, window focus pauses and resumes the animator, and
 * detaching cancels it.
 */
package com.eltalix.yanxishe.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.debug.klog.DebugLog;
import com.eltalix.yanxishe.common.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 自定义跑马灯View
 */
public class MarqueeView extends FrameLayout {

    private RecyclerView recyclerView;
    private List<String> items = new ArrayList<>();
    private RecyclerView.Adapter adapter;
    private ValueAnimator animator;
    private Context context;
    private LinearLayoutManager layoutManager;
    private CharSequence text;
    /**
     * Pixel size used both for measuring and for the item TextViews. 30 applies only without
     * attributes, since readStyleAttributes falls back to 20.
     */
    private float textSize = 30;
    private int textColor = Color.parseColor("#000000");
    /**
     * Pixels moved per animation frame. It is read as a dimension and truncated to an int in
     * scrollStep, so 5.7 scrolls 5 pixels.
     */
    private float scrollSpeed = 5;
    private boolean forceMarquee;
    /**
     * Adapter item count: 1 when the text fits, and Integer.MAX_VALUE while scrolling so the
     * repeated copies never run out.
     */
    private int visibleCount = 1;

    /**
     * Width of the RecyclerView, taken in onLayout. Until the first layout it is 0, so any
     * non-empty text starts scrolling and is checked again once the real width is known.
     */
    private int containerWidth = 0;
    private int textWidth;
    private SpacingDecoration itemDecoration;

    //间距 item
    private int spacing = 350;
    /**
     * -1 means not queried yet. Any non-zero value is refreshed from ValueAnimator.getFrameDelay
     * on each call, and 0 is reported as 10 ms.
     */
    private long frameDelay = -1;
    private int shadowColor;
    private float shadowDx;
    private float shadowDy;
    private float shadowRadius;
    private long delay = 500;

    private long getValueAnimatorFrameDelay() {
        if (frameDelay != 0) {
            try {
                frameDelay = ValueAnimator.getFrameDelay();
                DebugLog.logDebug("  ValueAnimator.getFrameDelay()-->" + frameDelay);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return frameDelay == 0 ? 10 : frameDelay;
    }


    public MarqueeView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public MarqueeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readStyleAttributes(context, attrs);
        initView(context);
    }


    public MarqueeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readStyleAttributes(context, attrs);
        initView(context);
    }

    private void stopAnimator() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    private void readStyleAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Marquee_Text_View);
        try {
            textSize = a.getDimension(R.styleable.Marquee_Text_View_marquee_text_size, 20);
            textColor = a.getColor(R.styleable.Marquee_Text_View_marquee_text_color, Color.parseColor("#000000"));
            scrollSpeed = a.getDimension(R.styleable.Marquee_Text_View_marquee_speed, 5);
            shadowColor = a.getColor(R.styleable.Marquee_Text_View_marquee_shadowcolor, Color.parseColor("#00000000"));
            shadowDx = a.getFloat(R.styleable.Marquee_Text_View_marquee_shadowdx, 0);
            shadowDy = a.getDimension(R.styleable.Marquee_Text_View_marquee_shadowdy, 0);
            shadowRadius = a.getDimension(R.styleable.Marquee_Text_View_marquee_shadowradius, 0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (a != null) {
                a.recycle();
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.widget_marquee_view, this, true);
        recyclerView = findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        itemDecoration = new SpacingDecoration(spacing);
        recyclerView.addItemDecoration(itemDecoration);
        // Every position binds the same text, so the strip is the text repeated with the
        // decoration spacing between copies.
        adapter = new RecyclerView.Adapter<ViewHolder>() {
            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                holder.textView.setText(text);
            }

            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View inflate = LayoutInflater.from(MarqueeView.this.context).inflate(R.layout.widget_marquee_view_item, parent, false);
                return new ViewHolder(inflate);
            }

            @Override
            public int getItemCount() {
                return visibleCount;
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Returning true keeps every touch from reaching the RecyclerView, so the user cannot drag the
     * strip. Events go to this view's own onTouchEvent instead.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    private void scrollStep() {
        if (recyclerView != null) {
            int scrollX = (int) scrollSpeed;
            recyclerView.scrollBy(scrollX, 0);
        }
    }

    /**
     * Holds the view weakly so the long-running animator does not keep a detached view alive. Each
     * frame moves the strip by one step.
     */
    public static class ScrollUpdateListener implements ValueAnimator.AnimatorUpdateListener {

        private final WeakReference<MarqueeView> viewRef;

        public ScrollUpdateListener(MarqueeView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (viewRef != null && viewRef.get() != null) {
                viewRef.get().scrollStep();
            }
        }
    }

    /**
     * Every lifecycle callback, including start, jumps back to the first item. Each run therefore
     * begins at the start of the text, and a cancel leaves the text in its first position.
     */
    public static class ScrollEndListener implements Animator.AnimatorListener {

        private final WeakReference<MarqueeView> viewRef;

        public ScrollEndListener(MarqueeView view) {
            viewRef = new WeakReference<>(view);
        }


        private void resetView() {
            if (viewRef != null && viewRef.get() != null) {
                viewRef.get().resetScroll();
            }
        }

        @Override
        public void onAnimationStart(Animator animation) {
            resetView();
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            resetView();
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            resetView();
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
            resetView();
        }
    }

    private void resetScroll() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling here also triggers the reset through ScrollEndListener before the animator is
        // dropped.
        stopAnimator();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A size change repeats the fit check with the new width. For example, a 600 px text
        // starts scrolling while the width is still 0, and is stopped once layout reports 720.
        if (changed) {
            containerWidth = recyclerView.getWidth();
            DebugLog.d("MarqueeView", "mText:" + text);
            DebugLog.d("MarqueeView", "mWidth:" + containerWidth);
            if (!TextUtils.isEmpty(text)) {
                updateText(text, forceMarquee);
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Gaining focus resumes only a paused animator, and losing focus pauses only a running
        // one.
        if (hasWindowFocus) {
            resumeAnimator();
        } else {
            pauseAnimator();
        }
    }

    private void pauseAnimator() {
        if (animator != null && animator.isRunning()) {
            animator.pause();
        }
    }

    private void resumeAnimator() {
        if (animator != null && animator.isPaused()) {
            animator.resume();
        }
    }

    private void startAnimator() {
        // isStarted is already true during the start delay, so repeated updateText calls while
        // scrolling neither restart nor reset the strip.
        if (animator != null && animator.isStarted()) {
            return;
        }
        // The animated values are unused; only the per-frame updates matter. A duration of
        // Integer.MAX_VALUE ms, about 24.8 days, makes the run effectively endless.
        animator = ValueAnimator.ofInt(0, Integer.MAX_VALUE);
        animator.addUpdateListener(new ScrollUpdateListener(this));
        animator.addListener(new ScrollEndListener(this));
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(Integer.MAX_VALUE);
        animator.setStartDelay(delay);
        animator.start();
    }

    /**
     * 设置跑马灯启动延迟
     *
     * @param delay 启动延迟时间
     */
    public void setDelayMarquee(long delay) {
        // Only affects animators created afterwards. A running one keeps its delay.
        this.delay = delay;
    }

    /**
     * 设置滚动同时显示内容的item间距
     */
    public void setItemDecorationWidth(int spacing) {
        this.spacing = spacing;
        // The old decoration is removed first, otherwise both offsets would add up between items.
        if (itemDecoration != null) {
            recyclerView.removeItemDecoration(itemDecoration);
        }
        itemDecoration = new SpacingDecoration(this.spacing);
        recyclerView.addItemDecoration(itemDecoration);
    }

    public void setText(CharSequence text) {
        updateText(text, false);
    }

    public void updateText(CharSequence text, boolean forceMarquee) {
        this.forceMarquee = forceMarquee;
        this.text = text;
        textWidth = (int) measureTextWidth(text);
        // Fitting means the container is at least as wide as the text, and then one static copy is
        // shown from its start. forceMarquee makes even short text scroll.
        if (containerWidth >= textWidth && !forceMarquee) {
            visibleCount = 1;
            stopAnimator();
            resetScroll();
        } else {
            startAnimator();
            visibleCount = Integer.MAX_VALUE;
        }
        // Rebinds every holder so the new text and item count both appear.
        adapter.notifyDataSetChanged();
    }


    /**
     * Estimated milliseconds for one copy plus its gap to pass. With a 10 ms frame delay, 600 px
     * text, spacing 350 and speed 5, it is 10 × (950 / 5) = 1900. Text narrower than the container
     * gives 0.
     */
    public int getShowCompleteTime() {
        if (containerWidth > textWidth) {
            return 0;
        }
        return (int) (getValueAnimatorFrameDelay() * ((textWidth + spacing) / scrollSpeed));
    }


    private float measureTextWidth(CharSequence text) {
        // Measured with a default TextPaint at textSize only, so the item layout's typeface plays
        // no part in the width.
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        return StaticLayout.getDesiredWidth(text, textPaint);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        protected TextView textView;

        public ViewHolder(View parent) {
            super(parent);
            textView = parent.findViewById(R.id.tv_text);
            // The unit is pixels because textSize comes from getDimension. Style fields changed
            // later only reach holders created afterwards.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            textView.setTextColor(textColor);
            textView.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);

        }
    }

    private class SpacingDecoration extends RecyclerView.ItemDecoration {
        private final int spacing;

        public SpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Only a right offset is added, so the gap follows each copy.
            outRect.right = spacing;
        }
    }
}
