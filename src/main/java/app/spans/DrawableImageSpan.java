/*
 * Places an image inline in text, either from a bitmap given up front or from a URL loaded on
 * demand. getDrawable starts the load while nothing is held; when the bitmap arrives it is sized
 * to the requested width and height, and the weakly held TextView is re-laid-out and redrawn so
 * getSize and draw run again with the image. getSize reserves horizontal room and adjusts the line
 * metrics for the alignment, and draw positions the image to match.
 */
package app.spans;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

import app.common.ScreenUtils;
import app.permission.ImageLoader2;

/**
 * 异步加载Span
 */
public class DrawableImageSpan extends DynamicDrawableSpan {
    /**
     * Weak, so the span does not keep the TextView alive; the bitmap constructor leaves it null,
     * and invalidateView then does nothing.
     */
    private WeakReference<TextView> viewRef;
    private Drawable drawable;
    private Context context;
    private int leftMargin;
    private int rightMargin;
    /**
     * In draw, any value other than ALIGN_BOTTOM or ALIGN_BASELINE centres the image on the text;
     * getSize checks for 2 specifically before it applies the centred metrics.
     */
    private int alignment = 2;

    /**
     * 图片要显示的宽度
     */
    private int width;

    /**
     * 图片要显示的高度
     */
    private int height;

    private String imageUrl;

    private void loadImage() {
        ImageLoader2.loadBitmapAsync(context, imageUrl, new ImageLoader2.ImageCallback() {
            // A failed load leaves drawable null, so draw skips the image, while getSize still
            // reserves space when a width and height were given.
            @Override
            public void onFail() {
            }

            @Override
            public void onBitmapReady(Bitmap bitmap) {
                drawable = new BitmapDrawable(context.getResources(), bitmap);
                drawable.setBounds(0, 0, width, height);
                invalidateView();
            }
        });
    }

    private void invalidateView() {
        if (viewRef != null && viewRef.get() != null) {
            TextView tv = viewRef.get();
            tv.requestLayout();
            tv.invalidate();
        }
    }

    public DrawableImageSpan(Context context, @NonNull Bitmap bitmap, int width, int height) {
        this.context = context.getApplicationContext();
        this.width = width;
        this.height = height;
        drawable = new BitmapDrawable(this.context.getResources(), bitmap);
        drawable.setBounds(0, 0, this.width, this.height);
    }

    public DrawableImageSpan(TextView view, Context context, int width, int height, String imageUrl) {
        viewRef = new WeakReference<>(view);
        this.context = context.getApplicationContext();
        this.width = width;
        this.height = height;
        this.imageUrl = imageUrl;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        if (getDrawable() == null) {
            return;
        }

        Drawable b = getDrawable();

        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        canvas.save();
        // Default centring puts the image's middle at the midpoint of the text's top and bottom.
        // With baseline y 100, top -40, bottom 10 and a 30 px image: (10+200-40)/2 = 85, and 85-15
        // = 70.
        int transY = (fm.bottom + y + y + fm.top) / 2 - b.getBounds().bottom / 2;

        if (alignment == ALIGN_BOTTOM) {
            transY = bottom - b.getBounds().bottom;
        } else if (alignment == ALIGN_BASELINE) {
            transY = bottom - b.getBounds().bottom;
            transY -= paint.getFontMetricsInt().descent;
        }

        canvas.translate(x + leftMargin, transY);

        b.draw(canvas);
        canvas.restore();
    }

    @Override
    public Drawable getDrawable() {
        // Each call made while no drawable is held starts another async load and returns null, so
        // callers must handle null.
        if (drawable == null) {
            loadImage();
            return null;
        }
        return drawable;
    }


    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        int drawHeight = height;
        int drawWidth = width;

        // With no height given, the loaded drawable's intrinsic size replaces both requested
        // sizes, and its bounds are reset to that size.
        if (drawHeight == 0 && getDrawable() != null) {
            Drawable d = getDrawable();
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            Rect bounds = d.getBounds();
            drawHeight = bounds.height();
            drawWidth = bounds.width();
        }

        // Returns width 0 and leaves fm untouched when either size is still 0.
        if (drawWidth != 0 && drawHeight != 0) {
            if (fm != null) {
                if (alignment == 2) {
                    // Centred: widen the line metrics so the image fits around the text centre
                    Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
                    int ttop = fontMetricsInt.top;
                    int tbottom = fontMetricsInt.bottom;
                    int tdescent = fontMetricsInt.descent;
                    int tascent = fontMetricsInt.ascent;

                    fm.ascent = tascent;
                    fm.descent = tdescent;
                    fm.top = ttop;
                    fm.bottom = tbottom;

                    int fontHeight = tbottom - ttop;

                    int imageHeight = drawHeight;

                    // Top and bottom grow evenly by half the surplus: top -50 and bottom 14 give a
                    // 64 px font, so an 80 px image adds 8 and makes them -58 and 22.
                    float d1 = (imageHeight - fontHeight) / 2.00f;

                    if (d1 > 0) {
                        fm.bottom = (int) (tbottom + d1);
                        fm.top = (int) (ttop - d1);
                    }

                    // The same widening is applied to ascent and descent, which sit inside top and
                    // bottom.
                    fontHeight = tdescent - tascent;

                    float d2 = (imageHeight - fontHeight) / 2.00f;

                    if (d2 > 0) {
                        fm.descent = (int) (tdescent + d2);
                        fm.ascent = (int) (tascent - d2);
                    }
                } else {
                    // Other alignments stand the whole image above the baseline.
                    fm.ascent = -drawHeight;
                    fm.descent = 0;
                    fm.top = fm.ascent;
                    fm.bottom = 0;
                }

            }
            return drawWidth + leftMargin + rightMargin;
        }
        return 0;
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    public void setRightMargin(int rightMargin) {
        // Only the right margin is converted from dp; width and height are used as given.
        this.rightMargin = ScreenUtils.getInstance().dpToPx(rightMargin);
    }
}
