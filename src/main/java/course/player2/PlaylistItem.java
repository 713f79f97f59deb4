/*
 * Wraps one CourseVideo in a playlist together with view state that the list sets later: its
 * position, whether it is playing and whether it is shown.
 */
package course.player2;

import com.eltalix.yanxishe.comdata.BDCourseVideo;
import com.eltalix.yanxishe.entity.CourseVideo;

public class PlaylistItem {
    private CourseVideo video;
    private int index;
    private boolean playing;
    private boolean visible = true;
    /**
     * The -1 default is never seen, because the only constructor always overwrites it.
     */
    private long startTime = -1L;

    public PlaylistItem(CourseVideo video, long startTime) {
        this.video = video;
        this.startTime = startTime;
    }

    public CourseVideo getVideo() {
        return video;
    }

    public int getIndex() {
        return index;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Returns an empty string rather than null when no video is held, so callers can compare ids
     * without a null check.
     */
    public String getVideoId() {
        BDCourseVideo courseVideo = video;
        if (courseVideo != null) {
            return courseVideo.getVideo_id();
        }
        return "";
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
