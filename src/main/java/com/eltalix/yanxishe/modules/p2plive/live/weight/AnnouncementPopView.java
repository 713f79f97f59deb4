/*
 * Shows a one-line announcement that slides from the right edge across to the left inside a strip,
 * then hides. The constructors read styling attributes and build a single TextView child. show
 * sizes that child to the text, derives a duration from the text length, and drives a linear
 * ValueAnimator whose progress becomes a horizontal translation. Two static listeners hold the
 * view weakly, so a running animator does not keep it alive, and they hide the view when the
 * animation ends or is cancelled. reset, also run on detach, stops any animation and hides the
 * strip.
 */
package com.eltalix.yanxishe.modules.p2plive.live.weight;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ScrollView;
import android.widget.TextView;

import com.eltalix.yanxishe.common.R;

import java.lang.ref.WeakReference;

import app.common.ScreenUtils;

public class AnnouncementPopView extends ScrollView {

    private int paddingStart;
    private int paddingTop;
    private int paddingBottom;
    private int textStyle;
    private int drawableStart;
    private int backgroundRes;
    private int drawablePadding;
    private TextView textView;
    private ValueAnimator animator;
    /**
     * Characters per second used to derive the scroll duration; the text_size_of_second attribute
     * overrides this default.
     */
    private float charsPerSecond = 3; // 默认每秒3个字
    private Context context;

    public AnnouncementPopView(Context context) {
        this(context, null);
    }

    private void initTextView(Context context) {
        this.context = context;
        // In the layout editor no child is created, so textView stays null and show must not be
        // called there.
        if (isInEditMode()) return;

        textView = new TextView(this.context);
        // End padding is forced to zero; only start, top and bottom padding come from attributes.
        textView.setPaddingRelative(paddingStart, paddingTop, 0, paddingBottom);
        if (textStyle != 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                textView.setTextAppearance(textStyle);
            } else {
                textView.setTextAppearance(this.context, textStyle);
            }
        }
        if (backgroundRes != 0) textView.setBackgroundResource(backgroundRes);
        if (drawableStart != 0) {
            textView.setCompoundDrawablesWithIntrinsicBounds(drawableStart, 0, 0, 0);
        }
        if (drawablePadding != 0) textView.setCompoundDrawablePadding(drawablePadding);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        addView(textView);
        // Starts hidden; updateTranslation makes the strip visible once the animation runs.
        setVisibility(View.GONE);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
    }

    /**
     * 计算文本所占的宽度
     */
    private float measureTextWidth(CharSequence text) {
        if (TextUtils.isEmpty(text)) return 0f;
        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        // Only the TextView's text size is copied, not its typeface, so the result approximates
        // the rendered width.
        textPaint.setTextSize(textView.getTextSize());
        float oneLine = StaticLayout.getDesiredWidth(text, textPaint);
        float maxWidth = StaticLayout.getDesiredWidth("\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927", textPaint
        ); // 通过文字最大支持的数量得出能够展示的最大宽度
        // Returns the smaller of the two widths, so text wider than the fixed reference string is
        // capped at that string's width.
        return Math.min(oneLine, maxWidth);
    }

    private void showText(String text) {
        reset();
        textView.setText(text);
        textView.setMaxLines(1);
        ViewGroup.LayoutParams params = textView.getLayoutParams();
        // The child is widened to the measured text width plus a fixed 48dp.
        params.width = (int) (measureTextWidth(text) + ScreenUtils.getInstance().dp2px( 48));
        textView.setLayoutParams(params);
        // Seconds = length / charsPerSecond, truncated to an int. With the default of 3, 60
        // characters give 20 s, while 30 characters give 10 s and are raised to the 12 s floor
        // below.
        int duration = (int) ((text == null ? 0 : text.length()) / charsPerSecond);
        // 至少保证展示12s
        duration = duration < 12 ? 12 : duration;

        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration * 1000);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setInterpolator(new LinearInterpolator());
        // Two repeats mean three passes in total, each restarting from the right edge; at 12 s per
        // pass, 36 s elapse before onAnimationEnd hides the view.
        animator.setRepeatCount(2);
        AnimatorUpdateHandler animatorUpdateHandler = new AnimatorUpdateHandler(this);
        animator.addUpdateListener(animatorUpdateHandler);
        AnimatorStateListener animatorStateListener = new AnimatorStateListener(this);
        animator.addListener(animatorStateListener);

        animator.start();
    }

    /**
     * 按动画进度平移文本, 并显示控件
     *
     * @param value 动画进度, 0到1
     */
    private void updateTranslation(float value) {
        // Maps progress 0..1 to an offset running from the strip's right edge (dx = width) to
        // fully past its left edge (dx = -text width). With a width of 1000 and text of 400 px,
        // progress 0.5 gives 1000 - 0.5 * 1400 = 300.
        float dx = getWidth() - value * (getWidth() + textView.getWidth());
        textView.setTranslationX(dx);
        // Visibility is set on every frame, and this is what first reveals the strip after reset
        // left it GONE.
        setVisibility(View.VISIBLE);
    }

    public void reset() {
        if (animator != null) {
            // Cancelling fires onAnimationCancel on the old listener, which hides the view. The
            // field is then cleared so a later reset does nothing extra.
            animator.cancel();
            animator = null;
        }
        setVisibility(View.GONE);
    }

    public void show(String text) {
        // Null or empty text is ignored, and any running animation keeps going.
        if (TextUtils.isEmpty(text)) return;
        showText(text);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        reset();
    }

    public static class AnimatorUpdateHandler implements ValueAnimator.AnimatorUpdateListener {

        private final WeakReference<AnnouncementPopView> viewRef;

        public AnimatorUpdateHandler(AnnouncementPopView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            // The view may already have been collected; in that case the update is dropped.
            if (viewRef != null && viewRef.get() != null) {
                viewRef.get().updateTranslation((Float) valueAnimator.getAnimatedValue());
            }
        }
    }

    public static class AnimatorStateListener implements Animator.AnimatorListener {

        private final WeakReference<AnnouncementPopView> viewRef;

        public AnimatorStateListener(AnnouncementPopView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void onAnimationStart(Animator animator) {
            if (viewRef != null && viewRef.get() != null) {
                // Places the text at the right edge and shows the strip as soon as the animation
                // starts, before the first progress update.
                viewRef.get().updateTranslation(0f);
            }
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            if (viewRef != null && viewRef.get() != null) {
                viewRef.get().setVisibility(GONE);
            }
        }

        @Override
        public void onAnimationCancel(Animator animator) {
            if (viewRef != null && viewRef.get() != null) {
                viewRef.get().setVisibility(GONE);
            }
        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    }

    public AnnouncementPopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnnouncementPopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read before initTextView because the child's padding, style, drawable and
        // background are built from these fields.
        TypedArray types = context.obtainStyledAttributes(attrs, R.styleable.AnnouncementPopView, defStyleAttr, 0);
        textStyle = types.getResourceId(R.styleable.AnnouncementPopView_text_style,
                R.style.Live_Announcement_Default);
        drawableStart = types.getResourceId(R.styleable.AnnouncementPopView_text_drawable_start, 0);
        backgroundRes = types.getResourceId(R.styleable.AnnouncementPopView_text_backgroud_resource, 0);
        drawablePadding = types.getDimensionPixelSize(R.styleable.AnnouncementPopView_text_drawable_padding, 0);
        paddingStart = types.getDimensionPixelSize(R.styleable.AnnouncementPopView_text_paddding_start, 0);
        paddingTop = types.getDimensionPixelSize(R.styleable.AnnouncementPopView_text_paddding_top, 0);
        paddingBottom = types.getDimensionPixelSize(R.styleable.AnnouncementPopView_text_paddding_bottom, 0);
        charsPerSecond = types.getFloat(R.styleable.AnnouncementPopView_text_size_of_second, 3);
        types.recycle();
        initTextView(context);
    }
}
