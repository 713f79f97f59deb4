/*
 * Wraps a CourseVideo as an ISelectItem, exposing title, time, try-see flag and watch percentage,
 * with empty or zero values when the video is null.
 */
package com.eltalix.yanxishe.modules.course.replay.entity.selectitem;

import com.eltalix.astonmartin.ArrayUtils;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.college.util.VideoPlayProgressCompute;

import java.util.ArrayList;
import java.util.List;

public class VideoSelectItem implements ISelectItem<CourseVideo> {
    private CourseVideo video;

    public VideoSelectItem(CourseVideo video) {
        this.video = video;
    }

    public static List<ISelectItem> toSelectItems(List<CourseVideo> videos) {
        if (ArrayUtils.isEmpty(videos)) {
            // Null or empty input returns null, not an empty list.
            return null;
        }
        // setIsLast(true) changes the caller's last video in place; earlier videos keep whatever
        // flag they had.
        videos.get(videos.size() - 1).setIsLast(true);

        List<ISelectItem> selectItems = new ArrayList<ISelectItem>();
        for (CourseVideo video : videos) {
            selectItems.add(new VideoSelectItem(video));
        }
        return selectItems;
    }

    @Override
    public boolean isTrySee() {
        return video != null ? video.isTrySeeCourseVideo() : false;
    }

    @Override
    public String getTitle() {
        return video != null ? video.getTitle() : "";
    }

    @Override
    public boolean isFinished() {

        // True only when getProgress returns exactly 100.
        return getProgress() == 100;
    }

    @Override
    public int getProgress() {
        // The false argument is passed unchanged to computeProgressPercent; a missing video
        // reports 0.
        return video != null ? VideoPlayProgressCompute.computeProgressPercent(video.getDuration(), video.getWatch_progress(), false) : 0;
    }

    @Override
    public String getTime() {
        return video!=null?video.getTime():"";
    }

    public CourseVideo getVideo() {
        return video;
    }

    @Override
    public boolean isSelectable() {
        // Every item can be selected, regardless of try-see state or progress.
        return true;
    }
}
