/*
 * Draws spanned text as a tag: the text, in its own paint and size, inside a rounded rectangle
 * that is stroked, filled, both, or filled with a horizontal gradient. The Builder collects
 * colours and dp/sp sizes, which the constructor converts to pixels once. getSize measures the
 * text and stores its width, which draw then uses for the rectangle, so getSize must run before
 * draw. draw moves the baseline so the tag text sits centred on the surrounding line, then paints
 * the background and the text over it.
 */
package app.spans;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.style.ReplacementSpan;

import app.common.ScreenUtils;
import com.eltalix.astonmartin.DisplayUtil;

public class RoundedTagSpan extends ReplacementSpan {
    /**
     * One owned paint is reused for every pass; draw changes its style, colour and shader and
     * resets them before drawing the text.
     */
    private final Paint paint;
    private Paint.Style style;
    private int fillColor;
    private int textColor;
    private int strokeColor;
    private int gradientStart;
    private int gradientEnd;
    private int cornerRadius;
    private float textSize;
    private float textWidth;
    private int width;
    private float strokeWidth;
    private boolean useFullMetrics;
    private int leftInset;
    private int margin;
    private int padding;
    private int verticalPadding;

    /**
     * The rectangle fits the tag text plus padding and starts after the margin and one stroke
     * width, with half a stroke taken off the top and bottom. leftInset counts only in getSize, so
     * it and one stroke width remain as room after the rectangle.
     */
    private RectF computeBounds(float x, float baseline, Paint paint) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float left = x + margin + strokeWidth;
        float top = baseline + metrics.ascent - verticalPadding + strokeWidth / 2f;
        float right = left + textWidth + padding * 2;
        float bottom = baseline + metrics.descent + verticalPadding - strokeWidth / 2f;
        return new RectF(left, top, right, bottom);
    }

    // Moves the baseline so the tag text, drawn at its own size, sits centred in the line
    private float computeBaseline(Paint previousPaint, Paint paint, int bottom) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Whatever the names suggest, prevTextHeight measures the line's paint and textHeight
        // measures the tag paint.
        float prevTextHeight = computeTextHeight(paint);
        float textHeight = computeTextHeight(previousPaint);
        float base;
        float fmCentre = 0f;
        if (useFullMetrics) {
            // This is the centre of the surrounding text, taken from its metrics around the
            // baseline passed in as bottom.
            fmCentre = (fm.bottom + bottom + bottom + fm.top) / 2f;
        } else {
            fmCentre = (fm.descent + bottom + bottom + fm.ascent) / 2f;
        }

        if (prevTextHeight != 0f) {
            // Scaling the centre offset by the height difference centres the tag text when both
            // fonts share proportions. A line with top -40, bottom 10 and baseline 100 gives
            // centre 85 and height 50; a tag with top -24 and bottom 6 gives height 30; base = 100
            // - (15/50)*20 = 94, and the tag text centre 94 + (-24+6)/2 = 85 matches.
            base = bottom - ((bottom - fmCentre) / prevTextHeight) * (prevTextHeight - textHeight);
        } else {
            // A zero line height would divide by zero, so the baseline stays unchanged.
            base = bottom;
        }

        return base;
    }

    private float computeTextHeight(Paint paint) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return useFullMetrics ? (metrics.bottom - metrics.top) : (metrics.descent - metrics.ascent);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        if (paint == null) {
            return;
        }
        this.paint.setStyle(Paint.Style.FILL);
        // The line baseline y goes into computeBaseline's bottom parameter.
        float baseline = computeBaseline(this.paint, paint, y);
        RectF bounds = computeBounds(x, baseline, this.paint);
        // Two passes let the fill and the outline take different colours.
        if (style == Paint.Style.FILL_AND_STROKE) {
            this.paint.setColor(fillColor);
            this.paint.setStyle(Paint.Style.FILL);
            canvas.drawRoundRect(bounds, cornerRadius,
                    cornerRadius, this.paint);

            this.paint.setColor(strokeColor);
            this.paint.setStyle(Paint.Style.STROKE);
            canvas.drawRoundRect(bounds, cornerRadius,
                    cornerRadius, this.paint);
        } else {
            this.paint.setStyle(style);
            // -1 marks an unset gradient colour. Both ends must be set for the gradient, which
            // runs across the rectangle's width and clamps beyond it.
            if (gradientStart != -1 && gradientEnd != -1) {
                Shader shader = new LinearGradient(bounds.left, top, bounds.right, top, gradientStart,
                        gradientEnd, Shader.TileMode.CLAMP);
                this.paint.setShader(shader);
            } else {
                // An outline with no fill colour uses strokeColor; any other case uses fillColor,
                // which build has already set to strokeColor for an unset FILL.
                this.paint.setColor(style == Paint.Style.STROKE && fillColor == -1 ? strokeColor : fillColor);
            }
            canvas.drawRoundRect(bounds, cornerRadius,
                    cornerRadius, this.paint);
        }
        // Clearing the gradient keeps it from tinting the text.
        this.paint.setShader(null);
        this.paint.setColor(textColor);
        this.paint.setStyle(Paint.Style.FILL);
        // The text starts at the rectangle's left edge plus padding.
        canvas.drawText(text, start, end, x + padding + margin + strokeWidth, baseline, this.paint);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Measured with the tag's own paint, not the line's. fm is left alone, so the line keeps
        // the height of the surrounding text. Text 60 px wide with padding 2, stroke 1 and no
        // margin or inset gives 60+4+2 = 66.
        textWidth = this.paint.measureText(text, start, end);
        width = (int) (textWidth + leftInset + margin + padding * 2 + strokeWidth * 2);
        return width;
    }

    /**
     * Private, so build is the only caller and it passes the builder itself. The builder's
     * backgroundColor becomes textColor, and its borderWidth becomes the corner radius.
     */
    private RoundedTagSpan(Builder builder) {
        if (builder != null) {
            textColor = builder.backgroundColor;
            strokeColor = builder.strokeColor;
            fillColor = builder.fillColor;
            gradientStart = builder.gradientStart;
            gradientEnd = builder.gradientEnd;
            cornerRadius = ScreenUtils.getInstance().dpToPx(builder.borderWidth);
            textSize = DisplayUtil.getInstance().spToPx(builder.textSize);
            strokeWidth = ScreenUtils.getInstance().dpToPx(builder.strokeWidth);
            useFullMetrics = builder.useFullMetrics;
            leftInset = ScreenUtils.getInstance().dpToPx(builder.leftInset);
            margin = ScreenUtils.getInstance().dpToPx(builder.margin);
            padding = ScreenUtils.getInstance().dpToPx(builder.padding);
            verticalPadding = ScreenUtils.getInstance().dpToPx(builder.verticalPadding);
            style = builder.style;
        }
        paint = new Paint();
        paint.setColor(strokeColor);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(style);
        paint.setTextSize(textSize);
    }

    /**
     * Sizes stay in dp and text size in sp until the constructor converts them; colours left at -1
     * count as unset.
     */
    public static class Builder {
        private int backgroundColor = Color.BLACK;
        private int borderWidth = 2;
        private int strokeColor = Color.BLACK;
        private int gradientStart = -1;
        private int gradientEnd = -1;
        private int fillColor = -1;
        private float textSize = 12;
        private boolean useFullMetrics = true;
        private float strokeWidth = .5f;
        private int leftInset = 0;
        private int verticalPadding = 1;
        private int padding = 1;
        private int margin = 0;

        public Paint.Style style = Paint.Style.STROKE;

        public Builder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder setTextSize(float textSize) {
            this.textSize = textSize;
            return this;
        }

        public RoundedTagSpan build() {
            // FILL without a fill colour falls back to the stroke colour.
            if (style == Paint.Style.FILL) {
                if (fillColor == -1) {
                    fillColor = strokeColor;
                }
            }
            return new RoundedTagSpan(this);
        }

        public Builder setGradientEnd(int gradientEnd) {
            this.gradientEnd = gradientEnd;
            return this;
        }

        public Builder setStrokeColor(int strokeColor) {
            this.strokeColor = strokeColor;
            return this;
        }

        public Builder setUseFullMetrics(boolean useFullMetrics) {
            this.useFullMetrics = useFullMetrics;
            return this;
        }

        public Builder setMargin(int margin) {
            this.margin = margin;
            return this;
        }

        public Builder setLeftInset(int inset) {
            this.leftInset = inset;
            return this;
        }

        public Builder setPadding(int padding) {
            this.padding = padding;
            return this;
        }

        public Builder setVerticalPadding(int verticalPadding) {
            this.verticalPadding = verticalPadding;
            return this;
        }

        public Builder setBorderWidth(int width) {
            this.borderWidth = width;
            return this;
        }

        public Builder setFillColor(int fillColor) {
            this.fillColor = fillColor;
            return this;
        }

        public Builder setGradientStart(int gradientStart) {
            this.gradientStart = gradientStart;
            return this;
        }

        public Builder setStrokeWidth(float strokeWidth) {
            this.strokeWidth = strokeWidth;
            return this;
        }

        public Builder setStyle(Paint.Style style) {
            this.style = style;
            return this;
        }
    }
}
