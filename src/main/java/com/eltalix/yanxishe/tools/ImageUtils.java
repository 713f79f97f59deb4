/*
 * Sizes and orients images: it derives display sizes from scale query parameters in an image URL
 * or from a line count, and reads a local file's dimensions without decoding its pixels. It also
 * rotates a Bitmap by its EXIF orientation. The sizing methods measure in multiples of a 15 dp
 * line, converted to pixels through DisplayUtil.
 */
package com.eltalix.yanxishe.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.text.TextUtils;

import com.eltalix.astonmartin.DisplayUtil;
import com.eltalix.connect.ExceptionCatch;

/**
 * 图片处理
 *
 */

public class ImageUtils {

    /**
     * 根据标签获取合适的展示尺寸
     *
     * @param url
     * @return
     */
    public static float[] getDisplaySize(String url, int defaultWidth, int defaultHeight) {

        // The defaults are given in dp and converted to px. They are returned unchanged when the
        // URL is empty or the scale parameters are missing or not numbers.
        float width = DisplayUtil.getInstance().dpToPx(defaultWidth);
        float height = DisplayUtil.getInstance().dpToPx(defaultHeight);

        float lineWidth = DisplayUtil.getInstance().dpToPx(15.0F);

        if (TextUtils.isEmpty(url)) {
            return new float[]{width, height};
        } else {
            Uri uri = Uri.parse(url);
            String heightStr = ExceptionCatch.getQueryParameterSafe(uri, "_hd_height_scale");
            String widthStr = ExceptionCatch.getQueryParameterSafe(uri, "_hd_scale");

            try {
                // Float.parseFloat throws on null, so if either parameter is absent or invalid
                // both defaults are kept, even when the other parameter is valid.
                float widthScale = Float.parseFloat(widthStr);
                float heightScale = Float.parseFloat(heightStr);
                // Example with a 45 px line: _hd_height_scale=2 and _hd_scale=1.5 give height 90
                // px and width 135 px; a non-positive height scale keeps the default height, which
                // width then scales.
                if (heightScale > 0) {
                    height = lineWidth * heightScale;
                }
                if (widthScale > 0) {
                    width = height * widthScale;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new float[]{width, height};
    }

    /**
     * calculate image width and height  by scale
     * @param lines
     * @param scale
     * @return
     */
    public static float[] calculateScaledSize(float lines, float scale) {
        // Example: 2 lines at scale 1.5 with a 45 px line give height 90 px and width 135 px.
        float lineWidth = DisplayUtil.getInstance().dpToPx(15.0F) * lines;
        float width = scale * lineWidth;
        float height = lineWidth;
        return new float[]{width, height};
    }

    /**
     * 获取exif图片旋转信息
     *
     * @param path
     */
    public static int getExifRotation(String path) {
        ExifInterface exifInterface;
        try {
            // Any failure opening the file, such as a missing path, yields 0 degrees.
            exifInterface = new ExifInterface(path);
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
        int degree = 0;
        // Only the three pure rotations are mapped; flipped or transposed orientations and a
        // missing tag all give 0.
        switch (exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degree = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degree = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degree = 270;
                break;
        }
        return degree;
    }

    /**
     * 获取图片大小尺寸
     *
     * @param path 本地图片路径
     * @return
     */
    public static int[] getImageBounds(String path) {
        if (TextUtils.isEmpty(path)) {
            return new int[]{0, 0};
        }
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds fills outWidth and outHeight from the header without allocating the
        // pixel buffer.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{options.outWidth, options.outHeight};
    }

    /**
     * 旋转图片
     *
     * @param source
     * @return
     */
    public static Bitmap rotateByExif(String imagePath, Bitmap source) {
        int degree = getExifRotation(imagePath);
        return rotateBitmap(source, degree);
    }

    /**
     * 旋转图片
     *
     * @param source
     * @return
     */
    public static Bitmap rotateBitmap(Bitmap source, int degree) {
        // Zero returns the same instance, so callers cannot assume they received a new Bitmap.
        if (degree == 0) {
            return source;
        }
        Bitmap bitmap = null;
        try {
            Matrix m = new Matrix();
            m.postRotate(degree);
            bitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), m,
                    true);
            if (bitmap == null) {
                bitmap = source;
            }

            // The source is recycled once a distinct rotated copy exists, so callers must stop
            // using it unless it was returned. On an exception the original is returned
            // unrecycled.
            if (source != bitmap) {
                source.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
            bitmap = source;
        }
        return bitmap;
    }


}
