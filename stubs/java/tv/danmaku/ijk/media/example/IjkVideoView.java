package tv.danmaku.ijk.media.example;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * Stand-in of ijkplayer's sample-app video view (see README): the platform's VideoView, which plays
 * the address it is given and answers position, duration, seek and playing state for
 * widget/PlayController; release(boolean) lets widget/floatview/FloatVideoViewManager free the player.
 */
public class IjkVideoView extends VideoView {

    public IjkVideoView(Context context) {
        super(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void release(boolean clearTargetState) {
        stopPlayback();
    }
}
