/*
 * Extends the list playlist so that autoplay in a course that is neither free nor allowed to play
 * is redirected to a trial video. CourseVideo.findTrySeeVideoIndex searches from the requested
 * index. If no trial video is found, or the course is playable, or autoplay is off, the normal
 * list switch runs instead.
 */
package com.eltalix.yanxishe.modules.course.replay.videomodel;

import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.entity.CourseVideo;

import app.common.CollectionUtils;
import course.player2.PlaylistItem;

public class TrySeeVideoModel  extends ListVideoModel{

    public TrySeeVideoModel(boolean freePlay, CourseDetail courseDetail, BaseVideoModel.VideoSwitchListener listener) {
        super(freePlay, courseDetail, listener);
    }

    @Override
    public void switchVideo(boolean autoplay, int index, int time) {
        if (autoplay &&
                !(freePlay
                        || CourseDetail.videoIsAllowPlay(courseDetail))) {
            //没购买课程

            if (autoplay && CollectionUtils.isValidIndex(videoList, index)) {
                // An index outside the list reaches no branch here, so nothing is switched or
                // reported.
                int trySeeIndex = CourseVideo.findTrySeeVideoIndex(videoList, index);
                if (trySeeIndex != -1) {
                    CourseVideo nextVideo = videoList.get(trySeeIndex);
                    // The found trial video becomes current and is always marked visible, without
                    // going through canPlayVideo.
                    currentIndex = trySeeIndex;
                    PlaylistItem item = new PlaylistItem(nextVideo, time);
                    item.setVisible(true);
                    item.setIndex(currentIndex);
                    item.setPlaying(autoplay);

                    if (listener != null) {
                        listener.onVideoSwitched(item);
                    }
                } else {
                    super.switchVideo(autoplay, index, time);
                }
            }
        } else {
            super.switchVideo(autoplay, index, time);
        }
    }

    /**
     * VideoProxy treats a result of -1 from this lookup as not found.
     */
    public int findIndexByVideoId(String courseVideoId) {
        return CourseVideo.getIndexOfList(courseVideoId, this.videoList);
    }
}
