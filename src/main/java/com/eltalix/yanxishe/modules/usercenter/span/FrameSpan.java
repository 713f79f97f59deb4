/*
 * Draws a run of text inside a rounded frame as a ReplacementSpan. getSize measures the text with
 * the span's own Paint and reserves room for margins, padding and stroke; draw later paints the
 * frame and the text inside that width. getSize stores the measured width in mTextWidth, which
 * createFrameRectF reads, so draw relies on getSize having run for the same text first.
 * measureBaseLine shifts the baseline so the span's text stays centred on the host line even when
 * its size differs. Instances come only from Builder, and the constructor passes its values
 * through DisplayUtil's dip2px and sp2px.
 */
package com.eltalix.yanxishe.modules.usercenter.span;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import com.eltalix.yanxishe.tools.DisplayUtil;

/**
 * Description : 带圆角边框的text
 */

public class FrameSpan extends ReplacementSpan {

    private int mTextColor;//text字体颜色
    private int mFrameColor;//边框颜色
    private int mRadius;//边框圆角
    private float mTextSize;//字体大小
    private float mStrokeWidth;//边框宽
    private Style mStyle;//边框样式：默认描边

    private boolean includeFontPadding;//是否包含fontpadding
    private int mMarginRight;//右外边距
    private int mMarginLeft;//左外边距
    private int mPaddingLeftAndRight;//内边距左右
    private int mPaddingTopAndBottom;//内边距上下
    /**
     * Set by getSize and read by createFrameRectF; it stays zero until getSize runs.
     */
    private float mTextWidth;//字体宽
    
    private final Paint mPaint;//画笔
    private int mWidth;//本ReplacementSpan宽

    /**
     * With a null builder, every field keeps its Java default (0, false or null) before the Paint
     * is set up.
     */
    private FrameSpan(Builder builder){
        if(builder != null){
            mTextColor = builder.textColor;
            mFrameColor = builder.frameColor;
            mRadius = DisplayUtil.instance().dip2px(builder.radius);
            mTextSize = DisplayUtil.instance().sp2px(builder.textSize);
            mStrokeWidth = DisplayUtil.instance().dip2px(builder.strokeWidth);
            includeFontPadding = builder.includeFontPadding;
            mMarginRight = DisplayUtil.instance().dip2px(builder.marginRight);
            mMarginLeft = DisplayUtil.instance().dip2px(builder.marginLeft);
            mPaddingLeftAndRight = DisplayUtil.instance().dip2px(builder.paddingLeftAndRight);
            mPaddingTopAndBottom = DisplayUtil.instance().dip2px(builder.paddingTopAndBottom);
            mStyle = builder.style;
        }
        // One Paint is shared by measuring, frame drawing and text drawing, so draw resets its
        // colour and style on each call instead of relying on these initial values.
        mPaint = new Paint();
        mPaint.setColor(mFrameColor);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setStyle(mStyle);
        mPaint.setTextSize(mTextSize);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        mTextWidth = mPaint.measureText(text,start,end);
        // Example in pixels: text width 40, both margins 0, padding 2 and stroke 1 give 40 + 0 + 0
        // + 4 + 2 = 46. fm is left untouched, so the line height comes from the host text and not
        // from the framed padding.
        mWidth = (int) (mTextWidth + mMarginRight + mMarginLeft + mPaddingLeftAndRight * 2 + mStrokeWidth * 2);
        return mWidth;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        if(paint != null){
            mPaint.setStyle(Style.FILL);
            // The baseline is taken from the span Paint's metrics before the Paint is switched to
            // the frame style and colour.
            float baseline = measureBaseLine(mPaint,paint,y);
            mPaint.setStyle(mStyle);
            mPaint.setColor(mFrameColor);
            RectF rectF = createFrameRectF(x,baseline,mPaint);

            // The frame is drawn before the text, so with a FILL style the text lands on top of
            // the box.
            canvas.drawRoundRect(rectF,mRadius,mRadius,mPaint);
            mPaint.setColor(mTextColor);
            mPaint.setStyle(Style.FILL);
            // The text x equals the rectangle's left edge plus the horizontal padding, since
            // createFrameRectF starts the frame at x + marginLeft + stroke.
            canvas.drawText(text,start,end,x + mPaddingLeftAndRight + mMarginLeft + mStrokeWidth,baseline,mPaint);
        }
    }

    /** 计算FrameSpan的基准线
     * @param paint FrameSpan的paint
     * @param oldPaint text的paint
     * @param oldBaseLine text的baseline
     * @return FrameSpan的baseline
     */
    private float measureBaseLine(Paint paint, Paint oldPaint, int oldBaseLine) {
        Paint.FontMetrics fontMetrics = oldPaint.getFontMetrics();
        float height_old = measureTextHeight(oldPaint);
        float height = measureTextHeight(paint);
        float contentY;
        float baseline;
        if(includeFontPadding){
            // contentY is the vertical middle of the host text box on this line. It uses top and
            // bottom when font padding is included, and ascent and descent otherwise.
            contentY = (oldBaseLine + fontMetrics.bottom + oldBaseLine + fontMetrics.top) / 2.0f;
        }else{
            contentY = (oldBaseLine + fontMetrics.descent + oldBaseLine + fontMetrics.ascent) / 2.0f;
        }
        if(height_old != 0){
            // Moves the baseline toward contentY in proportion to the height difference. Example
            // without font padding: host baseline 100, ascent -16 and descent 4 give contentY 94
            // and height 20. A span font of height 10 then gets 100 - (6 / 20) * 10 = 97, so a
            // span font with ascent -8 and descent 2 is also centred on 94.
            baseline = oldBaseLine - ((1.0f * (oldBaseLine - contentY)) / height_old) * (height_old - height);
        }else{
            // A zero host height would divide by zero, so the host baseline is kept.
            baseline = oldBaseLine;
        }
        return baseline;
    }
    
    /**
     * 生成矩形frame的RectF
     * @param x 基于text的x轴
     * @param baseline FrameSpan的baseline
     * @param paint FrameSpan的paint
     * @return rectF
     */
    private RectF createFrameRectF(float x, float baseline, Paint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // The top and bottom edges sit half a stroke inside the text box plus padding, because a
        // stroke is painted centred on the rectangle's edge. The rectangle always uses ascent and
        // descent, whatever includeFontPadding says.
        float left = x + mMarginLeft + mStrokeWidth, top = fontMetrics.ascent + baseline - mPaddingTopAndBottom + mStrokeWidth / 2.0f,
                right = left + mTextWidth + mPaddingLeftAndRight * 2, bottom = baseline + fontMetrics.descent + mPaddingTopAndBottom - mStrokeWidth / 2.0f;
        return new RectF(left,top,right,bottom);
    }

    /**
     * 返回字体高度
     * 包含fontpadding则是bottom减去top，否则是descent减去ascent
     * @param paint 字体画笔
     * @return 字体高度
     */
    private float measureTextHeight(Paint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float height;
        if(includeFontPadding){
            height = fontMetrics.bottom - fontMetrics.top;
        }else{
            height = fontMetrics.descent - fontMetrics.ascent;
        }
        return height;
    }
    
    /**
     * Holds raw values with defaults. build reads them at the moment it is called, so a builder
     * can be changed and built again for another span.
     */
    public static class Builder{
        private int textColor = Color.BLACK;//text字体颜色
        private int radius = 2;//边框圆角
        private int frameColor = Color.BLACK;//边框颜色
        private float textSize = 12;//字体大小
        private boolean includeFontPadding = true;//是否包含fontpadding
        private float strokeWidth = .5f;//边框宽
        private int marginRight = 0;//外边距右
        private int paddingTopAndBottom = 1;
        private int paddingLeftAndRight = 1;
        private int marginLeft = 0;
        
        public Style style = Style.STROKE;

        public Builder setTextColor(int textColor){
            this.textColor = textColor;
            return this;
        }

        public Builder setRadius(int radius){
            this.radius = radius;
            return this;
        }

        public Builder setFrameColor(int frameColor){
            this.frameColor = frameColor;
            return this;
        }

        public Builder setTextSize(float textSize){
            this.textSize = textSize;
            return this;
        }

        public Builder setIncludeFontPadding(boolean includeFontPadding){
            this.includeFontPadding = includeFontPadding;
            return this;
        }

        public Builder setStrokeWidth(float strokeWidth){
            this.strokeWidth = strokeWidth;
            return this;
        }

        public Builder setMarginRight(int marginRight){
            this.marginRight = marginRight;
            return this;
        }

        public Builder setPaddingTopAndBottom(int paddingTopAndBottom) {
            this.paddingTopAndBottom = paddingTopAndBottom;
            return this;
        }

        public Builder setPaddingLeftAndRight(int paddingLeftAndRight) {
            this.paddingLeftAndRight = paddingLeftAndRight;
            return this;
        }

        public Builder setMarginLeft(int marginLeft) {
            this.marginLeft = marginLeft;
            return this;
        }
        
        public Builder setStyle(Style style){
            this.style = style;
            return this;
        }

        public FrameSpan build(){
            return new FrameSpan(this);
        }
    }
}
