package com.eltalix.yanxishe.base;

import android.content.Context;
import android.os.Bundle;

import com.eltalix.template.AbsBaseFragment;
import com.eltalix.yanxishe.modules.course.MediaNotification;
import com.eltalix.yanxishe.modules.course.mediaplay.base.PlayCallback;

import app.audio2.MediaControlCallback;
import app.audio2.MediaStatusUtils;

/**
 * Base of the video player fragments (training courses and knowledge videos), the fragment form of
 * BaseVideoPlayActivity: while the fragment lives it is bound to VideoPlayService, each player
 * callback hands the service the fragment's current media data, and the notification's buttons
 * come back to the fragment's MediaControlCallback methods.
 */
public abstract class BaseVideoPlayFragment extends AbsBaseFragment implements MediaControlCallback, PlayCallback, VideoPlayLink.Host {

    private final VideoPlayLink playLink = new VideoPlayLink(this);
    private Context boundContext;

    public abstract boolean isMediaPlaying();

    public abstract MediaNotification.MediaData getMediaData();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boundContext = requireContext().getApplicationContext();
        playLink.bind(boundContext);
    }

    @Override
    public void onDestroy() {
        if (boundContext != null) {
            playLink.unbind(boundContext);
            boundContext = null;
        }
        super.onDestroy();
    }

    @Override
    public long getMediaCurrentPosition() {
        return MediaStatusUtils.getMediaPosition(this);
    }

    @Override
    public void onPlayCallBackStart(boolean isOnLine) {
        playLink.notifyPlayStart(isOnLine);
    }

    @Override
    public void onPlayCallBackEnd(boolean isOnLine) {
        playLink.notifyPlayEnd(isOnLine);
    }

    @Override
    public void onPlayCallBackPause() {
        playLink.notifyPlayPause();
    }

    @Override
    public void onPlayCallBackRelease(int index) {
        playLink.notifyPlayRelease(index);
    }
}
