package android.support.gif;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * Stand-in for the frame-sequence animation drawable: shows the sequence's first frame.
 */
public class FrameSequenceDrawable extends BitmapDrawable {

    /** Where the native drawable takes its frame buffers from and hands them back. */
    public interface BitmapProvider {
        Bitmap acquireBitmap(int minWidth, int minHeight);

        void releaseBitmap(Bitmap bitmap);
    }

    public FrameSequenceDrawable(FrameSequence frameSequence) {
        super(null, frameSequence.getFirstFrame());
    }

    /** The first frame is the sequence's own bitmap, so no buffer is taken from the provider. */
    public FrameSequenceDrawable(FrameSequence frameSequence, BitmapProvider provider) {
        this(frameSequence);
    }

    /** Only the first frame shows: there is no animation to stop. */
    public void stop() {
    }

    /** No buffer was taken from a provider, so none is handed back. */
    public void destroy() {
    }
}
