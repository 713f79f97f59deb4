/*
 * Adapts an HDCompanyCourseVideo to ISelectItem so a select list can show its title, time, try-see
 * flag and watch percentage; every getter falls back to an empty or zero value when the video is
 * null.
 */
package com.eltalix.yanxishe.modules.course.replay.entity.selectitem;

import com.eltalix.astonmartin.ArrayUtils;
import com.eltalix.yanxishe.modules.college.util.VideoPlayProgressCompute;
import com.eltalix.yanxishe.modules.company.replay.entity.HDCompanyCourseVideo;

import java.util.ArrayList;
import java.util.List;

public class HDCompanyVideoSelectItem implements ISelectItem<HDCompanyCourseVideo> {
    private HDCompanyCourseVideo video;

    public HDCompanyVideoSelectItem(HDCompanyCourseVideo video) {
        this.video = video;
    }

    public static List<ISelectItem> toSelectItems(List<HDCompanyCourseVideo> videos) {
        if (ArrayUtils.isEmpty(videos)) {
            // Null or empty input gives null rather than an empty list.
            return null;
        }
        // Marks the input's last video as last, changing the caller's list in place; flags on
        // earlier videos are not reset.
        videos.get(videos.size() - 1).setIsLast(true);

        List<ISelectItem> selectItems = new ArrayList<ISelectItem>();
        for (HDCompanyCourseVideo video : videos) {
            selectItems.add(new HDCompanyVideoSelectItem(video));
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

        // Finished only when the computed percent is exactly 100.
        return getProgress() == 100;
    }

    @Override
    public int getProgress() {
        // The percent comes from duration and watched progress via VideoPlayProgressCompute; a
        // null video counts as 0.
        return video != null ? VideoPlayProgressCompute.computeProgressPercent(video.getDuration(), video.getWatch_progress(), false) : 0;
    }

    @Override
    public String getTime() {
        return video!=null?video.getTime():"";
    }

    public HDCompanyCourseVideo getVideo() {
        return video;
    }

    @Override
    public boolean isSelectable() {
        return true;
    }
}
