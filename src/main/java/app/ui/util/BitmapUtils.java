/*
 * Static helpers for bitmaps and spannable text: decoding a resource, stripping image spans and
 * newlines, removing whitespace, encoding a bitmap as Base64 PNG, and rendering any Drawable into
 * a Bitmap. The methods share no state and do not call one another.
 */
package app.ui.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 图片与文本处理工具
 */

public final class BitmapUtils {

    public static Bitmap decodeResource(Context context, int resourceId) {
        return BitmapFactory.decodeResource(context.getResources(), resourceId);
    }

    /**
     * Edits the builder passed in, so the caller's text also loses its image spans.
     */
    public static String toPlainText(SpannableStringBuilder spannableStringBuilder) {
        if (!TextUtils.isEmpty(spannableStringBuilder)) {
            int len = spannableStringBuilder.length();
            ImageSpan[] imageSpans = spannableStringBuilder.getSpans(0, len, ImageSpan.class);
            if (imageSpans != null) {
                for (ImageSpan imageSpan : imageSpans) {
                    // Positions are read again for each span, because deleting earlier span text
                    // shifts the offsets of later ones.
                    int startSpan = spannableStringBuilder.getSpanStart(imageSpan);
                    int endSpan = spannableStringBuilder.getSpanEnd(imageSpan);
                    spannableStringBuilder.replace(startSpan, endSpan, "");
                }
            }
            // Example: "a" + an image span + "\nb" becomes "ab".
            return spannableStringBuilder.toString().replaceAll("\n", "");
        }
        // Reached when the builder is empty, returning an empty string.
        return spannableStringBuilder.toString();
    }

    public static String removeWhitespace(String content) {
        String contentAftrerDelete = "";
        if (content != null) {
            // Every whitespace character goes, so "a b\tc\n" becomes "abc"; null input yields an
            // empty string rather than null.
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(content);
            contentAftrerDelete = m.replaceAll("");
        }
        return contentAftrerDelete;
    }

    public static String toBase64(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect; NO_WRAP keeps the Base64
        // output on a single line.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] appicon = baos.toByteArray();
        return Base64.encodeToString(appicon, Base64.NO_WRAP);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            // Returns the drawable's own bitmap, not a new one, so drawing on the result changes
            // the drawable too.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size, such as a ColorDrawable reporting -1, are drawn
        // into a 1x1 bitmap, because createBitmap rejects zero or negative sizes.
        int w = drawable.getIntrinsicWidth();
        if (w <= 0) {
            w = 1;
        }
        int h = drawable.getIntrinsicHeight();
        if (h <= 0) {
            h = 1;
        }
        final Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

}
