package com.eltalix.yanxishe.base;

import android.app.RemoteAction;
import android.os.Bundle;

import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.modules.course.MediaNotification;
import com.eltalix.yanxishe.modules.course.mediaplay.base.PlayCallback;
import com.eltalix.yanxishe.tools.PipActionFactory;

import app.audio2.MediaControlCallback;
import app.audio2.MediaStatusUtils;

import java.util.List;

/**
 * Base of the video screens (replay, offline replay, live). While one is open it is bound to
 * VideoPlayService, which shows the media notification when the app goes to the background: each
 * player callback hands the service the screen's current media data. The notification's and the
 * picture-in-picture window's buttons come back to the screen's MediaControlCallback methods.
 */
public abstract class BaseVideoPlayActivity extends AbsBaseActivity implements MediaControlCallback, PlayCallback, VideoPlayLink.Host {

    private final VideoPlayLink playLink = new VideoPlayLink(this);

    public abstract boolean isMediaPlaying();

    public abstract MediaNotification.MediaData getMediaData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        playLink.bind(this);
    }

    @Override
    protected void onDestroy() {
        playLink.unbind(this);
        super.onDestroy();
    }

    public List<RemoteAction> createPicInPicControllerAction() {
        return PipActionFactory.buildPipActions(this, getMediaData());
    }

    public long getMediaDuration() {
        return MediaStatusUtils.getMediaDuration(this);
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
