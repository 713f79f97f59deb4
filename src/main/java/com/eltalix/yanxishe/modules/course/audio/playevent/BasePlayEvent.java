/*
 * LiveData that carries playback events, holding one PlayStatus object per event source.
 * Subclasses fill fields of that shared status and publish it, and PlayStatusObserver filters and
 * dispatches what arrives. Because the same instance is reused, an observer sees whatever fields
 * were last written, including ones left from earlier posts. Event codes are plain ints: 8 is
 * progress, 9 is switch, 10 is course update, and the rest are status events.
 */
package com.eltalix.yanxishe.modules.course.audio.playevent;

import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.course.audio.entity.AudioCourseInfo;
import com.eltalix.yanxishe.tools.ThreadUtils;

import java.io.Serializable;

/**
 * 基本的播放相关事件处理类
 */
public class BasePlayEvent extends MutableLiveData<BasePlayEvent.PlayStatus> {
    /**
     * This one instance is mutated and re-sent for every post and is never replaced, so a
     * subscriber must not hold it expecting it to stay the same.
     */
    protected PlayStatus status = new PlayStatus();

    /**
     * On the main thread, setValue delivers at once. From other threads, postValue delivers later
     * on the main thread, and several posts made before that collapse into one delivery with the
     * fields as last written.
     */
    public void postStatus() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            setValue(status);
        } else {
            postValue(status);
        }
    }

    public void postEvent(int event, CourseVideo courseVideo) {
        // The field writes and setValue run together on the main thread, so each observer call
        // sees this call's event and video.
        ThreadUtils.runOnMain(() -> {
            status.setEvent(event);
            status.setCourseVideo(courseVideo);
            setValue(status);
        });
    }

    /**
     * 播放状态
     */
    public static class PlayStatus implements Serializable {
        private int event;

        private AudioCourseInfo mCourseInfo;
        private CourseVideo courseVideo;
        private long processMillis;
        private long durationMillis;
        private long cacheProgressMillis;

        public long getCacheProgressMillis() {
            return cacheProgressMillis;
        }

        public AudioCourseInfo getCourseInfo() {
            return mCourseInfo;
        }

        public CourseVideo getCourseVideo() {
            return courseVideo;
        }

        public long getDurationMillis() {
            return durationMillis;
        }

        public int getEvent() {
            return event;
        }

        public long getProcessMillis() {
            return processMillis;
        }

        public void setCacheProgressMillis(long cacheProgressMillis) {
            this.cacheProgressMillis = cacheProgressMillis;
        }

        public void setCourseInfo(AudioCourseInfo courseInfo) {
            mCourseInfo = courseInfo;
        }

        public void setCourseVideo(CourseVideo courseVideo) {
            this.courseVideo = courseVideo;
        }

        public void setDurationMillis(long durationMillis) {
            this.durationMillis = durationMillis;
        }

        public void setEvent(int event) {
            this.event = event;
        }

        public void setProcessMillis(long processMillis) {
            this.processMillis = processMillis;
        }
    }

    /**
     * Subclasses decide which course and video they care about. The final onChanged routes each
     * status to the empty hooks below, which subclasses override as needed.
     */
    public static abstract class PlayStatusObserver implements Observer<PlayStatus> {

        public abstract boolean matchesCourseId(String courseId);

        public abstract boolean matchesVideo(CourseVideo courseVideo);

        /**
         * A null video never matches, so matchesVideo is only called with non-null input.
         */
        private final boolean checkVideo(CourseVideo courseVideo) {
            if (courseVideo == null) {
                return false;
            }
            return matchesVideo(courseVideo);
        }

        /**
         * A null course or an empty course id never matches, so matchesCourseId only sees a
         * non-empty id.
         */
        private final boolean checkCourse(AudioCourseInfo audioCourseInfo) {
            if (audioCourseInfo == null || TextUtils.isEmpty(audioCourseInfo.getCourseId())) {
                return false;
            }
            return matchesCourseId(audioCourseInfo.getCourseId());
        }

        @Override
        public final void onChanged(PlayStatus playStatus) {
            if (playStatus == null) {
                return;
            }
            // update course information case
            if (playStatus.getEvent() == 10) {
                boolean courseEq = checkCourse(playStatus.mCourseInfo);
                if (courseEq) {
                    onCourseUpdated(playStatus.mCourseInfo);
                }
                return;
            }
            final CourseVideo courseVideo = playStatus.getCourseVideo();
            if (courseVideo == null) {
                return;
            }
            boolean temp = checkVideo(courseVideo);
            if (!temp) {
                return;
            }
            // progress case
            if (playStatus.getEvent() == 8) {
                onProgress(courseVideo, playStatus.getProcessMillis(), playStatus.getCacheProgressMillis(),
                        playStatus.getDurationMillis());
                return;
            }

            // switch course case
            if (playStatus.getEvent() == 9) {
                onCourseSwitched(playStatus.mCourseInfo, courseVideo);
                return;
            }

            if (playStatus.getCourseVideo().getIsAudio() == 1) {
                onAudioEvent(playStatus.getEvent(), courseVideo);
            } else {
                onVideoEvent(playStatus.getEvent(), courseVideo);
            }
            if (playStatus.getEvent() == 1 || playStatus.getEvent() == 6) {
                onPlayToggled(playStatus.getCourseVideo()
                        .getIsAudio() == 1, courseVideo);
            }
            if (playStatus.getEvent() == 11) {
                onVideoUpdated(courseVideo);
            }
        }

        protected void onVideoUpdated(CourseVideo courseVideo) {

        }

        protected void onCourseUpdated(AudioCourseInfo courseInfo) {

        }

        public void onCourseSwitched(AudioCourseInfo courseInfo, CourseVideo courseVideo) {
        }

        public void onVideoEvent(int event, CourseVideo courseVideo) {
        }

        public void onPlayToggled(boolean isAudio, CourseVideo courseVideo) {
        }

        public void onAudioEvent(int event, CourseVideo courseVideo) {
        }

        public void onProgress(CourseVideo courseVideo, long processMillis, long cacheProgressMillis, long
                durationMillis) {
        }
    }
}
