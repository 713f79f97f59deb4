package com.eltalix.bugatti;

import android.graphics.Bitmap;

/**
 * The QR codes of {@link ZxingUtils} under the name and forms the older generation's files use.
 */
public class QrCodeGenerator extends ZxingUtils {

    public static Bitmap generate(String content, int width, int height, int backgroundColor, int color) {
        return createQrCode(content, width, height, backgroundColor, color);
    }

    public static Bitmap createQrCode(String content, int width, int height, int backgroundColor, int color, int margin) {
        return createQrCodeWithMargin(content, width, height, backgroundColor, color, margin);
    }
}
