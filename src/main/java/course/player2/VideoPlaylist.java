/*
 * Lets a player step through an ordered list of videos and ask for its current entry and whether
 * it is at either end.
 */
package course.player2;

import com.eltalix.yanxishe.entity.CourseVideo;

public interface VideoPlaylist {
    void selectIndex(int index);
    boolean canPlay(CourseVideo video);
    CourseVideo getCurrentVideo();
    int getCurrentIndex();
    boolean isFirst();
    boolean isLast();
}
