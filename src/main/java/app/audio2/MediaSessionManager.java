/*
 * Bridges the platform media session and a MediaControlCallback. Transport commands and
 * media-button intents arrive on sessionCallback and are forwarded to the listener. The player
 * pushes metadata and play/pause state back through the static helpers. The session is created
 * lazily, only when updateMetadata runs with a non-null listener, so handleMediaButton and
 * updatePlaybackState do nothing before the first metadata push or after a release. Session
 * callbacks run on the main looper, and each static wrapper does nothing when given a null
 * manager.
 */
package app.audio2;

import app.permission.ImageLoader2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.media.session.MediaButtonReceiver;

import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.yanxishe.modules.course.audio.entity.MediaSessionData;

import app.common.AppContextHolder;

/**
 * 管理移动端 ACTION_MEDIA_BUTTON 事件处理，包括 MediaSession
 *
 */
public class MediaSessionManager {

    /**
     * Receives every transport command; when it is null no session is ever created.
     */
    private MediaControlCallback listener;
    private Handler handler;
    private MediaSessionCompat mediaSession;
    /**
     * Last state built by updatePlaybackState.
     */
    private PlaybackStateCompat playbackState;
    /**
     * Elapsed-realtime stamp of the last throttled state push; 0 means none has happened yet.
     */
    private long lastThrottledUpdateMs;

    public MediaSessionManager(MediaControlCallback listener) {
        this.listener = listener;
    }

    /**
     * 初始化媒体会话
     */
    private boolean initSession(Context context) {
        // Without a listener no session is built, and updateMetadata stops early on the false
        // result.
        if (listener == null) {
            return false;
        }
        // Built once and then reused; releaseSession sets it back to null, so the next call builds
        // a fresh session.
        if (mediaSession == null) {
            mediaSession = new MediaSessionCompat(context, "MediaSessionManager");
            mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS
                    | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
            // Clears the media-button receiver, so button intents are fed into the session through
            // handleMediaButton.
            mediaSession.setMediaButtonReceiver(null);
            // Session callbacks are posted on the main thread, whatever thread calls this method.
            handler = new Handler(Looper.getMainLooper());
            mediaSession.setCallback(sessionCallback, handler);
        }
        // Reactivates a session that exists but is inactive, so every metadata push leaves the
        // session active.
        if (!mediaSession.isActive()) {
            mediaSession.setActive(true);
        }
        EltaLixLog.logVerbose("initMediaSession");
        return true;
    }

    public static void handleMediaButton(MediaSessionManager mediaSessionManager, Intent intent) {
        if (mediaSessionManager == null ) {
            return;
        }
        MediaSessionCompat mSession = mediaSessionManager.mediaSession;
        if (mSession != null) {
            // handleIntent pulls the KeyEvent out of an ACTION_MEDIA_BUTTON intent and dispatches
            // it to the session, which reaches onMediaButtonEvent below and then onPlay, onPause
            // and the other transport callbacks; it returns null for other intents.
            KeyEvent event = MediaButtonReceiver.handleIntent(mSession, intent);
            if (event != null) {
                EltaLixLog.logVerbose(event.getKeyCode() + "-->" + event.toString());
            }
        }
    }

    /**
     * Each transport callback forwards to the matching listener method when a listener is set,
     * then logs.
     */
    private MediaSessionCompat.Callback sessionCallback = new MediaSessionCompat.Callback() {
        @Override
        public void onPlay() {
            if (listener != null) {
                listener.onMediaPlay();
            }
            EltaLixLog.logVerbose("onPlay");
        }

        @Override
        public void onPause() {
            if (listener != null) {
                listener.onMediaPause();
            }
            EltaLixLog.logVerbose("onPause");
        }

        @Override
        public void onSkipToNext() {
            if (listener != null) {
                listener.onMediaNext();
            }
            EltaLixLog.logVerbose("onNext");
        }

        @Override
        public void onSkipToPrevious() {
            if (listener != null) {
                listener.onMediaPrev();
            }
            EltaLixLog.logVerbose("onSkipToPrevious");
        }

        @Override
        public void onStop() {
            if (listener != null) {
                listener.onMediaRelease();
            }
            EltaLixLog.logVerbose("onSkipToPrevious");
        }

        @Override
        public void onSeekTo(long position) {
        }

        @Override
        public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
            if (mediaButtonEvent != null) {
                KeyEvent event = mediaButtonEvent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                if (event != null) {
                    EltaLixLog.logVerbose("onMediaButtonEvent" + event.toString());
                }
            }
            // The base implementation maps the key code onto the transport callbacks above; this
            // override only logs the key event first.
            return super.onMediaButtonEvent(mediaButtonEvent);
        }
    };

    private void releaseSession() {
        EltaLixLog.logVerbose("release");
        if (mediaSession != null) {
            // The callback is cleared first, so no command reaches the listener while the session
            // is torn down.
            mediaSession.setCallback(null);
            mediaSession.setActive(false);
            mediaSession.setMetadata(null);
            mediaSession.release();
            mediaSession = null;
        }
    }

    public static void release(MediaSessionManager mediaSessionManager) {
        if (mediaSessionManager != null) {
            mediaSessionManager.releaseSession();
        }
    }

    private void updateMetadata(MediaSessionData metaData, Context context) {
        // Creates or reactivates the session first; null metadata then clears whatever the session
        // was showing.
        if (!initSession(context)) {
            return;
        }
        if (metaData == null) {
            mediaSession.setMetadata(null);
            return;
        }

        final MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, metaData.getTitle())
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, metaData.getArtist())
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, metaData.getAlbum())
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, metaData.getDuration());
        // Without an art URL the metadata is set at once. Otherwise it is set only when the image
        // load reports back, with the bitmap added on success and left out on failure.
        if (TextUtils.isEmpty(metaData.getAlbum_art_url())) {
            if (mediaSession != null)
                mediaSession.setMetadata(builder.build());
        } else {
            ImageLoader2.loadBitmapAsync(AppContextHolder.getInstance().getContext(), metaData.getAlbum_art_url(), new ImageLoader2.ImageCallback() {
                @Override
                public void onBitmapReady(Bitmap bitmap) {
                    // If the session was released while the image was loading, the loaded result
                    // is dropped.
                    if (builder != null && mediaSession != null) {
                        builder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, bitmap);
                        mediaSession.setMetadata(builder.build());
                    }
                }
    
                @Override
                public void onFail() {
                    if (builder != null && mediaSession != null) {
                        mediaSession.setMetadata(builder.build());
                    }
                }
            });
        }
    }

    public static void updateMetadataFor(MediaSessionManager mgr, MediaSessionData metaData, Context context) {
        if (mgr != null && context != null) {
            mgr.updateMetadata(metaData, context);
        }
    }

    /**
     * 最多5秒更新一次
     */
    public static void updatePlaybackStateThrottled(MediaSessionManager mgr, boolean isPlaying) {
        //间隔5秒一次
        if (mgr == null) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        // The 0 check lets the very first call through. Example: with a last push at 9000 ms, a
        // call at 12000 ms gives 3000 < 5000 and is skipped, while a call at 14000 ms passes and
        // restamps the time.
        if (mgr.lastThrottledUpdateMs != 0 && now - mgr.lastThrottledUpdateMs < 5000) {
            return;
        }
        mgr.lastThrottledUpdateMs = now;
        mgr.updatePlaybackState(isPlaying);
    }

    /**
     * Bypasses the throttle and does not restamp it, so the next throttled call still measures
     * from the last throttled push.
     */
    public static void updatePlaybackStateNow(MediaSessionManager mgr, boolean isPlaying) {
        if (mgr != null) {
            mgr.updatePlaybackState(isPlaying);
        }
    }

    public void updatePlaybackState(boolean isPlaying) {
        if (mediaSession == null) {
            return;
        }
        // Only two states are ever reported: playing or paused.
        int state = isPlaying ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED;

        // The position is read from the listener at the moment of the call, and the rate is fixed
        // at 1.0f.
        PlaybackStateCompat playbackState = new PlaybackStateCompat.Builder()
                .setActions(PlaybackStateCompat.ACTION_STOP | PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE |
                        PlaybackStateCompat.ACTION_SKIP_TO_NEXT |
                        PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS |
                        PlaybackStateCompat.ACTION_SEEK_TO |
                        PlaybackStateCompat.ACTION_PLAY_PAUSE)
                .setState(state, listener.getMediaCurrentPosition(), 1.0f)
                .build();
        this.playbackState = playbackState;
        mediaSession.setPlaybackState(playbackState);
    }
}
