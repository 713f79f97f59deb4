/*
 * Playback callbacks, plus a notification that a different course video was selected to play.
 */
package app.audio2;

import com.eltalix.yanxishe.entity.CourseVideo;

public interface AudioSwitchListener extends PlaybackCallback {

    void onSwitchAudio(CourseVideo video);

}
