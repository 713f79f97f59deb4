/*
 * Draws a compact battery indicator: a percentage label on the left, then a battery outline with a
 * fill bar, a small rounded tip and, while charging, a lightning icon. bindContext computes every
 * size in pixels and builds the paints and bitmap. onMeasure sizes the view from those values, and
 * onDraw paints from them using the latest level and status. A battery-change receiver is
 * registered on attach and removed on detach. Each broadcast goes through updateBattery, which
 * stores the values and redraws only when they differ.
 */
package com.eltalix.yanxishe.modules.course.mediaplay.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.BatteryManager;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.eltalix.yanxishe.medialib.R;
import com.eltalix.yanxishe.modules.course.audio.widget.WidgetBinder;
import com.eltalix.yanxishe.modules.course.audio.widget.ComponentView;

import app.common.ScreenUtils;

public class BatteryView extends View implements ComponentView {

    private Context context;
    private BroadcastReceiver batteryReceiver;
    /**
     * Shared by the outline, fill, tip and icon; onDraw sets style and color again before each
     * shape because the previous shape leaves them changed.
     */
    Paint paint;

    private float gap;

    /**
     * 电量 0-100之间
     */
    private int batteryLevel;

    /**
     * 充电状态
     */
    private int batteryStatus = BatteryManager.BATTERY_STATUS_UNKNOWN;

    /**
     * 电池外观宽度
     */
    private int batteryWidth;

    /**
     * 电池外观高度
     */
    private int batteryHeight;

    /**
     * 外圈圆角
     */
    private float cornerRadius;

    /**
     * 内圈圆角
     */
    private float innerCornerRadius;

    /**
     * 外框和内框的间隔
     */
    private float padding;


    /**
     * 正极子的大小
     */
    private float dotWidth, dotHeight;

    /**
     * 文字大小
     */
    private int textSize;

    /**
     * 文字和图标的间距
     */
    private int iconTextSpace;

    /**
     * 文字宽度
     */
    private float textWidth;
    /**
     * Pixel height of the sample "100%" layout; onMeasure uses it as the view height when the text
     * size exceeds the battery height.
     */
    private int textHeight;

    /**
     * 外框颜色
     */
    private int outerColor;

    /**
     * 文字颜色
     */
    private int textColor;

    private TextPaint textPaint;
    /**
     * Rebuilt on every draw with the current percentage; the instance made in bindContext serves
     * only to measure textHeight.
     */
    private StaticLayout textLayout;
    private Bitmap lightningBitmap;
    private Rect bitmapRect;

    /**
     * Only the context is passed on; the dimensions and paints stay unset until bindContext runs.
     */
    public BatteryView(Context context) {

        super(context);
        init(context);

    }

    /**
     * Repeated broadcasts with unchanged values cause no redraw; a change in either value stores
     * both and schedules onDraw.
     */
    private void updateBattery(int level, int status) {
        if (batteryStatus != status || batteryLevel != level) {
            batteryLevel = level;
            batteryStatus = status;
            invalidate();
        }
    }

    /**
     * 低电量显示红色
     * 充电显示绿色
     * 其他显示白色
     */
    private int getBatteryColor() {
        // The low-level check comes first, so a level below 20 stays red even while charging; e.g.
        // level 15 and charging gives red, level 50 and charging gives green.
        if (batteryLevel < 20) {
            return Color.parseColor("#ff0000");
        }
        if (batteryStatus == BatteryManager.BATTERY_STATUS_CHARGING) {
            return Color.parseColor("#34c85a");
        }
        return Color.parseColor("#ffffff");
    }

    /**
     * Does nothing until bindContext has stored a context. The receiver instance is created once
     * and reused until unregister clears it.
     */
    private void registerBatteryReceiver() {
        if (context == null) {
            return;
        }
        if (batteryReceiver == null) {
            batteryReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // A missing extra reads as level 0; the level is used directly as a
                    // percentage.
                    int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                    int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
                    updateBattery(level, status);
                }
            };
        }
        // ACTION_BATTERY_CHANGED is sticky, so the receiver gets the current battery state right
        // after registration instead of waiting for the next change.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        // The flags overload of registerReceiver exists from API 26; older releases use the
        // two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.registerReceiver(batteryReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(batteryReceiver, filter);
        }
    }

    private void unregisterBatteryReceiver() {
        if (context == null) {
            return;
        }
        // Clearing the field after unregistering lets a later attach register a fresh receiver,
        // and the null check keeps a second detach from unregistering twice.
        if (batteryReceiver != null) {
            context.unregisterReceiver(batteryReceiver);
            batteryReceiver = null;
        }
    }

    @Override
    public void bindContext(Context context) {
        // In the layout editor every size stays 0, so onMeasure reports 0 by 0 and onDraw returns
        // early.
        if (isInEditMode()) {
            return;
        }
        // Must run before the view is measured or drawn: paint and textPaint are only created
        // here, and onDraw uses them directly.
        this.context = context;
        batteryHeight = ScreenUtils.getInstance().dp2px(10.0F);

        batteryWidth = ScreenUtils.getInstance().dp2px(23.0F);

        cornerRadius = ScreenUtils.getInstance().dp2px(2.0F);

        innerCornerRadius = ScreenUtils.getInstance().dp2px(1.0F);

        padding = ScreenUtils.getInstance().dp2px(2.0F);

        gap = ScreenUtils.getInstance().dp2px(1.0F);

        textSize = ScreenUtils.getInstance().sp2px(11);

        iconTextSpace = ScreenUtils.getInstance().sp2px(4);

        textColor = 0xffffffff;

        outerColor = Color.parseColor("#59ffffff");

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);

        //随意添加一个字符串用于计算文字的长度
        textWidth = textPaint.measureText("100%", 0, 4);
        // The layout width is the measured width of "100%", the widest label, so onMeasure and
        // onDraw reserve the same text column whatever the level.
        textLayout = new StaticLayout("100%", textPaint, (int) textWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
        textHeight = textLayout.getHeight();

        // The tip is a third of the battery height tall and a third of that wide; e.g. a 30 px
        // battery gives a 10 px by about 3.3 px tip.
        dotHeight = batteryHeight / 3f;
        dotWidth = dotHeight / 3f;

        lightningBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_battery_lightning_icon);
        // Source rectangle covering the whole bitmap, scaled into the destination rectangle when
        // drawn.
        bitmapRect = new Rect(0, 0, lightningBitmap.getWidth(), lightningBitmap.getHeight());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with onDetachedFromWindow so the receiver is registered only while the view is in
        // a window.
        registerBatteryReceiver();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterBatteryReceiver();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode()) {
            return;
        }
        //文字水平居中
        textLayout = new StaticLayout(String.format("%d%%", batteryLevel), textPaint, (int) textWidth, Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, true);
        // Drawn at the canvas origin, so the label sits at the top left, centred horizontally
        // within the textWidth column.
        textLayout.draw(canvas);
        paint.setColor(outerColor);
        paint.setStyle(Paint.Style.STROKE);
        //画电池外框，空心
        float lineWidth = ScreenUtils.getInstance().dp2px(1.0F);

        paint.setStrokeWidth(lineWidth);

        // The outline starts after the text column plus the icon-text spacing.
        float outerLeft = textWidth + iconTextSpace;

        // Leaves room at the right edge for the tip and the gap, plus half the stroke so the line
        // is not clipped.
        float outerRight = viewWidth - lineWidth / 2 - dotWidth - gap;
        // 电池外观的上下位置
        float outerTop = (viewHeight - batteryHeight) / 2f + lineWidth / 2;
        float outerBottom = outerTop + batteryHeight - lineWidth / 2;

        // The left edge moves in by half the stroke width because a stroke is centred on the
        // rectangle edge.
        RectF outerRectF = new RectF(outerLeft + lineWidth / 2, outerTop, outerRight, outerBottom);

        paint.setColor(outerColor);
        canvas.drawRoundRect(outerRectF, cornerRadius, cornerRadius, paint);

        //画电池内框电量
        paint.setStrokeWidth(0);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getBatteryColor());

        //设置电量多少
        RectF rectLeft = new RectF(outerRectF.left, outerRectF.top, outerRectF.right, outerRectF.bottom);
        // Inset on all sides by padding to get the area the fill may occupy.
        rectLeft.inset(padding, padding);
        // Fill width is proportional to the level; e.g. level 45 with a 40 px inner width puts the
        // right edge 18 px from the left.
        rectLeft.right = rectLeft.left + rectLeft.width() * batteryLevel / 100;
        canvas.drawRoundRect(rectLeft, innerCornerRadius, innerCornerRadius, paint);

        // 画电池右边圆头
        paint.setColor(outerColor);
        // The arc's bounds are twice the tip width wide and end at the view's right edge. Drawing
        // from -90 to 90 degrees with the centre keeps only the right half, so the visible tip is
        // dotWidth wide and dotHeight tall, centred vertically.
        RectF rightDot = new RectF(viewWidth - dotWidth * 2, (viewHeight - dotHeight) / 2f,
                viewWidth, (viewHeight + dotHeight) / 2f);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawArc(rightDot, -90, 180, true, paint);

        //闪电
        if (batteryStatus == BatteryManager.BATTERY_STATUS_CHARGING && bitmapRect.height() != 0) {
            // The icon is as tall as the outline, its width follows the bitmap's aspect ratio, and
            // it is centred horizontally over the outline; the height check above keeps the ratio
            // from dividing by zero.
            final float iconHeight = outerRectF.height();

            final float iconWidth = iconHeight * bitmapRect.width() / bitmapRect.height();
            float left = outerRectF.left + (outerRectF.width() - iconWidth) / 2;
            final RectF desRectF = new RectF(left, outerRectF.top, left + iconWidth,
                    outerRectF.bottom);
            canvas.drawBitmap(lightningBitmap, bitmapRect, desRectF, paint);
        }
    }


    private int viewWidth, viewHeight;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored; the size comes only from values computed in bindContext.
        // E.g. a text size of 33 px against a battery height of 30 px picks textHeight for the
        // height.
        viewWidth = (int) (textWidth + iconTextSpace + batteryWidth);
        viewHeight = textSize > batteryHeight ? textHeight : batteryHeight;
        setMeasuredDimension(viewWidth, viewHeight);
    }

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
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

    public void applyAttributes(Context context, AttributeSet attrs) {
        WidgetBinder.setupWithAttributes(this, context, attrs);
    }

    @Override
    public void init(Context context) {
        WidgetBinder.setup(this, context);
    }
}
