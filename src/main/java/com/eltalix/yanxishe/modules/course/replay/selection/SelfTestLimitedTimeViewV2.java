/*
 * Draws a circular countdown ring that empties over a fixed ten seconds, with the remaining
 * seconds drawn in its centre, and calls a listener when time runs out. Window focus drives it:
 * gaining focus starts a fresh run unless the listener says it is running or the view is hidden,
 * and losing focus stops the timer only when the listener reports it is not running. An RxJava
 * interval lowers remainingProgress one tick at a time on the main thread. Each change triggers
 * onDraw, which turns the tick count into an arc sweep and a whole-second label. Detaching from
 * the window disposes the timer and cancels any animator.
 */
package com.eltalix.yanxishe.modules.course.replay.selection;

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
 * 限时答题View
 */

public class SelfTestLimitedTimeViewV2 extends View {
    /**
     * 描述：ring宽度
     */
    private float strokeWidth;

    /**
     * 描述：ring半径
     */
    private float radius;

    /**
     * 描述：文本宽度
     */
    private float textWidth;

    /**
     * 描述：文本大小
     */
    private float textSize;

    /**
     * 描述：对应颜色
     */
    private int textColor;
    /**
     * Colour of the full background ring; ringProgressColor paints the shrinking remaining arc and
     * the finished state.
     */
    private int ringColor;
    private int ringProgressColor;

    /**
     * 描述：画笔
     */
    private Paint ringPaint;
    private Paint textPaint;
    /**
     * Font metrics captured once from textPaint, so a later change of text size would not move the
     * baseline.
     */
    private Paint.FontMetrics fontMetrics;

    /**
     * 描述：动画对象
     */
    private ObjectAnimator animator;

    public SelfTestLimitedTimeViewV2(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public SelfTestLimitedTimeViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public SelfTestLimitedTimeViewV2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // Styled attributes from XML override each default below; the TypedArray is recycled once
        // read.
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SelfTestLimitedTimeView, 0, 0);
        strokeWidth = ta.getDimension(R.styleable.SelfTestLimitedTimeView_strokeWidth, 2);
        ringColor = ta.getColor(R.styleable.SelfTestLimitedTimeView_ringColor, 0xFF000000 | 15659254);
        ringProgressColor = ta.getColor(R.styleable.SelfTestLimitedTimeView_ringProgressColor, 0xFF000000 | 8558818);
        textColor = ta.getColor(R.styleable.SelfTestLimitedTimeView_textColor, 0xFF000000 | 12303291);
        textSize = ta.getDimension(R.styleable.SelfTestLimitedTimeView_textSize, 10);
        ta.recycle();
        initPaints();
    }

    private Disposable timerDisposable;
    /**
     * Ticks left, from maxProgress down to 0; zero makes onDraw show the finished state instead of
     * the arc and number.
     */
    private long remainingProgress;

    /**
     * 描述：设置tick范围,单位秒
     */
    private long tickRange = 10;

    /**
     * 描述：多少个tick
     */
    private long tickCount = tickRange * 1000 / 200;

    /**
     * 描述：最大进度
     */
    private long maxProgress = tickCount;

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
        fontMetrics = textPaint.getFontMetrics();
    }

    public  int getRemainTime(){
        if (tickCount == 0){
            return 0;
        }
        // Scales ticks back to whole seconds with integer division: 49 ticks left gives 10 * 49 /
        // 50 = 490 / 50 = 9.
        return (int) (tickRange * remainingProgress / tickCount);
    }

    public int getTextBaseLineY() {
        if (fontMetrics == null) {
            return 0;
        }
        float top = fontMetrics.top;
        float decent = fontMetrics.bottom;
        // Font top is negative and bottom positive, so this centres the glyph box vertically: a
        // height of 40, top -10 and bottom 3 give 20 + 5 - 1.5, cut to 23.
        int baseLineY = (int) (getHeight() / 2 - top / 2 - decent / 2);
        return baseLineY;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelAnimator();
        disposeTimer();
    }

    public void setOnCountDownListener(CountDownListener listener) {
        this.countDownListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Radius is taken from the width alone, inset by half the stroke so the ring stays inside
        // the view.
        radius = getWidth() / 2 - strokeWidth / 2.0f;
        RectF rectF = new RectF(getWidth() / 2 - radius, getHeight() / 2 - radius, getWidth() / 2 + radius, getHeight() / 2 + radius);
        ringPaint.setColor(ringColor);
        canvas.drawArc(rectF, 0, 360, false, ringPaint);
        if (remainingProgress > 0) {
            ringPaint.setColor(ringProgressColor);
            // Starts at 12 o'clock, and the negative sweep runs counter-clockwise: 25 of 50 ticks
            // left draws -180 degrees, half the ring.
            canvas.drawArc(rectF, -90, -(remainingProgress / (float) maxProgress) * 360, false, ringPaint);

            String str = String.valueOf(getRemainTime());
            textWidth = textPaint.measureText(str, 0, str.length());
            canvas.drawText(str, getWidth() / 2 - textWidth / 2, getTextBaseLineY(), textPaint);
        } else {
            ringPaint.setColor(ringProgressColor);
            canvas.drawArc(rectF, 0, 360, false, ringPaint);

            // Two line segments meeting at the centre, one up toward the top and one out toward
            // the right, drawn like clock hands inside the full ring.
            Path path = new Path();
            path.moveTo(rectF.centerX(), rectF.top + radius * 0.3f);
            path.lineTo(rectF.centerX(), rectF.centerY());
            path.lineTo(rectF.right - radius * 0.4f, rectF.centerY());
            ringPaint.setPathEffect(new CornerPathEffect(2f));
            canvas.drawPath(path, ringPaint);
        }
    }

    private void cancelAnimator() {
        if (null != animator) {
            animator.cancel();
            animator = null;
        }
    }

    private void disposeTimer() {
        // The reference is cleared after disposal so a later start creates a fresh subscription.
        if (null != timerDisposable && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
    }

    public CountDownListener countDownListener;

    public interface CountDownListener {
        void onCountDownFinish();

        /**
         * Asked by start and stop to decide whether the countdown should run on a focus change.
         */
        boolean isRunning();
    }

    private void stopCountDown() {
        // With no listener this does nothing, and the timer keeps running while focus is away.
        if (null != countDownListener && !countDownListener.isRunning()) {
            disposeTimer();
        }
    }

    private void startCountDown() {
        // While the listener reports running, the ring shows its finished state instead of
        // counting.
        if (null != countDownListener && countDownListener.isRunning()) {
            setProgress(0);
        } else if (getVisibility() != View.VISIBLE) {
            setProgress(0);
        } else {
            setProgress(maxProgress);
            // Any earlier run is disposed first, so two timers never drive the progress at once.
            disposeTimer();
            // First tick after 500 ms, then every 200 ms; with 50 ticks, the map turns the 0th
            // emission into 49 and the 49th into 0, so the full run lasts 500 + 49 * 200 = 10 300
            // ms.
            timerDisposable = Observable.interval(500, 200, TimeUnit.MILLISECONDS)
                    .map(new Function<Long, Long>() {
                        @Override
                        public Long apply(Long aLong) throws Exception {
                            return tickCount - (aLong + 1);
                        }
                    })
                    .take(tickCount)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            setProgress(aLong);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            if (null != countDownListener) {
                                // Runs on completion, after take has passed all ticks and progress
                                // has reached 0.
                                countDownListener.onCountDownFinish();
                            }
                        }
                    });
        }
    }

    private void setProgress(long progress) {
        remainingProgress = progress;
        // postInvalidate schedules a redraw, and onDraw reads the new value.
        postInvalidate();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            startCountDown();
        } else {
            stopCountDown();
        }
    }
}
