package android.support.gif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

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

    public int getWidth() {
        return firstFrame.getWidth();
    }

    public int getHeight() {
        return firstFrame.getHeight();
    }

    /** Only the first frame is decoded here, so the sequence has one frame. */
    public int getFrameCount() {
        return 1;
    }

    public State createState() {
        return new State(this);
    }

    /** The decoding state of one player of the sequence. */
    public static class State {
        private FrameSequence sequence;

        State(FrameSequence sequence) {
            this.sequence = sequence;
        }

        /**
         * Draws the frame into output and answers its display time in ms; the first frame is drawn
         * for every frame number, with no time of its own (0).
         */
        public long getFrame(int frameNr, Bitmap output, int previousFrameNr) {
            new Canvas(output).drawBitmap(sequence.firstFrame, 0, 0, null);
            return 0;
        }

        public void destroy() {
            sequence = null;
        }
    }
}
