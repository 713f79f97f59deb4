/*
 * Text view that shows a countdown as minutes and seconds, optionally wrapped in a format string
 * the caller supplies. startTimer creates a CountDownTimer that ticks once a second. Each tick
 * goes through a weakly held reference back to the view, which rewrites its text. On completion
 * the view shows zero and then notifies the listener. setTextSecond shows a fixed value without
 * any timer. The formatters and builders live in fields and are reused on every update.
 */
package com.eltalix.yanxishe.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.eltalix.yanxishe.modules.course.audio.widget.ComponentView;
import com.eltalix.yanxishe.modules.course.audio.widget.WidgetBinder;

import java.lang.ref.WeakReference;
import java.util.Formatter;
import java.util.IllegalFormatException;
import java.util.Locale;

/**
 * 显示计时时间
 */
public class CountDownTimerTextView extends AppCompatTextView implements ComponentView {
    private CountDownListener listener;
    private WeakCountDownTimer timer;

    private StringBuilder timeBuilder = new StringBuilder(8);
    private Formatter timeFormatter;
    private String timeFormat = "%1$02d:%2$02d";
    private String format;
    private Formatter formatter;
    private StringBuilder formatBuilder;
    /**
     * Reused argument array for the outer format; its single slot holds the formatted time string.
     */
    private Object[] formatArgs = new Object[1];

    public CountDownTimerTextView(Context context) {
        super(context);
        init(context);
    }

    public CountDownTimerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CountDownTimerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public void init(Context context) {
        WidgetBinder.setup(this, context);
    }

    private void onCountDownFinished() {
        updateTime(0);
        if (null != listener) {
            listener.onFinished();
        }
    }

    private void onTick2(long millsLeft) {
        // Integer division truncates, so 59,999 ms left shows as 00:59.
        updateTime(millsLeft / 1000);
    }

    /**
     * Negative seconds are shown as 00:00. If a format is set, the time string is its first
     * argument: format "Left %s" with 65 seconds gives "Left 01:05". A format that fails to apply
     * leaves the bare time shown.
     */
    private void updateTime(long sec) {
        if (sec < 0) {
            sec = 0;
        }
        String timeStr = formatTime(timeBuilder, sec);
        if (null != format) {
            Locale locale = Locale.getDefault();
            if (formatter == null) {
                // Created lazily on formatBuilder, which setFormat allocates for any non-null
                // format. Clearing formatBuilder below therefore empties this formatter's output.
                formatter = new Formatter(formatBuilder, locale);
            }
            formatBuilder.setLength(0);
            formatArgs[0] = timeStr;
            try {
                formatter.format(format, formatArgs);
                timeStr = formatBuilder.toString();
            } catch (IllegalFormatException ex) {
                ex.printStackTrace();
            }
        }
        setText(timeStr);
    }

    /**
     * 清空计时器
     */
    public void cancelTimer() {
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Splits seconds into minutes and remainder: 125 gives "02:05". Minutes are not capped, so
     * 6000 gives "100:00". timeFormatter is built once around the builder passed on its first
     * call. updateTime always passes timeBuilder, so resetting sb's length clears the last result
     * before formatting.
     */
    public String formatTime(StringBuilder sb, long seconds) {
        long min = 0;
        if(seconds >= 60){
            min = seconds / 60;
            seconds = seconds - min * 60;
        }
        if (sb == null) {
            sb = new StringBuilder(8);
        } else {
            sb.setLength(0);
        }
        if (timeFormatter == null) {
            timeFormatter = new Formatter(sb, Locale.getDefault());
        }
        return timeFormatter.format(timeFormat, min, seconds).toString();
    }

    /**
     * 开始计时
     *
     * @param millsInFuture 从开始调用start()到倒计时完成并onFinish()方法被调用的毫秒数
     */
    public void startTimer(long millsInFuture) {
        // cancelTimer always nulls the field, so a fresh timer is built on every call and any
        // earlier countdown stops ticking.
        cancelTimer();
        if (timer == null) {
            timer = new WeakCountDownTimer(this, millsInFuture, 1000);
        }
        timer.start();
    }

    /**
     * 设置计时器监听器
     *
     * @param listener CountDownListener
     */
    public void setCountDownTimerListener(CountDownListener listener) {
        this.listener = listener;
    }

    public void setFormat(String format) {
        this.format = format;
        if (format != null && formatBuilder == null) {
            formatBuilder = new StringBuilder(2 * format.length());
        }
    }

    public void setTextSecond(long sec){
        updateTime(sec);
    }

    /**
     * 计时器监听器
     */
    public interface CountDownListener {
        /**
         * 计时完成
         */
        void onFinished();
    }

    private static class WeakCountDownTimer extends CountDownTimer {

        /**
         * Held weakly so a running timer does not keep a detached view alive; callbacks are
         * dropped once the view is collected.
         */
        private WeakReference<CountDownTimerTextView> viewRef;

        /**
         * @param millisInFuture    从开始调用start()到倒计时完成并onFinish()方法被调用的毫秒数
         * @param countDownInterval 接收onTick(long)回调的间隔时间
         */
        public WeakCountDownTimer(CountDownTimerTextView view, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void onFinish() {
            if (viewRef != null && viewRef.get() != null) {
                viewRef.get().onCountDownFinished();
            }
        }

        @Override
        public void onTick(long millsLeft) {
            if (viewRef != null && viewRef.get() != null) {
                viewRef.get().onTick2(millsLeft);
            }
        }
    }

    @Override
    public void bindContext(Context context) {

    }

    @Override
    public void setupViews() {

    }

    @Override
    public void readAttributes(Context context, AttributeSet attrs) {
        WidgetBinder.skipAttributes(this, context, attrs);
    }

    @Override
    public void setupListeners() {

    }
}
