/*
 * LiveData stream of playback status. dispatchStatus writes an event code and the current video
 * into one shared PlayStatus and publishes it on the main thread. Other playback fields set on
 * that object through its setters are carried along with each update. Subclasses add nothing, so
 * each is a separate type of the same stream.
 */
package com.eltalix.yanxishe.modules.course.replay.playevent;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.eltalix.yanxishe.modules.company.replay.entity.HDCompanyCourseVideo;
import com.eltalix.yanxishe.tools.ThreadUtils;

import java.io.Serializable;

public class HDCompanyBasePlayEvent extends MutableLiveData<HDCompanyBasePlayEvent.PlayStatus> {

    /**
     * Empty abstract base that observers of these streams can extend; it adds no behaviour to
     * Observer.
     */
    public static abstract class PlayStatusObserver implements Observer<PlayStatus> {

    }

    /**
     * One instance is reused for every dispatch, so observers always receive the same object, and
     * a kept reference will show later changes.
     */
    protected PlayStatus playStatus = new PlayStatus();

    public void dispatchStatus(int status, HDCompanyCourseVideo videoInfo) {
        // setValue is allowed only on the main thread. Calls from other threads are handed to
        // the main thread, so the shared status is only changed there and each event is delivered.
        ThreadUtils.runOnMain(() -> {
            // Only the event and the video are replaced; progress, duration, cache progress and
            // course info keep their last values.
            playStatus.event = status;
            playStatus.courseVideo = videoInfo;
            setValue(playStatus);
        });
    }

    public static class PlayStatus implements Serializable {

        private long cacheProgressMillis;
        private int event;
        private HDCompanyCourseVideo courseVideo;
        private long processMillis;
        private long durationMillis;

        private HDCompanyAudioCourseInfo mCourseInfo;

        public int getEvent() {
            return event;
        }

        public void setProcessMillis(long processMillis) {
            this.processMillis = processMillis;
        }

        public long getCacheProgressMillis() {
            return cacheProgressMillis;
        }

        public void setCacheProgressMillis(long cacheProgressMillis) {
            this.cacheProgressMillis = cacheProgressMillis;
        }

        public void setDurationMillis(long durationMillis) {
            this.durationMillis = durationMillis;
        }

        public void setEvent(int event) {
            this.event = event;
        }

        public HDCompanyCourseVideo getCourseVideo() {
            return courseVideo;
        }

        public void setCourseVideo(HDCompanyCourseVideo courseVideo) {
            this.courseVideo = courseVideo;
        }

        public long getProcessMillis() {
            return processMillis;
        }

        public long getDurationMillis() {
            return durationMillis;
        }

        public HDCompanyAudioCourseInfo getCourseInfo() {
            return mCourseInfo;
        }

        public void setCourseInfo(HDCompanyAudioCourseInfo courseInfo) {
            mCourseInfo = courseInfo;
        }
    }
}
