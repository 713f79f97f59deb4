/*
 * Download list tab for a course's audio items. List loading, download queuing and refresh all
 * come from the base tab. This class only adds a play-status observer that highlights the item now
 * playing. The observer accepts just the audio items of this tab's course, and on every toggle it
 * passes the played item's id to the list adapter.
 */
package com.eltalix.yanxishe.modules.download.ui;

import android.text.TextUtils;

import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.course.audio.playevent.BasePlayEvent;
import com.eltalix.yanxishe.modules.course.audio.playevent.MediatorPlayEvent;

public class DownloadAudioTabFragment extends DownloadBaseTabFragment {

    @Override
    void observePlayEvents() {
        super.observePlayEvents();
        // Runs after the base hook and is bound to this fragment's lifecycle; unlike the video
        // tab, it subscribes through bindAllEvents.
        MediatorPlayEvent.create().bindAllEvents().observe(this, new BasePlayEvent.PlayStatusObserver() {
            @Override
            public boolean matchesVideo(CourseVideo video) {
                if (video == null || !TextUtils.equals(courseId, video.getCourse_id())) {
                    return false;
                }
                // Same-course items that are not audio are rejected here; the video tab applies
                // the inverse test.
                return video.isAudio();
            }

            @Override
            public boolean matchesCourseId(String courseId) {
                if (TextUtils.equals(DownloadAudioTabFragment.this.courseId, courseId)) {
                    return true;
                }
                return false;
            }

            @Override
            public void onPlayToggled(boolean playing, CourseVideo video) {
                super.onPlayToggled(playing, video);
                // A toggle without an item leaves the current selection untouched.
                if (video == null) {
                    return;
                }
                if (adapter != null) {
                    String videoId = video.getVideo_id();
                    adapter.setSelectedVideoId(videoId);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
