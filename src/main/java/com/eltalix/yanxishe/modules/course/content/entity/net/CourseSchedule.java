/*
 * Carries one schedule response: header name and image, a join description, an ad link, a tip line
 * and the list of schedule rows, with accessors that store and return each value as given. Paging
 * values arrive with the data but do not drive hasMoreData, which is fixed.
 */
package com.eltalix.yanxishe.modules.course.content.entity.net;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.modules.course.content.entity.CourseScheduleChild;

import java.util.List;

public class CourseSchedule extends BaseNetData {

    private String tips;
    /**
     * The page number is held as text while the page size is a primitive int, so an unset page_no
     * reads as null but an unset page_size reads as 0.
     */
    private String page_no;
    private int page_size;
    private String top_name;
    private String join_desc;
    private String top_image;
    private String h5_ad_url;
    private List<CourseScheduleChild> table_list;

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getPage_no() {
        return page_no;
    }

    public void setPage_no(String page_no) {
        this.page_no = page_no;
    }

    public int getPage_size() {
        return page_size;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public String getTop_name() {
        return top_name;
    }

    public void setTop_name(String top_name) {
        this.top_name = top_name;
    }

    public String getJoin_desc() {
        return join_desc;
    }

    public void setJoin_desc(String join_desc) {
        this.join_desc = join_desc;
    }

    public String getTop_image() {
        return top_image;
    }

    public void setTop_image(String top_image) {
        this.top_image = top_image;
    }

    public String getH5_ad_url() {
        return h5_ad_url;
    }

    public void setH5_ad_url(String h5_ad_url) {
        this.h5_ad_url = h5_ad_url;
    }

    public List<CourseScheduleChild> getTable_list() {
        return table_list;
    }

    public void setTable_list(List<CourseScheduleChild> table_list) {
        this.table_list = table_list;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
