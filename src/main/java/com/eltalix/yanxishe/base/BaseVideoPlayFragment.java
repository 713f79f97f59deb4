package com.eltalix.yanxishe.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.eltalix.template.AbsBaseFragment;
import com.eltalix.yanxishe.modules.course.MediaBroadcaseReceiver;
import com.eltalix.yanxishe.modules.course.MediaNotification;
import com.eltalix.yanxishe.modules.course.mediaplay.base.PlayCallback;
import com.eltalix.yanxishe.modules.course.service.VideoPlayService;

import app.audio2.MediaControlCallback;
import app.audio2.MediaStatusUtils;

/**
 * Base of the video player fragments (training courses and knowledge videos), the fragment form of
 * BaseVideoPlayActivity: while the fragment lives it is bound to VideoPlayService, each player
 * callback hands the service the fragment's current media data, and the notification's buttons
 * come back to the fragment's MediaControlCallback methods.
 */
public abstract class BaseVideoPlayFragment extends AbsBaseFragment implements MediaControlCallback, PlayCallback {

    private VideoPlayService.VideoPlayBinder playBinder;
    private VideoMediaReceiver mediaReceiver;
    private Context boundContext;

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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boundContext = requireContext().getApplicationContext();
        boundContext.bindService(new Intent(boundContext, VideoPlayService.class), playConnection, Context.BIND_AUTO_CREATE);
        MediaBroadcaseReceiver.register(boundContext, mediaReceiver = new VideoMediaReceiver());
    }

    @Override
    public void onDestroy() {
        if (boundContext != null) {
            MediaBroadcaseReceiver.unregister(boundContext, mediaReceiver);
            mediaReceiver = null;
            if (playBinder != null) {
                playBinder.stopForegroundNotification();
                playBinder = null;
            }
            boundContext.unbindService(playConnection);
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
