/*
 * Holds the data for the course intro section of the replay page: course detail and comment, page
 * id, share popup flag and text, selectable video items, and a scene id. ReplayIntroModel hands it
 * out as an IBaseMultiItemEntity for most view types.
 */
package com.eltalix.yanxishe.modules.course.replay.entity;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;
import com.eltalix.yanxishe.entity.CourseComment;
import com.eltalix.yanxishe.entity.CourseDetail;

import java.util.List;

import app.course.video.VideoListItem;

public class ReplayIntroEntity implements IBaseMultiItemEntity {

    private CourseDetail courseDetail;
    private CourseComment courseComment;
    private String page_id;
    private boolean showSharePop;

    private String sceneId;
    private String sharePopText;

    private CharSequence mVideoTitleRichText;

    private List<VideoListItem> selectItemList;

    /**
     * The scene id can be set only here; the class has no setter for it.
     */
    public ReplayIntroEntity(String sceneId) {
        this.sceneId = sceneId;
    }

    /**
     * Returns null in every case; the selectable items are reachable only through
     * getSelectItemList.
     */
    public VideoListItem getSelectItem() {
        return null;
    }

    public List<VideoListItem> getSelectItemList() {
        return selectItemList;
    }

    public void setSelectItemList(List<VideoListItem> selectItemList) {
        this.selectItemList = selectItemList;
    }

    public CourseDetail getCourseDetail() {
        return courseDetail;
    }

    public void setCourseDetail(CourseDetail courseDetail) {
        this.courseDetail = courseDetail;
    }

    public CourseComment getCourseComment() {
        return courseComment;
    }

    public void setCourseComment(CourseComment courseComment) {
        this.courseComment = courseComment;
    }

    public String getPage_id() {
        return page_id;
    }

    public void setPage_id(String page_id) {
        this.page_id = page_id;
    }

    public boolean isShowSharePop() {
        return showSharePop;
    }

    public void setShowSharePop(boolean showSharePop) {
        this.showSharePop = showSharePop;
    }

    /**
     * Like the other getters here, this may return null when the value was never set.
     */
    public String getSharePopText() {
        return sharePopText;
    }

    public void setSharePopText(String sharePopText) {
        this.sharePopText = sharePopText;
    }

    public String getSceneId() {
        return sceneId;
    }
}
