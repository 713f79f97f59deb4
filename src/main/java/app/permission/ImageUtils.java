/*
 * Static helpers that composite bitmaps on a Canvas: a snapshot of a view, a poster that extends
 * an image downward with a QR code and a caption, and a copy of an image stamped with a watermark,
 * a date and multi-line text. The poster and watermark methods return a new RGB_565 bitmap, which
 * has no alpha channel, and captureView returns the view's own drawing cache.
 */
package app.permission;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;

public class ImageUtils {
    /**
     * 截取view生成bitmap
     */
    public static Bitmap captureView(View view) {
        // The returned bitmap belongs to the view's drawing cache, which stays enabled afterwards;
        // for a view with zero size it is null.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    /**
     * 生成带有二维码的海报
     */
    public static Bitmap createQrPoster(Bitmap bt, String url, int imgPaddingColor, int desc_text_color) {
        int padding = 40;
        int qrCodeImgSize = 250;
        int maxTextSize = 60;
        // Adds 440 rows below the image. With a 720x1000 source the poster is 720x1440, the image
        // sits at y=40, a 250 px QR code at x=235, y=1050, and the caption baseline at y=1390.
        int minHeight = 400 + padding;
        int imgWidth = bt.getWidth();
        Bitmap newBmp = Bitmap.createBitmap(imgWidth, bt.getHeight() + minHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(newBmp);
        /*
         * 画背景色
         */
        Paint paintBg = new Paint();
        ColorFilter filter = new PorterDuffColorFilter(imgPaddingColor, PorterDuff.Mode.SRC_IN);
        paintBg.setColorFilter(filter);
        canvas.drawBitmap(newBmp, 0, 0, paintBg);
        /**
         * 把原图画上去
         */
        canvas.drawBitmap(bt, 0, padding, null);
        /*
         * 加二维码
         */
        Bitmap qrBitmap = QrCodeEncoder.createQrBitmap(url, qrCodeImgSize, qrCodeImgSize, 0xffffffff,
                0xffd7ad71);
        // If the encoder fails, the poster is returned without the QR code and caption.
        if (qrBitmap == null) {
            return newBmp;
        }
        /*
         * 计算二维码的位置, 水平居中
         */
        int qrCodeY = bt.getHeight() + 10 + padding;
        int qrCodeX = imgWidth / 2 - qrBitmap.getWidth() / 2;
        canvas.drawBitmap(qrBitmap, qrCodeX, qrCodeY, null);

        /*
         * 加文字 长按二维码查看
         */
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(maxTextSize);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(desc_text_color);
        String text = "长按二维码查看";
        /*
         * 计算文字位置, 水平居中
         */
        int textMidX = qrCodeX + qrBitmap.getWidth() / 2;
        int textMidY = qrCodeY + qrBitmap.getHeight() + 90;
        canvas.drawText(text, textMidX, textMidY, paint);
        // The QR pixels are already drawn into the poster, so the temporary bitmap can be freed.
        if (!qrBitmap.isRecycled()) {
            qrBitmap.recycle();
        }
        return newBmp;
    }

    /**
     * 图片加水印
     *
     * @param src      原图
     * @param watermak 水印
     * @param content  文本内容
     * @return 带有水印的图片
     */
    public static Bitmap composeWatermark(Bitmap src, Bitmap watermak, String content, String date) {
        // Positions scale with the source. For 1080x1920 and a 200x100 watermark, the mark sits at
        // (176, 1474) and the date, in 56 px text, at y=710.4. Lines use 37 px text with 18 px
        // gaps, line i at 960+55*i.
        if (src == null) {
            return null;
        }
        int w = src.getWidth();
        int h = src.getHeight();
        Bitmap newb = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);//创建一个新的和SRC长度宽度一样的位图
        Canvas cv = new Canvas(newb);
        cv.drawBitmap(src, 0, 0, null);//在 0，0坐标开始画入src  
        cv.drawBitmap(watermak, ((int) ((w - watermak.getWidth()) * 0.2)), ((int) ((h - watermak.getHeight()) * 0.81)), null);//画入水印
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(w / 19);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.BLACK);
        cv.drawText(date, w / 2, (float) (0.37 * h), textPaint);
        // Splits on newline characters; trailing empty lines are dropped by String.split.
        String[] lines = content.split("\\n");

        int size = w / 29;
        int padding = (int) (0.5 * size);
        for (int i = 0; i < lines.length; i++) {
            textPaint.setTextSize(size);
            cv.drawText(lines[i], w / 2, (float) (0.5 * h) + (padding * i + size * i), textPaint);
        }
        return newb;
    }


}
