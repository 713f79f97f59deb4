/*
 * Static helpers that build bitmaps by drawing onto a Canvas. They composite a background with an
 * icon and centred text, stack a picture above a QR code from ZxingUtils and a caption, round
 * corners, or capture a view. Layout positions are fractions of the output size or fixed pixel
 * offsets.
 */
package com.eltalix.bugatti;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;

public class HDImageUtils {

    public static Bitmap composePoster(Bitmap bgImage, Bitmap iconImage, String hints, String tip) {
        if (bgImage == null) {
            return null;
        }
        int w = bgImage.getWidth();
        int h = bgImage.getHeight();
        // The output is the background's size in RGB_565, which has no alpha channel.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);

        canvas.drawBitmap(bgImage, 0, 0, null);
        // The icon's left edge sits 20% into the free horizontal space and its top 81% down the
        // free vertical space. For example, w=1000 with a 200 px icon gives x=160.
        double iconPaddingW = (w - iconImage.getWidth()) * 0.2;
        double iconPaddingH = (h - iconImage.getHeight()) * 0.81;
        canvas.drawBitmap(iconImage, (int) iconPaddingW, (int) iconPaddingH, null);

        Paint tipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Integer division: a 1000 px wide poster gets a 52 px title here and 34 px hint lines
        // below.
        tipPaint.setTextSize(w / 19);
        tipPaint.setTextAlign(Paint.Align.CENTER);
        tipPaint.setColor(Color.BLACK);

        canvas.drawText(tip, w / 2, (float) (h * 0.37), tipPaint);

        String[] temp = hints.split("\\n");
        int tipsTextSize = w / 29;
        // Line j's baseline is h*0.5 + j*(size + half size). With size 34 the step is 34+17 = 51
        // px per line.
        int textSpace = (int) (tipsTextSize * 0.5);
        for (int j = 0; j < temp.length; j++) {
            tipPaint.setTextSize(tipsTextSize);
            canvas.drawText(temp[j], w / 2, (float) (h * 0.50) + (tipsTextSize * j + textSpace * j), tipPaint);
        }
        return bitmap;
    }

    public static Bitmap captureView(View view) {
        // The view's drawing cache is left enabled after this call.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    public static Bitmap createQrPoster(Bitmap vx_code, String qrContent, int bgColor, int textColor) {
        Bitmap poster;
        int maxWidth = vx_code.getWidth();
        // The height leaves 40 px above the picture and 400 px below it for the QR code and the
        // caption.
        poster = Bitmap.createBitmap(maxWidth, vx_code.getHeight() + 400 + 40, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(poster);
        Paint bgPaint = new Paint();
        bgPaint.setColorFilter(new PorterDuffColorFilter(bgColor, PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(poster, 0, 0, bgPaint);
        int topPadding = 40;

        canvas.drawBitmap(vx_code, 0, topPadding, null);
        Bitmap wechartCode = ZxingUtils.createQrCode(qrContent, 250, 250, -1, -2642575);
        if (wechartCode == null) {
            return poster;
        }
        int qrPadding = 10;
        // The QR code is centred horizontally, 10 px below the picture.
        canvas.drawBitmap(wechartCode, maxWidth / 2 - (wechartCode.getWidth() / 2), topPadding + vx_code.getHeight() + qrPadding, null);
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(60);
        textPaint.setTextAlign(Paint.Align.CENTER);

        textPaint.setColor(textColor);
        int textPadding = 90;
        canvas.drawText("长按二维码查看", maxWidth / 2, topPadding + vx_code.getHeight() + qrPadding + wechartCode.getHeight() + textPadding, textPaint);
        if (!wechartCode.isRecycled()) {
            // The QR bitmap is only needed for drawing, so it is recycled once it has been painted
            // onto the poster.
            wechartCode.recycle();
        }
        return poster;
    }

    /**
     * A copy of the bitmap with its corners rounded (radius 20 px, the outside left transparent);
     * the input is recycled.
     */
    public static Bitmap GetRoundedCornerBitmap(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(rect, 20, 20, paint);
        // The rounded rectangle drawn first is the mask. SRC_IN then keeps bitmap pixels only
        // where that mask is opaque.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        bitmap.recycle();
        return output;
    }
}
