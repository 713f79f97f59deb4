/*
 * Base for audio playback services: it delegates playback control to an AudioPlayerService and
 * turns the current CourseVideo into media-session metadata. Every delegating method first checks
 * the service for null and falls back to a fixed default, so calls made without a service do
 * nothing instead of throwing. Subclasses supply the position callback, may hook seeks, and keep
 * courseVideo, which getDuration and getMediaSessionData read.
 */
package com.eltalix.yanxishe.modules.course.audio;

import android.text.TextUtils;

import com.eltalix.yanxishe.comdata.BDCourseVideo;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.course.audio.entity.MediaSessionData;
import com.eltalix.yanxishe.modules.course.mediaplay.audiomedia.AudioMediaPlayer;

/**
 * @functional 音频播放 AudioPlayerService 业务类
 */
public abstract class BaseAudioPlayerService implements IAudioServiceProvider {
    /**
     * May be null; every use in this class is null-checked.
     */
    protected AudioPlayerService audioService;
    protected CourseVideo courseVideo;

    public BaseAudioPlayerService(AudioPlayerService audioService) {
        this.audioService = audioService;
    }

    protected boolean isServiceActive() {
        if (null != audioService) {
            return audioService.isActive();
        }
        return false;
    }

    protected boolean isServicePaused() {
        if (null != audioService) {
            return audioService.isPaused();
        }
        // With no service, playback counts as paused, while isServiceActive reports false.
        return true;
    }

    protected void resumeService() {
        if (null != audioService){
            audioService.resume();
        }
    }

    protected void skipService() {
        if (null != audioService){
            audioService.skip();
        }
    }

    protected void updateProgress(long duration,int pos) {
        if (null != audioService){
            audioService.updateProgress(duration,pos);
        }
    }

    protected void switchSource(String url){
        if (null != audioService){
            audioService.switchSource(url);
        }
    }

    /**
     * 生成播放器
     */
    public AudioMediaPlayer createMediaPlayer(String url,long start,float speed) {
        if (null != audioService){
            return audioService.createMediaPlayer( url,start,speed);
        }
        // Callers get null when there is no service and must check for it.
        return null;
    }

    /**
     * 更新播放进度，给子类使用
     */
    public abstract void onPositionChanged(long pos);

    /**
     * 更新播放进度，由外部发起的更新
     */
    @Override
    public void updatePosition() {
        // Pulls the current position (0 with no service) and pushes it to the subclass through
        // onPositionChanged.
        onPositionChanged(getCurrentPosition());
    }

    /**
     * 获取播放进度
     */
    @Override
    public int getCurrentPosition() {
        if (null != audioService){
            return audioService.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public int getDuration(){
        int duration = 0;
        if (null != audioService){
            duration = audioService.getDuration();
        }
        // When the service reports 0, a BDCourseVideo's own duration is scaled by 1000, so 90
        // becomes 90000. Other CourseVideo types keep 0.
        if (duration == 0 && null != courseVideo){
            if (courseVideo instanceof BDCourseVideo){
                duration = ((BDCourseVideo) courseVideo).getDuration()*1000;
            }
        }
        return duration;
    }

    @Override
    public float getSpeed() {
        if (null != audioService){
            return audioService.getSpeed();
        }
        // Reports normal speed when there is no service.
        return 1;
    }

    /**
     * 释放播放等资源
     */
    @Override
    public void release() {
        if (null != audioService){
            audioService.release();
        }
    }

    /**
     * @return 播放相关信息
     */

    @Override
    public MediaSessionData getMediaSessionData() {
        // Returns null until a course video is set.
        if (null == courseVideo) {
            return null;
        }

        MediaSessionData data = new MediaSessionData();
        data.setTitle(courseVideo.getTitle());
        data.setArtist(courseVideo.getTeacherName());
        data.setAlbum(courseVideo.getCourse_name());
        data.setDuration(courseVideo.getDurationMilliSecond());

        // Album art prefers the back image and otherwise takes the avatar, even if that is empty
        // too.
        if (!TextUtils.isEmpty(courseVideo.getBack_image())) {
            data.setAlbum_art_url(courseVideo.getBack_image());
        }else {
            data.setAlbum_art_url(courseVideo.getAvatar());
        }

        return data;
    }

    @Override
    public CourseVideo getCourseVideo() {
        return courseVideo;
    }

    /**
     * @return 当前是否处于播放
     */
    @Override
    public boolean isPlaying() {
        if (null != audioService){
            return audioService.isPlaying();
        }else {
            return false;
        }
    }


    @Override
    public void setPlaybackSpeed(float rate) {
        if (null != audioService){
            audioService.setSpeed(rate);
        }
    }

    @Override
    public int onDestroy() {
        // Releasing is the only teardown here, and the return value is always 0.
        release();
        return 0;
    }

    @Override
    public void pause() {
        if (null != audioService){
            audioService.pause();
        }
    }

    @Override
    public void seekTo(int pos) {
        if (null != audioService){
            audioService.seekTo(pos);
        }

        // The hook runs even when there is no service, so subclasses still see the requested
        // position.
        onSeekHook(pos);
    }

    /**
     * seek 之后调用，子类可覆盖
     *
     * @param seekPos 待seek的位置
     */
    protected void onSeekHook(long seekPos) {
    }
}
