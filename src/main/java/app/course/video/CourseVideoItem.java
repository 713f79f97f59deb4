/*
 * Adapts a CourseVideo to VideoListItem for a playlist. Progress and finished state come from the
 * duration and the watch progress, and a null video gives 0, false or empty text.
 */
package app.course.video;

import app.common.CollectionUtils;
import app.progress2.ProgressCalculator;

import com.eltalix.yanxishe.entity.CourseVideo;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程播放列表子类
 */
public class CourseVideoItem implements VideoListItem<CourseVideo> {

    private CourseVideo video;

    public CourseVideoItem(CourseVideo video) {
        this.video = video;
    }

    /**
     * A null or empty input returns null, not an empty list. Otherwise the last video is flagged
     * as last in place, changing the caller's objects, and then each video is wrapped in order.
     */
    public static List<VideoListItem> wrapVideos(List<CourseVideo> videos) {
        if (CollectionUtils.isEmpty(videos)) {
            return null;
        }
        videos.get(videos.size() - 1).setIsLast(true);
        List<VideoListItem> items = new ArrayList<>();
        for (CourseVideo video : videos) {
            items.add(new CourseVideoItem(video));
        }
        return items;
    }

    @Override
    public boolean isTrySee() {
        return null != video && video.isTrySeeCourseVideo();
    }

    @Override
    public boolean isFinished() {
        // Finished only at exactly 100; with allowPlay false, ProgressCalculator reports any share
        // of 99% or more as 100.
        return getProgress() == 100;
    }

    @Override
    public int getProgress() {
        int progress = 0;
        if (null != video) {
            // E.g. duration 600 and watch progress 300 give 50, and any nonzero share under 1.5%
            // shows as 1.
            progress = ProgressCalculator.calcProgressPercent(video.getDuration(), video.getWatch_progress(), false);
        }
        return progress;
    }

    @Override
    public String getTime() {
        if (null != video) {
            return video.getTime();
        }
        return "";
    }

    @Override
    public String getTitle() {
        if (null != video) {
            return video.getTitle();
        }
        return "";
    }

    public CourseVideo getVideo() {
        return video;
    }

    @Override
    public boolean isEnabled() {
        // Every course video is reported as enabled.
        return true;
    }
}
