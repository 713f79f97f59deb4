/*
 * Works out display sizes and prepares local bitmaps. The size helpers scale a 15 dp base, or
 * given dp sizes, by factors read from the url's _hd_height_scale and _hd_scale query parameters,
 * and fall back to defaults when those are missing or unparseable. compressBitmap reads the EXIF
 * orientation, rotates the bitmap upright, then shrinks it to the screen width, recycling each
 * input it replaces.
 */
package com.eltalix.yanxishe.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.text.TextUtils;

import app.common.ScreenUtils;
import app.http.UriUtils2;

public class ImageSizeUtils {
    /**
     * Returns {mValue × width, width}, where width is 15 dp in pixels times ratio. At density 2,
     * ratio 2 and mValue 1.5, that is {90, 60}.
     */
    public static float[] computeRatioSize(float ratio, float mValue) {
        float width = ScreenUtils.getInstance().dpToPx(15F) * ratio;
        return new float[]{mValue * width, width};
    }

    public static float[] computeHdSize(String url, int defaultWidth, int defaultHeight) {
        float width = ScreenUtils.getInstance().dpToPx(defaultWidth);
        float height = ScreenUtils.getInstance().dpToPx(defaultHeight);
        float contentBase = ScreenUtils.getInstance().dpToPx(15);
        float resultHeight;
        if (TextUtils.isEmpty(url)) {
            resultHeight = height;
            return new float[]{width, resultHeight};
        } else {
            Uri uri = Uri.parse(url);

            String heightScaleParam = UriUtils2.getQueryParam(uri, "_hd_height_scale");
            String scaleParam = UriUtils2.getQueryParam(uri, "_hd_scale");

            // Both parameters are parsed before either is used, so if one is missing
            // (parseFloat(null) throws) or malformed, the default sizes stay. At density 3 with
            // _hd_height_scale=4 and _hd_scale=1.5, height is 45 × 4 = 180 and width is 1.5 × 180
            // = 270. A non-positive factor leaves its side alone.
            try {
                float material = Float.parseFloat(heightScaleParam);
                float mRatioSize = Float.parseFloat(scaleParam);
                if (material > 0F) {
                    height = contentBase * material;
                }

                if (mRatioSize > 0F) {
                    width = mRatioSize * height;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return new float[]{width, height};
        }
    }

    /**
     * An empty or missing _hd_scale, or one parseFloat rejects, keeps defaultScale.
     */
    public static float getHdScale(String url, float defaultScale) {
        float widthScale = defaultScale;
        Uri uri = Uri.parse(url);
        String scaleParam = UriUtils2.getQueryParam(uri, "_hd_scale");

        try {
            if (!TextUtils.isEmpty(scaleParam)) {
                widthScale = Float.parseFloat(scaleParam);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return widthScale;
    }

    /**
     * EXIF orientation 3, 6 and 8 map to 180, 90 and 270 degrees clockwise. Every other value,
     * including the default 1 for a missing tag, gives 0, as does any read failure.
     */
    public static int getExifRotation(String imageUrl) {
        try {
            ExifInterface e = new ExifInterface(imageUrl);
            int orientation = e.getAttributeInt("Orientation", 1);
            switch (orientation) {
                default:
                    return 0;
                case 3:
                    return 180;
                case 6:
                    return 90;
                case 8:
                    return 270;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public static int[] getImageSize(String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            return new int[]{0, 0};
        } else {
            // Only the header is read, so no pixels are allocated. When the file can't be decoded,
            // BitmapFactory reports -1 for the sizes.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);
            return new int[]{options.outWidth, options.outHeight};
        }
    }

    /**
     * The decoded image of imagePath turned upright by its EXIF rotation and scaled down, keeping
     * its aspect ratio, to at most the screen width. Null in, null out; the input is recycled when
     * a new bitmap is made.
     */
    public static Bitmap compressBitmap(String imagePath, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        return scaleToScreenWidth(rotateBitmapByExif(imagePath, bitmap));
    }

    /**
     * The bitmap scaled down, keeping its aspect ratio, to at most the screen width; the input is
     * recycled when a new bitmap is made.
     */
    public static Bitmap scaleToScreenWidth(Bitmap bitmap) {
        // A non-positive screen width, or a bitmap no wider than the screen, comes back untouched.
        // For 2000×1500 on a 1080-wide screen, height is round(1500 × 1080 / 2000) = 810; Math.max
        // keeps at least one row for very flat images.
        int maxWidth = ScreenUtils.getInstance().getScreenWidth();
        if (bitmap == null || maxWidth <= 0 || bitmap.getWidth() <= maxWidth) {
            return bitmap;
        }
        int height = Math.max(1, Math.round(bitmap.getHeight() * (float) maxWidth / bitmap.getWidth()));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, maxWidth, height, true);
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    public static Bitmap rotateBitmapByExif(String imagePath, Bitmap bitmap) {
        int orientation = getExifRotation(imagePath);
        return rotateBitmap(bitmap, orientation);
    }

    /**
     * orientation is in degrees: 4000×3000 turned by 90 becomes a new 3000×4000 bitmap, and the
     * input is recycled. If createBitmap throws an Exception, the original comes back unrecycled.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int orientation) {
        if (orientation == 0) {
            return bitmap;
        } else {
            try {
                Matrix matrix = new Matrix();
                matrix.postRotate((float) orientation);
                Bitmap temp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                if (temp == null) {
                    temp = bitmap;
                }

                if (bitmap != temp) {
                    bitmap.recycle();
                }

                bitmap = temp;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return bitmap;
        }
    }
}
