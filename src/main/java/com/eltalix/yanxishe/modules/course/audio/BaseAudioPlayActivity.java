/*
 * Base screen for audio course playback. It binds to AudioPlayerService, takes the service's
 * ordinary-course delegate, and turns play events into hooks that subclasses can override. Binding
 * starts in bindData. The play-event observer and the ChangeCourseEvent subscription are set up
 * only once the service connects, after playDelegate is assigned. Subclasses must say which video
 * or course an event concerns, and they may override the empty hooks and player-control callbacks;
 * the service is unbound when the page finishes.
 */
package com.eltalix.yanxishe.modules.course.audio;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.eltalix.broadcast.BaseEvent;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.course.audio.entity.AudioCourseInfo;
import com.eltalix.yanxishe.modules.course.audio.playevent.BasePlayEvent;
import com.eltalix.yanxishe.modules.course.audio.playevent.MediatorPlayEvent;

import app.event.EventReceiver;
import app.event.RxBus;
import app.audio2.AudioSwitchListener;
import app.audio2.MediaPlayerController;

/**
 * 音频播放页面
 */
public abstract class BaseAudioPlayActivity extends AbsBaseActivity implements AudioSwitchListener {
    /**
     * Created in connectPlayService and reused for the unbind in onPageFinish; if binding never
     * started it is still null, and unbindPlayService then does nothing.
     */
    private PlayServiceConnection serviceConnection;
    private AudioPlayerService.PlayBinder playBinder;
    /**
     * Assigned to the service's AudioPlayController when the connection is made; null until then.
     */
    protected MediaPlayerController playDelegate;

    @Override
    protected boolean isNotSaveFragmentState() {
        return true;
    }

    private void observePlayEvents() {
        // The observer's lifetime is tied to this activity; matchesVideo and matchesCourseId let
        // the subclass filter which events reach the hooks below.
        MediatorPlayEvent.create().bindAllEvents().observe((AbsBaseActivity) mContext, new BasePlayEvent.PlayStatusObserver() {
            @Override
            public boolean matchesVideo(CourseVideo video) {
                return onVideoPlayRequested(video);
            }

            @Override
            public boolean matchesCourseId(String courseId) {
                return onCoursePlayRequested(courseId);
            }

            @Override
            public void onAudioEvent(int status, CourseVideo video) {
                super.onAudioEvent(status, video);
                // Statuses 2 and 3 both lead to onVideoStopped; status 4 and any unlisted value
                // call no hook.
                switch (status) {
                    case 2:
                    case 3:
                        onVideoStopped(video);
                        break;
                    case 1:
                        onVideoPrepared(video);
                        break;
                    case 5:
                        onVideoCompleted(video);
                        break;
                    case 6:
                        onVideoError(video);
                        break;
                }
            }

            @Override
            public void onProgress(CourseVideo video, long duration, long playPosition, long seek) {
                super.onProgress(video, duration, playPosition, seek);
                onVideoProgress(video, duration, playPosition);
            }

            @Override
            protected void onVideoUpdated(CourseVideo video) {
                super.onVideoUpdated(video);
                // Null video updates are dropped before they reach onVideoChanged.
                if (video != null) {
                    onVideoChanged(video);
                }
            }

            @Override
            public void onCourseSwitched(AudioCourseInfo courseInfo, CourseVideo currentCourse) {
                super.onCourseSwitched(courseInfo, currentCourse);
                onPlayInfoChanged(courseInfo, currentCourse);
            }

            @Override
            protected void onCourseUpdated(AudioCourseInfo courseInfo) {
                super.onCourseUpdated(courseInfo);
                // Null course updates are dropped before they reach onCourseInfoLoaded.
                if (courseInfo != null) {
                    onCourseInfoLoaded(courseInfo);
                }
            }
        });
        // Course-change events from RxBus reach onChangeCourse through ChangeCourseReceiver.
        RxBus.getInstance().observeEvents(ChangeCourseEvent.class).subscribe(new ChangeCourseReceiver().bindComponent(this));
    }

    protected abstract boolean onVideoPlayRequested(CourseVideo courseVideo);

    protected abstract boolean onCoursePlayRequested(String courseInfoId);

    protected void onPlayInfoChanged(AudioCourseInfo courseInfo, CourseVideo currentCourse) {
    }

    protected void onChangeCourse(ChangeCourseEvent event) {
    }

    protected void onVideoCompleted(CourseVideo video) {
    }

    protected void onVideoProgress(CourseVideo video, long duration, long playPosition) {
    }

    protected void onVideoError(CourseVideo video) {
    }

    protected void onVideoPrepared(CourseVideo video) {
    }

    protected void onVideoStopped(CourseVideo video) {
    }

    protected void onCourseInfoLoaded(AudioCourseInfo courseInfo) {
    }

    protected void onVideoChanged(CourseVideo courseVideo) {
    }

    public float getCurrentSpeed() {
        // Always 1.0 in this class.
        return 1.0f;
    }

    @Override
    protected void bindData() {
        // The connection starts here; everything that depends on playback waits for
        // onServiceBound.
        connectPlayService();
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
    }

    protected void connectPlayService() {
        serviceConnection = new PlayServiceConnection();
        AudioPlayerService.bindPlayService(mContext, serviceConnection);
    }

    @Override
    public void onPageFinish() {
        super.onPageFinish();
        AudioPlayerService.unbindPlayService(mContext, serviceConnection);
    }

    @Override
    public void onTogglePlay(CourseVideo entry, int status) {
    }

    public void onPlayPause() {

    }

    public void onPlayResume() {

    }

    @Override
    public void onTogglePlay() {
        // isPlaying returns false in this class, so unless it is overridden every toggle calls
        // onPlayResume.
        if (isPlaying()) {
            onPlayPause();
        } else {
            onPlayResume();
        }
    }

    public boolean isPlaying() {
        return false;
    }

    @Override
    public void onSwitchSpeed(float speed) {
    }

    @Override
    public void onSwitchAudio(CourseVideo entry) {

    }

    @Override
    public void onPlayNext() {

    }

    @Override
    public void onPlayLast() {

    }

    @Override
    public void onPlaySeekTo(int position) {

    }

    @Override
    public void onPlayForward(int sec) {

    }

    @Override
    public void onPlayBack(int sec) {

    }

    protected void onServiceBound() {
        // Observers are registered only here, so no play event hook runs before the service is
        // bound.
        observePlayEvents();
    }

    private class PlayServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Expects the binder from AudioPlayerService.createBinder. Asking for
            // ORDINARY_COURSE_TYPE always returns an AudioPlayController, which makes the cast
            // below hold.
            playBinder = (AudioPlayerService.PlayBinder) service;
            playDelegate = (AudioPlayController) playBinder.selectDelegate(AudioPlayerService.ORDINARY_COURSE_TYPE);
            onServiceBound();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }


    public class ChangeCourseReceiver extends EventReceiver<ChangeCourseEvent> {
        @Override
        public void onReceive(ChangeCourseEvent o) {
            onChangeCourse(o);
        }
    }

    /**
     * Immutable carrier for the course to switch to and its fm and offline flags; courseId is
     * stored as given and may be null.
     */
    public static class ChangeCourseEvent extends BaseEvent {
        private String courseId;

        private boolean isFm;

        private boolean isOffline;

        public ChangeCourseEvent(String courseId, boolean isFm, boolean isOffline) {
            this.courseId = courseId;
            this.isFm = isFm;
            this.isOffline = isOffline;
        }

        public String getCourseId() {
            return courseId;
        }

        public boolean isFm() {
            return isFm;
        }

        public boolean isOffline() {
            return isOffline;
        }
    }

}
