/*
 * Turns a text string into an Android bitmap of a QR code. ZXing's QRCodeWriter encodes the text
 * into a BitMatrix. Each set module is painted in the foreground color and each clear one in the
 * background color, and the pixels are copied into an ARGB_8888 bitmap. Null or empty input and
 * encoding failures both yield null.
 */
package app.permission;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;
import java.util.Map;

public class QrCodeEncoder {

    public static Bitmap createQrBitmap(String content, int widthPix, int heightPix, int bgColor, int color) {
        // Passing -1 means no MARGIN hint is set, so ZXing's default quiet zone is used.
        return createQrBitmapWithMargin(content, widthPix, heightPix, bgColor, color, -1);
    }

    public static Bitmap createQrBitmapWithMargin(String content, int widthPix, int heightPix, int bgColor, int color, int margin) {
        try {

            if (content == null || "".equals(content)) {
                return null;
            }
            if (content.length() < 1) {
                return null;
            }

            //配置参数
            Map<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
            // Declares UTF-8 so that non-ASCII content is encoded as UTF-8 bytes.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");

            // -1 表示使用默认边距
            if (margin != -1) {
                hints.put(EncodeHintType.MARGIN, margin);
            }

            // 图像数据转换，使用了矩阵转换
            BitMatrix qrCodeMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
            // Sizes are read back from the matrix rather than taken from the arguments, because
            // the writer can return a matrix larger than the requested size.
            int width = qrCodeMatrix.getWidth();
            int height = qrCodeMatrix.getHeight();
            int[] pixels = new int[width * height];
            // 按照二维码的算法，逐个生成二维码的图片，
            // 两个for循环是图片横列扫描的结果
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (qrCodeMatrix.get(x, y)) {
                        // Pixels are stored in row-major order. With width 200, module (3, 1)
                        // lands at 1 * 200 + 3 = 203, which matches the stride of width passed to
                        // setPixels.
                        pixels[y * width + x] = color;
                    } else {
                        pixels[y * width + x] = bgColor;
                    }
                }
            }

            // 生成二维码图片的格式，使用ARGB_8888
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            // An encoding failure is only printed, and control then falls through to return null.
            e.printStackTrace();
        }
        return null;
    }
}
