/*
 * An image span for rich text that either wraps a supplied bitmap or fetches one by URL through
 * ImageLoaderUtils on first use. Until the image arrives getDrawable returns null, so draw skips.
 * On success the drawable is sized and stored, and the TextView, held only through a
 * WeakReference, is asked to lay out and redraw. getSize widens the line's font metrics to fit the
 * image, centred by default, and draw positions the image to match the chosen alignment.
 */
package com.eltalix.astonmartin.richtext;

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

import com.eltalix.astonmartin.DisplayUtil;
import com.eltalix.bugatti.ImageLoaderUtils;

import java.lang.ref.WeakReference;

/**
 * 富文本中按图片地址加载并显示图片的Span
 */
public class UrlBitmapSpan extends DynamicDrawableSpan {
    private WeakReference<TextView> viewRef;
    private String url;
    private int width = 0;
    private int height = 0;
    private int marginLeft = 0;
    private int marginRight = 0;

    /**
     * 默认是2（居中）
     */
    private int alignment = 2;
    private Drawable drawable;
    private Context context;

    public UrlBitmapSpan(TextView textView, Context pContext, int pWidth, int pHeight, String pUrl) {
        super();
        this.viewRef = new WeakReference<>(textView);
        // Keeps the application context, so the loader callback does not hold on to the caller's
        // context.
        this.context = pContext.getApplicationContext();
        this.width = pWidth;
        this.height = pHeight;
        this.url = pUrl;
    }

    private void loadImage() {
        ImageLoaderUtils.loadBitmap(context, url, new ImageLoaderUtils.ImageLoadListener() {
            @Override
            public void onSuccess(Bitmap resource) {
                drawable = new BitmapDrawable(context.getResources(), resource);
                // With height 0 the image keeps its intrinsic size; otherwise it is scaled to the
                // given width and height. onFail leaves drawable null, so the next getDrawable
                // call starts another load.
                if (height == 0) {
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                } else {
                    drawable.setBounds(0, 0, width, height);
                }
                refreshView();
            }

            @Override
            public void onFail() {

            }
        });
    }

    private void refreshView() {
        if (viewRef != null && viewRef.get() != null) {
            TextView v = viewRef.get();
            v.requestLayout();
            v.invalidate();
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        int transY;
        Paint.FontMetricsInt m = paint.getFontMetricsInt();
        canvas.save();
        // Default centring: (2y + bottom + top) / 2 is the middle of the font box, minus half the
        // image height; e.g. y 100, top -40 and bottom 10 give 85, so a 30 px image is drawn from
        // 70.
        transY = ((y + y + m.bottom + m.top) / 2) - drawable.getBounds().bottom / 2;
        switch (alignment) {
            // ALIGN_BOTTOM sits the image on the line bottom; ALIGN_BASELINE lifts it further by
            // the font descent.
            case ALIGN_BOTTOM:
                transY = bottom - drawable.getBounds().bottom;
                break;
            case ALIGN_BASELINE:
                transY = bottom - drawable.getBounds().bottom - paint.getFontMetricsInt().descent;
                break;
            default:
        }
        // marginLeft shifts only the drawing; marginRight only adds width in getSize.
        canvas.translate(x + marginLeft, transY);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public Drawable getDrawable() {
        // Every call made while no image is present starts a load and returns null.
        if (drawable == null) {
            loadImage();
            return null;
        } else {
            return drawable;
        }
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        int pHeight = this.height;
        int pWidth = this.width;
        // When a non-zero height is given, the drawable is not consulted here, so the size is
        // reserved before the image loads. With height 0 and no image yet, the span is 0 wide.
        if (pHeight == 0 && getDrawable() != null) {
            Rect mBounds = getDrawable().getBounds();
            pHeight = mBounds.height();
            pWidth = mBounds.width();
        }

        if (pWidth == 0 || pHeight == 0) {
            return 0;
        }
        if (fm != null) {
            // In centred mode the text metrics are copied and, when the image is taller, grown
            // equally up and down; e.g. top -40 and bottom 10 span 50, so a 70 px image adds 10 on
            // each side, giving -50 and 20.
            if (alignment == 2) {
                Paint.FontMetricsInt txtFm = paint.getFontMetricsInt();
                int viewTop = txtFm.ascent;
                fm.ascent = viewTop;
                int viewDown = txtFm.descent;
                fm.descent = viewDown;
                int viewTopRange = txtFm.top;
                fm.top = viewTopRange;
                int viewDownRange = txtFm.bottom;
                fm.bottom = viewDownRange;
                int wt = viewDownRange - viewTopRange;
                float heightDelta = (pHeight - wt) / 2f;
                if (heightDelta > 0) {
                    fm.bottom = (int) (viewDownRange + heightDelta);
                    fm.top = (int) (viewTopRange - heightDelta);
                }

                int ht = viewDown - viewTop;
                heightDelta = (pHeight - ht) / 2f;
                if (heightDelta > 0) {
                    fm.descent = (int) (viewDown + heightDelta);
                    fm.ascent = (int) (viewTop - heightDelta);
                }
            } else {
                // Other alignments place the image wholly above the baseline, so the line gets the
                // image height as its ascent and nothing below.
                fm.ascent = -pHeight;
                fm.descent = 0;
                fm.top = fm.ascent;
                fm.bottom = 0;
            }
        }
        return pWidth + marginLeft + marginRight;
    }

    /**
     * Bounds come straight from pWidth and pHeight, so both must be non-zero or getSize returns 0.
     * No TextView is kept, since no load ever happens.
     */
    public UrlBitmapSpan(Context pContext, @NonNull Bitmap pBitmap, int pWidth, int pHeight) {
        super();
        this.context = pContext.getApplicationContext();
        this.width = pWidth;
        this.height = pHeight;
        this.drawable = new BitmapDrawable(context.getResources(), pBitmap);
        drawable.setBounds(0, 0, pWidth, this.height);
    }

    /**
     * 默认2（居中）
     * @param alignment 值为：ALIGN_BOTTOM,ALIGN_BASELINE,2（居中）
     */
    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    public void setMarginRight(int pMarginRight) {
        this.marginRight = DisplayUtil.getInstance().dpToPx(pMarginRight);
    }
}
