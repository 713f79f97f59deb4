/*
 * Carries one semester's course summary as parsed by Gson: a title, progress and rank figures, a
 * share link and the chapter tree. Each CampParentItem in chapterList in turn carries its
 * CampChildItem rows in module_list, so one parse builds the whole two-level list the expandable
 * adapter shows.
 */
package com.eltalix.yanxishe.modules.camp.bean;

import com.google.gson.annotations.SerializedName;
import com.eltalix.connect.bean.BaseNetData;

import java.util.List;

public class CampCourse extends BaseNetData {

    @SerializedName("semester_title")
    private String courseTitle;
    /**
     * Ratios and ranks arrive as Strings and are returned exactly as received, with no number
     * parsing; each getter returns null when its key is missing.
     */
    @SerializedName("finish_ratio")
    private String finishRatio;
    @SerializedName("excellent_ratio")
    private String excellentRatio;
    /**
     * The one numeric figure here; it stays 0 when total_thumb_num is absent.
     */
    @SerializedName("total_thumb_num")
    private int totalThumbNum;
    @SerializedName("finish_rank")
    private String finishRank;
    @SerializedName("excellent_rank")
    private String excellentRank;
    @SerializedName("thumb_rank")
    private String thumbRank;
    @SerializedName("share_url")
    private String shareUrl;
    /**
     * Null if chapter_list is absent; getChapterList passes that null on rather than an empty
     * list.
     */
    @SerializedName("chapter_list")
    private List<CampParentItem> chapterList;

    public String getCourseTitle() {
        return courseTitle;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public String getFinishRatio() {
        return finishRatio;
    }

    public void setFinishRatio(String finishRatio) {
        this.finishRatio = finishRatio;
    }

    public String getExcellentRatio() {
        return excellentRatio;
    }

    public void setExcellentRatio(String excellentRatio) {
        this.excellentRatio = excellentRatio;
    }

    public int getTotalThumbNum() {
        return totalThumbNum;
    }

    public void setTotalThumbNum(int totalThumbNum) {
        this.totalThumbNum = totalThumbNum;
    }

    public String getFinishRank() {
        return finishRank;
    }

    public void setFinishRank(String finishRank) {
        this.finishRank = finishRank;
    }

    public String getExcellentRank() {
        return excellentRank;
    }

    public void setExcellentRank(String excellentRank) {
        this.excellentRank = excellentRank;
    }

    public String getThumbRank() {
        return thumbRank;
    }

    public void setThumbRank(String thumbRank) {
        this.thumbRank = thumbRank;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * Returns false unconditionally: this response is treated as complete, with no further page.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }

    public List<CampParentItem> getChapterList() {
        return chapterList;
    }

    public void setChapterList(List<CampParentItem> chapterList) {
        this.chapterList = chapterList;
    }
}
