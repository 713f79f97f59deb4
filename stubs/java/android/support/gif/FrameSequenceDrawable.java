package android.support.gif;

import android.graphics.drawable.BitmapDrawable;

/**
 * Stand-in for the frame-sequence animation drawable: shows the sequence's first frame.
 */
public class FrameSequenceDrawable extends BitmapDrawable {

    public FrameSequenceDrawable(FrameSequence frameSequence) {
        super(null, frameSequence.getFirstFrame());
    }
}
