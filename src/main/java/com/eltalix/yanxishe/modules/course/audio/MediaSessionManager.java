/*
 * Owns a MediaSessionCompat for background audio and bridges it to an IPlayMediaServiceListener.
 * The session is created lazily by the first metadata update and needs a non-null listener. Until
 * then, and after release, playback-state updates and media-button intents are ignored. Transport
 * commands from the system arrive on the main thread and go to the listener, while metadata and
 * playback state flow the other way. The static helpers accept a null manager and then do nothing.
 */
package com.eltalix.yanxishe.modules.course.audio;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.media.session.MediaButtonReceiver;

import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.bugatti.ImageLoaderUtils;
import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.modules.course.audio.entity.MediaSessionData;

/**
 * @functional 音频后台播放MediaSession管理
 */
public class MediaSessionManager {
    private MediaSessionCompat mediaSession;
    private PlaybackStateCompat playbackState;
    private Handler handler;
    private IPlayMediaServiceListener playbackListener;
    /**
     * Callbacks run through a main-looper Handler, so listener calls happen on the main thread.
     * Each command is forwarded only if a listener exists.
     */
    private MediaSessionCompat.Callback mediaCallback = new MediaSessionCompat
            .Callback() {
        @Override
        public boolean onMediaButtonEvent(Intent mediaButtonEvent) {

            if (null != mediaButtonEvent) {
                KeyEvent event = mediaButtonEvent.getParcelableExtra(Intent
                        .EXTRA_KEY_EVENT);

                if (null != event) {
                    KLog.log("onMediaButtonEvent" + event.toString());
                }
            }

            // The base implementation turns media key events into the onPlay, onPause and skip
            // callbacks below, so it must still be called after logging.
            return super.onMediaButtonEvent(mediaButtonEvent);
        }

        @Override
        public void onPause() {
            if (null != playbackListener) {
                playbackListener.onMediaPause();
            }
            KLog.log("onPause");
        }

        @Override
        public void onPlay() {
            if (null != playbackListener) {
                playbackListener.onMediaPlay();
            }
            KLog.log("onPlay");
        }

        @Override
        public void onSkipToNext() {
            if (null != playbackListener) {
                playbackListener.onMediaNext();
            }

            KLog.log("onNext");
        }

        @Override
        public void onSkipToPrevious() {
            if (null != playbackListener) {
                playbackListener.onMediaPrev();
            }
            KLog.log("onSkipToPrevious");
        }

        @Override
        public void onStop() {
            if (null != playbackListener) {
                playbackListener.onMediaRelease();
            }
            KLog.log("onSkipToPrevious");
        }

        @Override
        public void onSeekTo(long pos) {

        }

    };

    /**
     * The listener is fixed here; a null one keeps the session from ever being created.
     */
    public MediaSessionManager(IPlayMediaServiceListener listener) {
        this.playbackListener = listener;
    }

    /**
     * Returns false only when there is no listener. Otherwise it creates the session once, makes
     * sure it is active and returns true.
     */
    private boolean initMediaSession(Context context) {
        if (null == playbackListener) {
            return false;
        }

        if (null == mediaSession) {
            mediaSession = new MediaSessionCompat(context,
                    MediaSessionManager.class.getSimpleName());
            mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS | MediaSessionCompat
                    .FLAG_HANDLES_MEDIA_BUTTONS);
            // Passing null leaves the session without a media button PendingIntent.
            mediaSession.setMediaButtonReceiver(null);
            handler=new Handler(Looper.getMainLooper());
            mediaSession.setCallback(mediaCallback,handler);
        }

        if (!mediaSession.isActive()) {
            mediaSession.setActive(true);
        }

        KLog.log("initMediaSession");

        return true;
    }

    public static void handleMediaButton(MediaSessionManager sessionManager,Intent intent) {
        if (null == sessionManager){
            return ;
        }

        // Reads the private field directly. If the session was never created or is already
        // released, the call does nothing.
        MediaSessionCompat tempSession = sessionManager.mediaSession;

        if (null != tempSession) {
            // MediaButtonReceiver extracts the KeyEvent from the intent and passes it to the
            // session's controller, which ends in mediaCallback.
            KeyEvent keyEvent = MediaButtonReceiver.handleIntent(tempSession, intent);

            if (null != keyEvent) {
                KLog.log(keyEvent.getKeyCode() + "-->" + keyEvent.toString());
            }
        }
    }

    private void releaseMediaSession() {
        KLog.log("release");
        if (null != mediaSession) {
            // Detaching the callback first stops commands from reaching the listener during
            // teardown. Nulling the field lets a later metadata update build a fresh session.
            mediaSession.setCallback(null);
            mediaSession.setActive(false);

            mediaSession.setMetadata(null);

            mediaSession.release();

            mediaSession = null;
        }
    }

    /**
     * 释放MediaSession
     */
    public static void release(MediaSessionManager mediaSessionManager) {
        if (null != mediaSessionManager) {
            mediaSessionManager.releaseMediaSession();
        }
    }

    /**
     * 更新音频的相关信息
     */
    public static void updateMetadata(MediaSessionManager mediaSessionManager,
                                      MediaSessionData data, Context context) {
        if (null != mediaSessionManager && null != context) {
            mediaSessionManager.applyMetadata(data, context);
        }
    }

    private void applyMetadata(MediaSessionData data, Context context) {
        if (!initMediaSession(context)) {
            return;
        }

        // Null data clears the session's metadata but keeps the session active.
        if (null == data) {
            mediaSession.setMetadata(null);
            return;
        }

        final MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, data.getTitle())
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, data.getArtist())
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, data.getAlbum())
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, data.getDuration());

        // Without an art URL the text metadata is published at once. With one, publishing waits
        // for the bitmap load and happens in either callback, with the art added only on success.
        if (TextUtils.isEmpty(data.getAlbum_art_url())) {
            if (null != mediaSession) {
                mediaSession.setMetadata(builder.build());
            }
        } else {
            ImageLoaderUtils.loadBitmap(ApplicationContextHolder.getInstance()
                    .getApplication(), data.getAlbum_art_url(), new ImageLoaderUtils.ImageLoadListener() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    // The load is asynchronous, so the session may have been released meanwhile,
                    // and the check then drops the update.
                    if (null != builder && null != MediaSessionManager.this.mediaSession) {
                        builder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, bitmap);
                        MediaSessionManager.this.mediaSession.setMetadata(builder.build());
                    }

                }

                @Override
                public void onFail() {
                    if (null != builder && null != MediaSessionManager.this.mediaSession) {
                        MediaSessionManager.this.mediaSession.setMetadata(builder.build());
                    }
                }
            });
        }
    }

    /**
     * 以5秒为周期更新播放状态
     */
    public static void syncPlaybackState(MediaSessionManager mediaSessionManager,
                                         boolean isPlay) {
        // Proceeds only in a wall-clock second divisible by 5. At 12,345,600 ms the second is
        // 12345, the remainder is 0 and the state is sent; at 12,346,900 ms the second is 12346,
        // the remainder is 1 and the call is skipped. Several calls within a qualifying second all
        // update.
        long timeStamp=System.currentTimeMillis();
        long temp=(timeStamp/1000)%5;
        if (temp!=0){
            return;
        }

        if (null != mediaSessionManager) {
            mediaSessionManager.updatePlaybackState(isPlay);
        }
    }

    /**
     * 控制播放状态
     */
    public static void setPlaying(MediaSessionManager mediaSessionManager,
                                         boolean isPlay) {
        // Unlike syncPlaybackState, this updates immediately, for explicit play or pause changes.
        if (null != mediaSessionManager) {
            mediaSessionManager.updatePlaybackState(isPlay);
        }
    }

    public void updatePlaybackState(boolean isPlay) {
        // Nothing is sent before the session exists or after release.
        if (null == mediaSession) {
            return;
        }
        //通过动作类型来定制通知栏按钮
        long action = PlaybackStateCompat.ACTION_PLAY_PAUSE
                | PlaybackStateCompat.ACTION_SEEK_TO
                | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
                | PlaybackStateCompat.ACTION_PLAY
                | PlaybackStateCompat.ACTION_PAUSE
                | PlaybackStateCompat.ACTION_STOP;

        int state = isPlay ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED;

        // The listener cannot be null here, because the session is only created when it is
        // non-null and the field is set only in the constructor. Speed is reported as 1.0 whatever
        // the player's rate.
        playbackState = new PlaybackStateCompat.Builder()
                .setActions(action)
                .setState(state, playbackListener.getMediaCurrentPosition(), 1.0f)
                .build();

        mediaSession.setPlaybackState(playbackState);
    }
}
