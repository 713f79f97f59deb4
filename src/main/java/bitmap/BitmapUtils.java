package bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Scaling and joining of share images.
 */
public class BitmapUtils {

    /**
     * The bitmap scaled to {@code width}, its height in the same proportion.
     */
    public static Bitmap scaleToWidth(Bitmap bitmap, int width) {
        int height = Math.round((float) bitmap.getHeight() * width / bitmap.getWidth());
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * One bitmap holding {@code first} and then {@code second}: below it when {@code vertical},
     * beside it otherwise.
     */
    public static Bitmap mergeBitmaps(Bitmap first, Bitmap second, boolean vertical) {
        int width = vertical ? Math.max(first.getWidth(), second.getWidth()) : first.getWidth() + second.getWidth();
        int height = vertical ? first.getHeight() + second.getHeight() : Math.max(first.getHeight(), second.getHeight());
        Bitmap merged = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(merged);
        canvas.drawBitmap(first, 0, 0, null);
        if (vertical) {
            canvas.drawBitmap(second, 0, first.getHeight(), null);
        } else {
            canvas.drawBitmap(second, first.getWidth(), 0, null);
        }
        return merged;
    }
}
