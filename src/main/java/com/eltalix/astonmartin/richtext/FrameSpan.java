/*
 * A ReplacementSpan that draws its text inside a rounded box, configured through Builder: outline,
 * solid fill, fill plus outline, or horizontal gradient. getSize measures the text with the span's
 * own paint, reserves room for padding, margins and stroke, and stores textWidth for draw. draw
 * recomputes a baseline so the span's own text size is re-centred against the surrounding line's
 * metrics, places the box around it, paints the frame and then the text. Builder sizes pass
 * through DisplayUtil once, at construction.
 */
package com.eltalix.astonmartin.richtext;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.style.ReplacementSpan;

import com.eltalix.astonmartin.DisplayUtil;

public class FrameSpan extends ReplacementSpan {

    private int textColor;
    private int strokeColor;
    /**
     * gradientStart, gradientEnd and fillColor use -1 as "unset". Since -1 is also 0xFFFFFFFF,
     * opaque white passed to them reads as unset.
     */
    private int gradientStart;
    private int gradientEnd;
    private int cornerRadius;
    private float textSize;
    private float strokeWidth;
    private boolean alignTop;
    private int verticalOffset;
    private Paint.Style style;

    private int width;
    /**
     * Set by getSize and read by draw, so draw depends on getSize having measured the same text
     * first.
     */
    private float textWidth;

    /**
     * Measures and draws with the span's own text size, separate from the surrounding line's
     * paint.
     */
    private final Paint paint;
    private int padding;
    private int marginLeft;
    private int marginRight;
    private int paddingLeft;

    private int fillColor;

    /**
     * Builder sizes go through DisplayUtil's converters here. With a null builder, every field
     * keeps its default zero or null.
     */
    private FrameSpan(Builder builder) {
        if (builder != null) {
            this.textColor = builder.textColor;
            this.strokeColor = builder.strokeColor;
            this.fillColor = builder.fillColor;
            this.gradientStart = builder.gradientStart;
            this.gradientEnd = builder.gradientEnd;
            this.cornerRadius = DisplayUtil.getInstance().dpToPx(builder.cornerRadius);
            this.textSize = DisplayUtil.getInstance().spToPx(builder.textSize);
            this.strokeWidth = DisplayUtil.getInstance().dpToPx(builder.strokeWidth);
            this.alignTop = builder.alignTop;
            this.paddingLeft = DisplayUtil.getInstance().dpToPx(builder.paddingLeft);
            this.marginLeft = DisplayUtil.getInstance().dpToPx(builder.marginLeft);
            this.marginRight = DisplayUtil.getInstance().dpToPx(builder.marginRight);
            this.padding = DisplayUtil.getInstance().dpToPx(builder.padding);
            this.verticalOffset = DisplayUtil.getInstance().dpToPx(builder.verticalOffset);
            this.style = builder.style;
        }

        paint = new Paint();
        paint.setColor(strokeColor);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(style);
        paint.setTextSize(textSize);
    }

    /**
     * 计算文字背景矩形的准确位置
     *
     * @param start        开始位置 px
     * @param baselineHero 基线 px
     * @param paint        paint
     * @return 矩形
     */
    private RectF computeBackgroundRect(float start, float baselineHero, Paint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // The box starts after marginLeft and the stroke, and spans the text plus padding on each
        // side; e.g. start 10, marginLeft 0, stroke 2, textWidth 50, padding 4 give left 12, right
        // 70.
        float left = start + marginLeft + strokeWidth;
        float top = baselineHero + fontMetrics.ascent;
        top -= verticalOffset;
        float right = left + textWidth + padding * 2;
        // verticalOffset extends the box above the ascent and below the descent, and half the
        // stroke is inset at both top and bottom.
        float bottom = baselineHero + fontMetrics.descent + verticalOffset - strokeWidth / 2;
        return new RectF(left, top + strokeWidth / 2, right, bottom);
    }

    /**
     * 计算文字背景框位置的基线
     *
     * @param spanPaint      这个Span自身的Paint
     * @param costPaint      drawText 这个Span的Paint时的Paint
     * @param originBaseLine 原本的基线 px
     * @return 新的基线
     */
    private float computeBaselineY(Paint spanPaint, Paint costPaint, int originBaseLine) {
        Paint.FontMetrics fontMetrics = costPaint.getFontMetrics();
        float oldTextHeight = getTextHeight(costPaint);
        float newTextHeight = getTextHeight(spanPaint);
        float lowerEdge;
        float upperEdge;
        // alignTop measures with the font's top/bottom box instead of ascent/descent, matching
        // getTextHeight.
        if (alignTop) {
            lowerEdge = fontMetrics.bottom + originBaseLine + originBaseLine;
            upperEdge = fontMetrics.top;
        } else {
            lowerEdge = fontMetrics.descent + originBaseLine + originBaseLine;
            upperEdge = fontMetrics.ascent;
        }
        // A zero line height would divide by zero below, so the original baseline is kept.
        if (oldTextHeight == 0) {
            return originBaseLine;
        }
        // 基线到原文字中心的距离，按新旧文字高度差等比缩放
        float centerOffset = originBaseLine - (lowerEdge + upperEdge) / 2;
        // Worked case with alignTop false: baseline 100, ascent -30 and descent 10 give lowerEdge
        // 210, upperEdge -30, centre 90 and centerOffset 10. With heights of 40 old and 20 new,
        // the result is 100 - 10 × 20 / 40 = 95.
        return originBaseLine - centerOffset * 1 / oldTextHeight * (oldTextHeight - newTextHeight);
    }

    /**
     * 获取文字绘制高度
     *
     * @param costPaint paint
     * @return 高度
     */
    private float getTextHeight(Paint costPaint) {
        Paint.FontMetrics fontMetrics = costPaint.getFontMetrics();
        float newDescent;
        float newAscent;
        if (alignTop) {
            newDescent = fontMetrics.bottom;
            newAscent = fontMetrics.top;
        } else {
            newDescent = fontMetrics.descent;
            newAscent = fontMetrics.ascent;
        }
        return newDescent - newAscent;
    }


    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint costPaint) {
        if (costPaint == null) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        // 文字背景框的效果
        float baseLineY = computeBaselineY(paint, costPaint, y);
        RectF rect = computeBackgroundRect(x, baseLineY, paint);
        // 绘制背景和框
        if (style == Paint.Style.FILL_AND_STROKE) {
            // 先画背景
            paint.setColor(fillColor);
            // FILL_AND_STROKE is drawn in two passes, fill then outline, so fillColor and
            // strokeColor can differ.
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
            // 再画框
            paint.setColor(strokeColor);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        } else {
            paint.setStyle(style);
            // 绘制背景颜色
            if (gradientStart != -1 && gradientEnd != -1) {
                // Both gradient ends must be set. The gradient runs horizontally from the box's
                // left edge to its right edge and takes the place of the fill color.
                LinearGradient mLinearGradient = new LinearGradient(rect.left, top, rect.right, top, gradientStart, gradientEnd, Shader.TileMode.CLAMP);
                paint.setShader(mLinearGradient);
            } else {
                // Without a gradient, STROKE draws the outline in strokeColor and FILL fills with
                // fillColor.
                paint.setColor(style == Paint.Style.STROKE ? strokeColor : fillColor);
            }
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        }
        // 绘制文字
        paint.setShader(null);
        // The shader is cleared just above so the gradient does not paint the text. The text
        // starts padding inside the box's left edge, and both are offset by marginLeft and the
        // stroke.
        paint.setColor(textColor);
        paint.setStyle(Paint.Style.FILL);
        float textX = x + padding + marginLeft + strokeWidth;
        canvas.drawText(text, start, end, textX, baseLineY, paint);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Width is text + paddingLeft + marginLeft + marginRight + 2 × padding + 2 × stroke,
        // truncated; e.g. 50.6 + 0 + 2 + 3 + 8 + 2 = 65.6 gives 65. paddingLeft only widens the
        // span, because draw ignores it. fm is left unchanged, so the line height comes from the
        // surrounding text.
        textWidth = this.paint.measureText(text, start, end);
        this.width = (int) ((textWidth + paddingLeft + marginLeft + marginRight + padding * 2) + strokeWidth * 2);
        return width;
    }

    public static class Builder {
        private int textColor;

        private int cornerRadius;
        private int strokeColor;
        private int gradientStart;
        private int gradientEnd;
        private float textSize;
        private boolean alignTop;
        private float strokeWidth;
        private int padding;
        private int verticalOffset;
        private int paddingLeft;
        private int marginLeft;
        private int marginRight;
        public Paint.Style style;
        /**
         * 背景色
         */
        private int fillColor;

        /**
         * Defaults: a black STROKE outline with corner radius 2, text size 12, stroke 0.5, padding
         * 1, vertical offset 1 and alignTop on; gradient and fill are unset. The sizes are in the
         * units FrameSpan's constructor converts from.
         */
        public Builder() {
            textColor = Color.BLACK;
            cornerRadius = 2;
            strokeColor = Color.BLACK;
            gradientStart = -1;
            gradientEnd = -1;
            fillColor = -1;
            textSize = 12F;
            alignTop = true;
            strokeWidth = 0.5F;
            padding = 1;
            paddingLeft = 0;
            marginLeft = 0;
            verticalOffset = 1;
            style = Paint.Style.STROKE;
        }

        public Builder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public FrameSpan.Builder setTextSize(float textSize) {
            this.textSize = textSize;
            return this;
        }

        /**
         * Only FILL gets the stroke-colour fallback; FILL_AND_STROKE with no fill color keeps -1.
         */
        public FrameSpan build() {
            // 如果这个效果是背景且没有设置背景色，找个边框的颜色作为背景色
            if (style == Paint.Style.FILL && fillColor == -1) {
                fillColor = strokeColor;
            }
            return new FrameSpan(this);
        }

        public FrameSpan.Builder setGradientEnd(int gradientEnd) {
            this.gradientEnd = gradientEnd;
            return this;
        }

        public FrameSpan.Builder setStrokeColor(int frameColor) {
            this.strokeColor = frameColor;
            return this;
        }

        public FrameSpan.Builder setAlignTop(boolean alignTop) {
            this.alignTop = alignTop;
            return this;
        }


        public Builder setMarginLeft(int marginLeft) {
            this.marginLeft = marginLeft;
            return this;
        }

        /**
         * Space after the frame, in dp: widens the span without moving the frame.
         */
        public Builder setMarginRight(int marginRight) {
            this.marginRight = marginRight;
            return this;
        }

        public Builder setPaddingLeft(int paddingLeft) {
            this.paddingLeft = paddingLeft;
            return this;
        }

        public Builder setPadding(int padding) {
            this.padding = padding;
            return this;
        }

        public Builder setVerticalOffset(int verticalOffset) {
            this.verticalOffset = verticalOffset;
            return this;
        }

        public FrameSpan.Builder setCornerRadius(int cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        /**
         * 设置文字背景色（不渐变），如果设置了渐变，这个颜色就没用了
         */
        public FrameSpan.Builder setFillColor(int fillColor) {
            this.fillColor = fillColor;
            return this;
        }

        public FrameSpan.Builder setGradientStart(int gradientStart) {
            this.gradientStart = gradientStart;
            return this;
        }

        public FrameSpan.Builder setStrokeWidth(float strokeWidth) {
            this.strokeWidth = strokeWidth;
            return this;
        }

        public Builder setStyle(Paint.Style style) {
            this.style = style;
            return this;
        }
    }
}
