/*
 * Download list tab for a course's video items. It inherits all loading and download handling from
 * the base tab. It only adds a play-status observer that accepts non-audio items of this course
 * and marks the played item as selected in the list adapter.
 */
package com.eltalix.yanxishe.modules.download.ui;

import android.text.TextUtils;

import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.course.audio.playevent.BasePlayEvent;
import com.eltalix.yanxishe.modules.course.audio.playevent.MediatorPlayEvent;

public class DownloadVideoTabFragment extends DownloadBaseTabFragment {

    @Override
    void observePlayEvents() {
        super.observePlayEvents();
        // Subscribes through bindCommonEvents, whereas the audio tab uses bindAllEvents.
        MediatorPlayEvent.create().bindCommonEvents().observe(this, new BasePlayEvent.PlayStatusObserver() {
            @Override
            public boolean matchesVideo(CourseVideo video) {
                if (video == null || !TextUtils.equals(courseId, video.getCourse_id())) {
                    return false;
                }
                // Same-course audio items are rejected here, leaving them to the audio tab.
                return !video.isAudio();
            }

            @Override
            public boolean matchesCourseId(String courseId) {
                if (TextUtils.equals(DownloadVideoTabFragment.this.courseId, courseId)) {
                    return true;
                }
                return false;
            }

            @Override
            public void onPlayToggled(boolean playing, CourseVideo video) {
                super.onPlayToggled(playing, video);
                // A toggle without an item leaves the current selection as it is.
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

}
