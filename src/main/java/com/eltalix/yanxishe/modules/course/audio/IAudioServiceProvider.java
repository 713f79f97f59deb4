/*
 * Contract for an audio playback provider: transport controls, playback of a course or a plain
 * audio URL, metadata for notifications and media sessions, and lifecycle hooks.
 * BaseAudioPlayerService implements the control and metadata calls over AudioPlayerService and
 * leaves the rest to subclasses.
 */
package com.eltalix.yanxishe.modules.course.audio;

import android.content.Intent;

import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.course.MediaNotification;
import com.eltalix.yanxishe.modules.course.audio.entity.AudioCourseInfo;
import com.eltalix.yanxishe.modules.course.audio.entity.MediaSessionData;
import com.eltalix.yanxishe.modules.course.duration.OnCourseDurationListener;

import java.util.List;

public interface IAudioServiceProvider {
    void setCourseVideo(CourseVideo courseVideo);
    CourseVideo getCourseVideo();
    boolean isPlaying();
    void setPlaybackSpeed(float rate);
    int onDestroy();
    void pause();
    void updatePosition();
    int getCurrentPosition();
    int getDuration();
    void seekTo(int pos);
    MediaSessionData getMediaSessionData();
    float getSpeed();
    void release();

    MediaNotification.MediaData getMediaData();
    void setAudioUrl(String url);
    void playCourse(String courseId,String moduleId,
                    String mediaId,String courseTitle,boolean isAudio,boolean isLoop);
    void playAudio(String audioUrl,String audioName,boolean isOnline,String singerName,
                   String singerAvatar,boolean isLoop);
    void toggleAudio();
    void rewindAudio();
    void forwardAudio();
    void nextAudio();
    void previousAudio();
    void setPlayMode(int mode);

    void resume();

    void startService();
    void stopService();
    /**
     * Takes the intent, flags and start id in the same shape as Service.onStartCommand.
     */
    void handleIntent(Intent intent,int flags,int startId);

    void onCreate();
    public List<CourseVideo> getCourseList();

    void prepareService();

    void stopPlayback();

    String getCourseTitle();

    OnCourseDurationListener getDurationListener();

    /**
     * Takes the duration, position and a time stamp as longs, unlike getDuration and
     * getCurrentPosition, which return ints.
     */
    void updateDuration(long duration,long pos,long timeStamp);

    AudioCourseInfo getAudioCourseInfo();
}
