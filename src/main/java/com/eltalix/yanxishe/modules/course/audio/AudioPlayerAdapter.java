/*
 * Adapts an AudioPlayerService to the MediaPlayerController interface, so a controller can play,
 * pause, seek and read player state without holding the service itself. Every call checks the
 * service for null: with no service, queries fall back to defaults (position 0, speed 1.0, not
 * playing, released) and commands do nothing. The courseVideo field, which subclasses fill in,
 * supplies a fallback duration and the media-session metadata. Subclasses decide how playback
 * begins by implementing onPlayStart, which startPlayback calls with the current position.
 */
package com.eltalix.yanxishe.modules.course.audio;

import android.text.TextUtils;

import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.course.audio.entity.MediaSessionData;

import app.audio.AudioPlayerController;
import app.audio2.MediaPlayerController;

public abstract class AudioPlayerAdapter implements MediaPlayerController {
    protected AudioPlayerService playerService;
    protected CourseVideo courseVideo;

    public AudioPlayerAdapter(AudioPlayerService playerService) {
        this.playerService = playerService;
    }

    protected boolean isPlayerPrepared() {
        if (playerService != null) {
            return playerService.isPlayerBusy();
        }
        return false;
    }

    protected boolean isPausedOrIdle() {
        if (playerService != null) {
            return playerService.isPlayerReleased();
        }
        return true;
    }

    protected void stopPlayback() {
        if (playerService != null) {
            playerService.destroyPlayer();
        }
    }

    protected void resumePlayback() {
        if (playerService != null) {
            playerService.resumePlay();
        }
    }

    protected void updateProgress(long position, int videoId) {
        if (playerService != null) {
            playerService.openNetChoiceDialog(position, videoId);
        }
    }

    protected void setSource(String _source) {
        if (playerService != null) {
            playerService.showNonWifiToast(_source);
        }
    }

    public AudioPlayerController prepareSource(String videoUrl, long position, float speed) {
        if (playerService != null) {
            return playerService.startPlay(videoUrl, position, speed);
        }
        return null;
    }

    @Override
    public int getCurrentPosition() {
        return playerService != null ? playerService.getCurrentPosition() : 0;
    }

    @Override
    public int getDuration() {
        // When the service has no player it reports 0; the course's own duration then fills in,
        // scaled by 1000, so 95 becomes 95000.
        int duration = playerService != null ? playerService.getDuration() : 0;
        if (duration == 0 && courseVideo != null) {
            duration = courseVideo.getDuration() * 1000;
        }
        return duration;
    }

    @Override
    public float getSpeed() {
        return playerService != null ? playerService.getPlaySpeed() : 1.0f;
    }

    @Override
    public boolean isPlaying() {
        return playerService != null ? playerService.isPlaying() : false;
    }

    @Override
    public MediaSessionData getMediaSessionData() {
        // Returns null when no courseVideo is set, so callers must cope with having no session
        // metadata.
        if (courseVideo == null) {
            return null;
        }

        MediaSessionData sessionData = new MediaSessionData();
        sessionData.setTitle(courseVideo.getTitle());
        sessionData.setArtist(courseVideo.getTeacherName());
        sessionData.setAlbum(courseVideo.getCourse_name());
        sessionData.setDuration(courseVideo.getDurationMilliSecond());
        // The back image is preferred as album art; the avatar is used when the back image is null
        // or empty.
        if (!TextUtils.isEmpty(courseVideo.getBack_image())) {
            sessionData.setAlbum_art_url(courseVideo.getBack_image());
        } else {
            sessionData.setAlbum_art_url(courseVideo.getAvatar());
        }
        return sessionData;
    }

    @Override
    public void setSpeed(float _speed) {
        if (playerService != null) {
            playerService.setPlaySpeed(_speed);
        }
    }

    @Override
    public void onSpeedChanged(float speed) {
        setSpeed(speed);
    }

    @Override
    public int onDestroy() {
        // Releases the player and always reports 0.
        release();
        return 0;
    }

    @Override
    public void pause() {
        if (playerService != null) {
            playerService.pausePlay();
        }
    }

    @Override
    public void startPlayback() {
        // Starts from wherever the service currently is, or from 0 when there is no service.
        onPlayStart(getCurrentPosition());
    }

    @Override
    public void seekTo(int i) {
        if (playerService != null) {
            playerService.seekPlayer(i);
        }

        // Called right after the seek is requested, and also when there is no service to seek.
        onSeekComplete(i);
    }

    /**
     * Empty hook for subclasses; seekTo passes it the requested position.
     */
    protected void onSeekComplete(long position) {

    }

    @Override
    public CourseVideo getCourseVideo() {
        return courseVideo;
    }

    @Override
    public void release() {
        if (playerService != null) {
            playerService.releasePlayer();
        }
    }

    /**
     * Subclasses begin playback here; seekInms is the start position, which startPlayback takes
     * from getCurrentPosition.
     */
    public abstract void onPlayStart(long seekInms);
}
