/*
 * Network response for a course series: course meta, total video count, reserve button info, the
 * list of module videos and the last video id. Each @SerializedName maps a JSON key to a field, so
 * the snake_case keys in the payload must match these annotations for Gson to fill the fields. The
 * data is a single page, since hasMoreData reports false whatever the content.
 */
package com.eltalix.yanxishe.modules.course.content.entity.net;

import com.google.gson.annotations.SerializedName;
import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.entity.CourseBase;

import java.util.List;


public class CourseSeriesData extends BaseNetData {
    @SerializedName("course_meta")
    private CourseBase courseMeta;

    /**
     * Read as sent under total_video_num; it is not computed from moduleList and may differ from
     * the sum of each module's own count.
     */
    @SerializedName("total_video_num")
    private int videoNum;

    @SerializedName("reserve_button")
    private ReserveButtonInfo reserveButtonInfo;

    @SerializedName("module_videos")
    private List<ModuleVideo> moduleList;

    /**
     * A String id that stays null when the key is missing from the JSON.
     */
    @SerializedName("last_video_id")
    private String lastVideoId;

    public CourseBase getCourseMeta() {
        return courseMeta;
    }

    public String getLastVideoId() {
        return lastVideoId;
    }

    public List<ModuleVideo> getModuleList() {
        return moduleList;
    }

    public ReserveButtonInfo getReserveButtonInfo() {
        return reserveButtonInfo;
    }

    public int getVideoNum() {
        return videoNum;
    }

    public void setCourseMeta(CourseBase courseMeta) {
        this.courseMeta = courseMeta;
    }

    public void setLastVideoId(String lastVideoId) {
        this.lastVideoId = lastVideoId;
    }

    public void setModuleList(List<ModuleVideo> moduleList) {
        this.moduleList = moduleList;
    }

    public void setReserveButtonInfo(ReserveButtonInfo reserveButtonInfo) {
        this.reserveButtonInfo = reserveButtonInfo;
    }

    public void setVideoNum(int videoNum) {
        this.videoNum = videoNum;
    }

    /**
     * Constant false, independent of moduleList size or videoNum.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }
}
