/*
 * Static helpers for the practice editor. They remove inline image spans and line breaks from
 * editor text, remove whitespace, turn any Drawable into a Bitmap and encode a Bitmap as PNG
 * Base64 text. Thin wrappers also decode a drawable resource and read the clock in milliseconds.
 * The helpers share no state.
 */
package com.eltalix.yanxishe.modules.practice.utils;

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

public final class PracticeEditStyleUtil {

    public static Bitmap loadBitmapResource(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    public static long nowMillis() {
        return System.currentTimeMillis();
    }

    /**
     * editable is the same object as text, so the caller's builder loses its image spans in place.
     * Only the returned string also loses "\n". For example, "ab", an image span, a newline and
     * "c" give "abc".
     */
    public static String stripImageSpans(SpannableStringBuilder text) {

        if (TextUtils.isEmpty(text)) {
            return text.toString();
        }

        SpannableStringBuilder editable = text;
        ImageSpan[] imageSpans = text.getSpans(0, text.length(), ImageSpan.class);
        if (imageSpans != null) {
            for (ImageSpan span : imageSpans) {
                editable.replace(editable.getSpanStart(span), editable.getSpanEnd(span), "");
            }
        }
        return editable.toString().replaceAll("\n", "");
    }

    public static String removeWhitespace(String originContent) {
        if (originContent == null) {
            return "";
        }
        // \s* matches every whitespace run, empty matches included, so the other alternatives add
        // nothing. Every whitespace character is removed: " a\tb\n" becomes "ab".
        Pattern pattern = Pattern.compile("\\s*|\t|\r|\n");
        Matcher matcher = pattern.matcher(originContent);
        return matcher.replaceAll("");
    }

    public static String encodeBitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument has no effect. NO_WRAP keeps the Base64 output
        // on a single line.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        return android.util.Base64.encodeToString(byteArray, Base64.NO_WRAP);
    }


    public static Bitmap drawableToBitmap(Drawable drawable) {

        // A BitmapDrawable's own bitmap is returned directly instead of drawing a new one.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        // Drawables with no intrinsic size, such as a ColorDrawable reporting -1, fall back to 1
        // px, because createBitmap rejects sizes of zero or less.
        int width = drawable.getIntrinsicWidth();
        if (width <= 0) {
            width =1;
        }
        int height = drawable.getIntrinsicHeight();
        if (height <= 0) {
            height = 1;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        // Bounds equal to the canvas make the drawable fill the whole bitmap.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }


}
