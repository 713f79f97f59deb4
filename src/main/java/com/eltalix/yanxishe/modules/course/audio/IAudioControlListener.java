/*
 * Control callbacks plus a request to switch audio to another course video.
 */
package com.eltalix.yanxishe.modules.course.audio;

import com.eltalix.yanxishe.entity.CourseVideo;

public interface IAudioControlListener extends IControlListener {
    void onSwitchAudio(CourseVideo video);
}
