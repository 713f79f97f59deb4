/*
 * Image button that shows a play or pause icon and, when enabled, draws a circular
 * playback-progress ring. Every constructor goes through WidgetBinder.setupWithAttributes:
 * readAttributes loads colors, drawables, icons and stroke widths, then bindContext builds the two
 * paints from those values, and setupViews shows the play state. Callers then drive it with
 * updateStatus or updateStatusWithVisibility, which swap icon and background, recompute the arc
 * angle and invalidate; onDraw paints the ring only when showProgress is set.
 */
package com.eltalix.yanxishe.modules.course.audio.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.eltalix.yanxishe.course.R;

import app.common.ScreenUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Description: 播放器 - 播放、暂停控制按钮
 */

public class PlayStatusBar extends AppCompatImageView implements ComponentView {

    /**
     * Marker for status values; in this class 1 selects the play icon and 2 means playing.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {
    }

    /**
     * Last value passed to updateStatus.
     */
    @Status
    protected int status;

    private Context context;

    /**
     * 中间灰色的圆
     */
    private Paint circlePaint;

    /**
     * 圆环背景色
     */
    private int circleColor = Color.parseColor("#f5f5f5");

    /**
     * 进度颜色
     */
    private int progressColor = Color.parseColor("#ff7801");

    /**
     * 圆弧的角度
     */
    private float sweepAngle = 50;

    /**
     * 圆环线宽
     */
    private float circleBorderWidth;

    /**
     * 画进度时的画笔
     */
    private Paint progressPaint;

    /**
     * 进度弧线的宽度
     */
    private float progressBorderWidth;

    /**
     * 展示进度
     **/
    private boolean showProgress;

    /*播放背景*/
    private Drawable pauseBackground, playBackground;

    /**
     * Icon resource for status 1; defaults to ic_audio_start_orange when the attribute is absent.
     */
    private int playIconRes;

    /**
     * Icon for every other status; defaults to ic_audio_pause_black60.
     */
    private int pauseIconRes;

    public PlayStatusBar(Context context) {
        super(context);
        init(context, null);
    }

    public PlayStatusBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PlayStatusBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @Override
    public void bindContext(Context context) {
        // Paints are built here rather than at field initialization because their colors and
        // widths come from readAttributes, which WidgetBinder runs first.
        this.context = context;
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(circleColor);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(circleBorderWidth);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(progressBorderWidth);
    }

    @Override
    public void setupViews() {
        // Starts in the play state with an empty arc.
        updateStatus(1, 0, 0);
    }

    @Override
    public void setupListeners() {
    }

    @Override
    public void readAttributes(Context context, AttributeSet attrs) {
        // Each value falls back to the default given here when the attribute is not set; the
        // TypedArray is recycled once all are read.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PlayStatusBar);
        circleColor = ta.getColor(R.styleable.PlayStatusBar_circle_color, Color.parseColor("#f5f5f5"));
        progressColor = ta.getColor(R.styleable.PlayStatusBar_progress_color, Color.parseColor("#ff7801"));
        pauseBackground = ta.getDrawable(R.styleable.PlayStatusBar_pause_bg);
        playBackground = ta.getDrawable(R.styleable.PlayStatusBar_play_bg);
        playIconRes = ta.getResourceId(R.styleable.PlayStatusBar_play_icon, R.mipmap.ic_audio_start_orange);
        pauseIconRes = ta.getResourceId(R.styleable.PlayStatusBar_pause_icon, R.mipmap.ic_audio_pause_black60);
        circleBorderWidth = ta.getDimension(R.styleable.PlayStatusBar_circle_border_width, ScreenUtils.getInstance().dpToPx(3f));
        progressBorderWidth = ta.getDimension(R.styleable.PlayStatusBar_progress_border_width, ScreenUtils.getInstance().dpToPx(3f));

        ta.recycle();
    }

    @Override
    public void init(Context context) {
        WidgetBinder.setup(this, context);
    }

    public void init(Context context, AttributeSet attrs) {
        WidgetBinder.setupWithAttributes(this, context, attrs);
    }


    /**
     * 绘制进度弧线
     */
    @SuppressLint("RtlGetPadding")
    protected void drawProgress(Canvas canvas) {
        //先画圆环
        float startX = (float) getPaddingLeft() + circleBorderWidth / 2;
        float startY = (float) getPaddingTop() + circleBorderWidth / 2;
        float endX = canvas.getWidth() - getPaddingRight() - circleBorderWidth / 2;
        float endY = canvas.getHeight() - getPaddingBottom() - circleBorderWidth / 2;
        // The ring's center is the middle of the padded area, inset by half the stroke so the
        // stroke stays inside the padding.
        float cx = (startX + endX) / 2;
        float cy = (startY + endY) / 2;
        // The radius comes from the width only, so a non-square view still gets a circle sized to
        // its width. Example: width 100, no padding, circleBorderWidth 6 gives 50 - 3 = 47; the
        // width part uses integer division.
        float radius = (canvas.getWidth() - getPaddingLeft() - getPaddingRight()) / 2 - circleBorderWidth / 2;
        canvas.drawCircle(cx, cy, radius, circlePaint);

        //然后画进度弧线
        float progressStartX = (float) getPaddingLeft() + progressBorderWidth / 2;
        float progressStartY = (float) getPaddingTop() + progressBorderWidth / 2;
        float progressEndX = canvas.getWidth() - getPaddingRight() - progressBorderWidth / 2;
        float progressEndY = canvas.getHeight() - getPaddingBottom() - progressBorderWidth / 2;
        RectF rect = new RectF(progressStartX, progressStartY, progressEndX, progressEndY);
        // The arc starts at -90 degrees, the top of the circle, and runs clockwise for sweepAngle
        // degrees.
        canvas.drawArc(rect, -90, sweepAngle, false, progressPaint);
    }

    /**
     * True only for status 2; status 1 and any other value count as not playing.
     */
    public boolean isPlaying() {
        return status == 2;
    }

    protected void drawProgressIfShown(Canvas canvas) {
        if (showProgress) {
            drawProgress(canvas);
        }
    }

    public void updateStatus(@Status int status, long curDuration, long allDuration) {
        this.status = status;
        // 1 显示播放图标，其余显示暂停图标
        if (status == 1) {
            setImageResource(playIconRes);
            setBackground(playBackground);
        } else {
            setImageResource(pauseIconRes);
            setBackground(pauseBackground);
        }
        // Sweep is the played fraction of a full turn: 30000 of 120000 gives 30000 × 360 / 120000
        // = 90 degrees; a zero total leaves it at 0.
        sweepAngle = 0;
        if (allDuration != 0) {
            sweepAngle = curDuration * 360L * 1.0f / allDuration;
        }
        invalidate();
    }

    /**
     * The only setter for showProgress; updateStatus alone leaves the ring hidden or shown as
     * before.
     */
    public void updateStatusWithVisibility(@Status int status, boolean showProgress, long curDuration, long allDuration) {
        this.showProgress = showProgress;
        updateStatus(status, curDuration, allDuration);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring is drawn after the image, so it lies over it.
        drawProgressIfShown(canvas);
    }
}
