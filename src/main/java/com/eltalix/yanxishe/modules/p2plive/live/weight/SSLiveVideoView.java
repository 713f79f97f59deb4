/*
 * Behaves exactly like SupVideoView: releasePlayer and onPlayError only call the parent, and every
 * constructor passes its arguments straight up. Any change to playback or error handling therefore
 * belongs in these overrides.
 */
package com.eltalix.yanxishe.modules.p2plive.live.weight;

import android.content.Context;
import android.util.AttributeSet;

import com.eltalix.yanxishe.modules.course.mediaplay.widget.SupVideoView;

public class SSLiveVideoView extends SupVideoView {

    public SSLiveVideoView(Context context) {
        super(context);
    }

    @Override
    public void releasePlayer() {
        super.releasePlayer();
    }

    @Override
    public void onPlayError(int error, String subError) {
        super.onPlayError(error, subError);
    }

    public SSLiveVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SSLiveVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
