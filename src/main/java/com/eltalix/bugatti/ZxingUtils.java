/*
 * Builds QR code bitmaps with ZXing's QRCodeWriter. The text is encoded as UTF-8 into a bit
 * matrix. Each matrix cell becomes one pixel: the foreground colour where the cell is set, the
 * background colour otherwise.
 */
package com.eltalix.bugatti;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class ZxingUtils {

    public static Bitmap createQrCode(String content, int widthPix, int heightPix, int backgroundColor, int color) {
        return createQrCodeWithMargin(content, widthPix, heightPix, backgroundColor, color, -1);
    }

    /**
     * @param content  The text to encode.
     * @param margin   The quiet zone size, or -1 for the encoder's default.
     * @return the QR code bitmap, or null if the content is empty or cannot be encoded
     */
    public static Bitmap createQrCodeWithMargin(String content, int widthPix, int heightPix, int backgroundColor, int color, int margin) {
        try {
            if (content == null || "".equals(content)) {
                return null;
            }

            // 配置参数
            Hashtable hs = new Hashtable();
            hs.put(EncodeHintType.CHARACTER_SET, "utf-8");
            if (margin != -1) {
                hs.put(EncodeHintType.MARGIN, margin);
            }

            // 图像数据转换，使用了矩阵转换
            QRCodeWriter writer = new QRCodeWriter();
            // The bitmap takes the matrix's own size rather than widthPix and heightPix, because
            // the encoder can return a larger matrix when the code needs more modules.
            BitMatrix bitMatrix = writer.encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hs);
            int[] pixels = null;
            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            pixels = new int[width * height];
            // 下面这里按照二维码的算法，逐个生成二维码的图片，
            // 两个for循环是图片横列扫描的结果
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Row-major index: cell (x, y) lands at y*width+x. For example, x=3, y=2 in a
                    // 250-wide matrix goes to 503.
                    if (bitMatrix.get(x, y))
                        pixels[y * width + x] = color;
                    else pixels[y * width + x] = backgroundColor;
                }
            }

            // 生成二维码图片的格式
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // The stride equals width because the array has no padding between rows.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

}
