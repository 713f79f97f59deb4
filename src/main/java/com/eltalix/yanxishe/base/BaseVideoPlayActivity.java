package com.eltalix.yanxishe.base;

import android.app.RemoteAction;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.modules.course.MediaBroadcaseReceiver;
import com.eltalix.yanxishe.modules.course.MediaNotification;
import com.eltalix.yanxishe.modules.course.mediaplay.base.PlayCallback;
import com.eltalix.yanxishe.modules.course.service.VideoPlayService;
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
public abstract class BaseVideoPlayActivity extends AbsBaseActivity implements MediaControlCallback, PlayCallback {

    private VideoPlayService.VideoPlayBinder playBinder;
    private VideoMediaReceiver mediaReceiver;

    private final ServiceConnection playConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            playBinder = (VideoPlayService.VideoPlayBinder) service;
            playBinder.setMediaData(getMediaData());
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            playBinder = null;
        }
    };

    public abstract boolean isMediaPlaying();

    public abstract MediaNotification.MediaData getMediaData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindService(new Intent(this, VideoPlayService.class), playConnection, Context.BIND_AUTO_CREATE);
        MediaBroadcaseReceiver.register(this, mediaReceiver = new VideoMediaReceiver());
    }

    @Override
    protected void onDestroy() {
        MediaBroadcaseReceiver.unregister(this, mediaReceiver);
        mediaReceiver = null;
        if (playBinder != null) {
            playBinder.stopForegroundNotification();
            playBinder = null;
        }
        unbindService(playConnection);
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
        if (playBinder != null) {
            playBinder.setMediaData(getMediaData());
            playBinder.notifyPlayStart(isOnLine);
        }
    }

    @Override
    public void onPlayCallBackEnd(boolean isOnLine) {
        if (playBinder != null) {
            playBinder.setMediaData(getMediaData());
            playBinder.notifyPlayEnd(isOnLine);
        }
    }

    @Override
    public void onPlayCallBackPause() {
        if (playBinder != null) {
            playBinder.setMediaData(getMediaData());
            playBinder.notifyPlayPause();
        }
    }

    @Override
    public void onPlayCallBackRelease(int index) {
        if (playBinder != null) {
            playBinder.setMediaData(getMediaData());
            playBinder.notifyPlayRelease(index);
        }
    }

    /**
     * Takes the video buttons only; the audio player's buttons belong to AudioPlayerService.
     */
    private class VideoMediaReceiver extends MediaBroadcaseReceiver {

        @Override
        protected void onPause() {
            onMediaPause();
        }

        @Override
        protected void onPlay() {
            onMediaPlay();
        }

        @Override
        protected void onStop() {
            onMediaRelease();
        }

        @Override
        protected void onNext() {
            onMediaNext();
        }

        @Override
        protected void onPrevious() {
            onMediaPrev();
        }

        @Override
        protected boolean isPlaying() {
            return isMediaPlaying();
        }

        @Override
        protected boolean isValidSource(boolean isAudio) {
            return !isAudio;
        }
    }
}
