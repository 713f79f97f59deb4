/*
 * Draws a circular countdown ring for one question's time limit and drives it with an RxJava
 * interval. When the window gains focus, progress is reset to full and then lowered one step every
 * 200 ms on the main thread. Each step stores the progress and calls postInvalidate, and onDraw
 * turns it into a shrinking arc with the remaining seconds, or into a full ring with clock hands
 * at zero. Losing focus or detaching disposes the subscription. The CountDownListener can disable
 * counting and is told when every tick has run.
 */
package com.eltalix.yanxishe.modules.course.selftest.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.eltalix.yanxishe.course.R;
import com.nineoldandroids.animation.ObjectAnimator;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * Module: 单题限时
 * <p>
 * Description: 做题自测中的单题限时
 */

public class SelfTestLimitedTimeView extends View {

    /**
     * Set through setOnCountDownListener. isDisabled is checked when counting starts and when it
     * stops, and onCountDownFinished runs on the main thread after the last tick.
     */
    public interface CountDownListener {
        // 是否禁用
        boolean isDisabled();

        void onCountDownFinished();
    }

    private Paint ringPaint;
    private Paint textPaint;
    private ObjectAnimator animator;

    // 以下自定义View属性
    private int ringColor;
    private int ringProgressColor;
    private float strokeWidth;
    private int textColor;
    private float textSize;
    private float textWidth;
    private float radius;

    // 倒计时总时长
    private long totalDurationMillis = 10 *1000L;

    /**
     * Seconds shown at full progress: 10000 / 1000 = 10.
     */
    private long totalSeconds = totalDurationMillis/1000;

    /**
     * Current step, from 0 to maxProgress; it sets both the arc length and the number drawn.
     */
    private long progress;

    private Paint.FontMetrics fontMetrics;

    private Disposable subscription;


    // 公共
    public CountDownListener countDownListener;
    /**
     * One step per 200 ms, so 10000 / 200 = 50. maxProgress scales the arc, while tickCount scales
     * the seconds and bounds the interval, so the arc and the number agree only while the two are
     * equal.
     */
    private long maxProgress = (totalDurationMillis/200);
    private long tickCount = totalDurationMillis /200;

    public SelfTestLimitedTimeView(Context context) {
        super(context);
    }

    public SelfTestLimitedTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public SelfTestLimitedTimeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // Attributes missing from XML fall back to these defaults; getDimension returns pixels, so
        // the strokeWidth and textSize defaults are raw pixels.
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs,R.styleable.SelfTestLimitedTimeView, 0, 0);
        strokeWidth = ta.getDimension(R.styleable.SelfTestLimitedTimeView_strokeWidth, 2);
        ringColor = ta.getColor(R.styleable.SelfTestLimitedTimeView_ringColor, 0xFFEEF0F6);
        ringProgressColor = ta.getColor(R.styleable.SelfTestLimitedTimeView_ringProgressColor, 0xFF8298E2);
        textColor = ta.getColor(R.styleable.SelfTestLimitedTimeView_textColor,0xFFBBBBBB);
        textSize = ta.getDimension(R.styleable.SelfTestLimitedTimeView_textSize, 10);
        // The TypedArray is recycled once its values are copied into fields; the paints are then
        // built from those fields.
        ta.recycle();
        initPaints();
    }

    private void initPaints() {
        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setDither(true);
        ringPaint.setColor(ringColor);
        ringPaint.setColor(Color.RED);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        ringPaint.setStrokeWidth(strokeWidth);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        // Cached once because the text size is fixed after construction; getTextBaseLineY reads
        // it.
        fontMetrics = textPaint.getFontMetrics();
    }

    private void cancelAnimator() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    /**
     * Scales progress back to seconds with integer division: progress 50 gives 10, 49 gives 490 /
     * 50 = 9, and 25 gives 5. The zero check guards the division.
     */
    public int getRemainTime() {
        if (tickCount == 0) {
            return 0;
        }
        return (int) (totalSeconds * progress / tickCount);
    }

    /**
     * Returns half the height minus (top + bottom) / 2. Since top is negative and bottom positive,
     * this puts the middle of the glyphs at the middle of the view. It returns 0 while the metrics
     * are missing.
     */
    public int getTextBaseLineY(){
        if (fontMetrics == null) {
            return 0;
        }
        float fontHeight = (fontMetrics.top + fontMetrics.bottom)/2;
        return (int) (getHeight()/2 - fontHeight/2 - fontHeight/2);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the interval so it no longer posts invalidations to a detached view.
        cancelAnimator();
        disposeSubscription();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius comes from the width, inset by half the stroke so the stroke is not clipped;
        // the square is centered on both axes.
        radius = getWidth()/2 - strokeWidth/2;

        RectF arcRect = new RectF(getWidth()/2 - radius,getHeight()/2 - radius,
                getWidth()/2 + radius, getHeight()/2 +radius);
        ringPaint.setColor(ringColor);
        // The full track is drawn first, so the progress arc painted over it leaves the elapsed
        // part in ringColor.
        canvas.drawArc(arcRect, 0, 360, false, ringPaint);

        if (progress > 0) {
            ringPaint.setColor(ringProgressColor);
            // A negative sweep from -90 degrees runs counterclockwise from twelve o'clock;
            // progress 25 of 50 gives -180, the left half.
            canvas.drawArc(arcRect,-90, -((float)progress/maxProgress)*360,
                    false,ringPaint);

            String text = String.valueOf(getRemainTime());
            textWidth = textPaint.measureText(text, 0, text.length());
            canvas.drawText(text, getWidth()/2 - textWidth/2 , getTextBaseLineY(),textPaint);
        } else {
            // At zero the whole ring takes the progress color, and the number is replaced by two
            // hands: one from 30% of the radius below the top down to the center, then one right
            // to 40% of the radius short of the right edge.
            ringPaint.setColor(ringProgressColor);
            canvas.drawArc(arcRect, 0, 360, false, ringPaint);

            // 倒计时结束后绘制时钟指针
            Path path = new Path();
            path.moveTo(arcRect.centerX(), arcRect.top + radius * 0.3f);
            path.lineTo(arcRect.centerX(), arcRect.centerY());
            path.lineTo(arcRect.right - radius * 0.4f, arcRect.centerY());
            // Rounds the joint of the two hands; the effect stays on ringPaint for later draws.
            ringPaint.setPathEffect(new CornerPathEffect(2));
            canvas.drawPath(path,ringPaint);
        }
    }

    /**
     * Can be called repeatedly; the field is cleared only when the subscription was still active.
     */
    private void disposeSubscription() {
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
            subscription = null;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // 后台时停止掉
        super.onWindowFocusChanged(hasWindowFocus);
       // Each time focus returns, the countdown restarts from full rather than resuming, because
       // startCountDown resets progress to maxProgress.
       if (hasWindowFocus) {
           startCountDown();
       } else {
           stopCountDown();
       }
    }
    
    private void startCountDown() {
        // A disabled or invisible view shows the finished state (progress 0, clock hands) without
        // subscribing, and onCountDownFinished is not called.
        if (countDownListener != null && countDownListener.isDisabled()) {
            setProgress(0);
            return;
        }

        // 不可见时不倒计时
		if (getVisibility() != View.VISIBLE) {
            setProgress(0);
            return;
        }

        // The full ring shows at once; the first tick arrives 500 ms later.
        setProgress(maxProgress);

        // Drops any earlier interval so that two never lower progress at the same time.
        disposeSubscription();

        // The first emission comes after 500 ms, then one every 200 ms. Emissions 0..49 map to
        // 49..0 and take stops after 50, so the last tick sets 0 at 500 + 49 * 200 = 10300 ms and
        // the stream then completes.
        subscription = Observable.interval(500, 200, TimeUnit.MILLISECONDS)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return tickCount - (aLong + 1);
                    }
                }).take(tickCount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        setProgress(aLong);
                    }
                }, new Consumer<Throwable>() {
                    // An error ends the countdown without calling onCountDownFinished, which runs
                    // only on normal completion.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        if (countDownListener != null) {
                            countDownListener.onCountDownFinished();
                        }
                    }
                });
    }

    private void stopCountDown() {
        // Disposes only when a listener is set and reports that it is not disabled.
        if (countDownListener != null && !countDownListener.isDisabled()) {
            disposeSubscription();
        }
    }

    private void setProgress(long progress) {
        this.progress = progress;
        // postInvalidate can be called from any thread; onDraw picks up the new value on the next
        // frame.
        postInvalidate();
    }

    public void setOnCountDownListener(CountDownListener listener) {
        this.countDownListener = listener;
    }

}
