/*
 * The host calls bind when it is created and unbind when it is destroyed, with the same Context
 * both times, because the service connection and the receiver are registered on that Context. The
 * binder field stays null until the service connects, and again after unbind or a disconnect.
 * While it is null, player events are dropped. Each event first hands the service the host's
 * current media data, then the event itself.
 */
package com.eltalix.yanxishe.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.eltalix.yanxishe.modules.course.MediaBroadcaseReceiver;
import com.eltalix.yanxishe.modules.course.MediaNotification;
import com.eltalix.yanxishe.modules.course.service.VideoPlayService;

import app.audio2.MediaControlCallback;

/**
 * A video screen's (activity or fragment) link to VideoPlayService, which shows the media
 * notification when the app goes to the background: each player callback hands the service the
 * screen's current media data, and the notification's buttons come back to the screen's
 * MediaControlCallback methods.
 */
final class VideoPlayLink {

    interface Host extends MediaControlCallback {
        boolean isMediaPlaying();

        MediaNotification.MediaData getMediaData();
    }

    private final Host host;
    private VideoPlayService.VideoPlayBinder playBinder;
    private VideoMediaReceiver mediaReceiver;

    /**
     * As soon as the service connects it gets the host's current media data, so the notification
     * has data before any player event arrives.
     */
    private final ServiceConnection playConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            playBinder = (VideoPlayService.VideoPlayBinder) service;
            playBinder.setMediaData(host.getMediaData());
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            playBinder = null;
        }
    };

    VideoPlayLink(Host host) {
        this.host = host;
    }

    void bind(Context context) {
        context.bindService(new Intent(context, VideoPlayService.class), playConnection, Context.BIND_AUTO_CREATE);
        MediaBroadcaseReceiver.register(context, mediaReceiver = new VideoMediaReceiver());
    }

    /**
     * The receiver is unregistered first. The foreground notification is stopped only while the
     * service is still connected. unbindService runs in either case.
     */
    void unbind(Context context) {
        MediaBroadcaseReceiver.unregister(context, mediaReceiver);
        mediaReceiver = null;
        if (playBinder != null) {
            playBinder.stopForegroundNotification();
            playBinder = null;
        }
        context.unbindService(playConnection);
    }

    /**
     * Each notify method does nothing until the service connects. The media data goes before the
     * event so the notification shows what is playing now.
     */
    void notifyPlayStart(boolean isOnLine) {
        if (playBinder != null) {
            playBinder.setMediaData(host.getMediaData());
            playBinder.notifyPlayStart(isOnLine);
        }
    }

    void notifyPlayEnd(boolean isOnLine) {
        if (playBinder != null) {
            playBinder.setMediaData(host.getMediaData());
            playBinder.notifyPlayEnd(isOnLine);
        }
    }

    void notifyPlayPause() {
        if (playBinder != null) {
            playBinder.setMediaData(host.getMediaData());
            playBinder.notifyPlayPause();
        }
    }

    void notifyPlayRelease(int index) {
        if (playBinder != null) {
            playBinder.setMediaData(host.getMediaData());
            playBinder.notifyPlayRelease(index);
        }
    }

    /**
     * Takes the video buttons only; the audio player's buttons belong to AudioPlayerService.
     */
    private class VideoMediaReceiver extends MediaBroadcaseReceiver {

        @Override
        protected void onPause() {
            host.onMediaPause();
        }

        @Override
        protected void onPlay() {
            host.onMediaPlay();
        }

        /**
         * The notification's stop button releases the host's player (onMediaRelease), not just a
         * pause.
         */
        @Override
        protected void onStop() {
            host.onMediaRelease();
        }

        @Override
        protected void onNext() {
            host.onMediaNext();
        }

        @Override
        protected void onPrevious() {
            host.onMediaPrev();
        }

        /**
         * The receiver asks the host, so the play or pause button follows the host's own playing
         * state.
         */
        @Override
        protected boolean isPlaying() {
            return host.isMediaPlaying();
        }

        /**
         * When isAudio is true this returns false, so an audio notification's buttons never reach
         * the video host.
         */
        @Override
        protected boolean isValidSource(boolean isAudio) {
            return !isAudio;
        }
    }
}
