package android.support.gif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/**
 * Stand-in for the frame-sequence (animated GIF/WebP) decoder, whose native decoder is not
 * available here: decodes the first frame with BitmapFactory.
 */
public class FrameSequence {

    private final Bitmap firstFrame;

    private FrameSequence(Bitmap firstFrame) {
        this.firstFrame = firstFrame;
    }

    /** Null when the stream holds no image, as the native decoder answers. */
    public static FrameSequence decodeStream(InputStream stream) {
        Bitmap bitmap = BitmapFactory.decodeStream(stream);
        return bitmap == null ? null : new FrameSequence(bitmap);
    }

    Bitmap getFirstFrame() {
        return firstFrame;
    }
}
