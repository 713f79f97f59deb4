/*
 * Contract for an audio playlist source. Observers registered under a tag receive onVideoChanged
 * and onCourseInfoLoaded. Callers navigate with playVideo, playPrevious and playNext, check the
 * ends of the list with isFirst and isLast, and control playback with pause, stop and onDestroy.
 */
package com.eltalix.yanxishe.modules.course.audio.audioprovide;

import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.course.audio.entity.AudioCourseInfo;

import java.util.List;

public interface IAudioDataProvide {

    interface AudioDataObserverListener {

        void onVideoChanged(CourseVideo video);

        void onCourseInfoLoaded(AudioCourseInfo audioCourseInfo);
    }

    void addObserver(String tag, AudioDataObserverListener liseter);

    void setAutoPlay(boolean autoPlay);

    List<CourseVideo> getVideoList();

    void setCurrentVideo(CourseVideo courseVideo);

    /**
     * Maps a video id to its position in the list returned by getVideoList.
     */
    int findVideoIndex(String nextId);

    void playVideo(CourseVideo video);

    void playPrevious();

    void playNext();

    boolean isFirst();

    boolean isLast();

    void pause();

    void stop();

    void onDestroy();
}
