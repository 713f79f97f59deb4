/*
 * Carries a schedule-header response whose navigation list holds CourseAnchor entries alongside
 * the header name, image, join description and ad link. Accessors pass values through unchanged,
 * except the image getter, which substitutes an empty string for null.
 */
package com.eltalix.yanxishe.modules.course.content.entity.net;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.modules.course.content.entity.CourseAnchor;

import java.util.List;

public class CourseScheduleAnchor extends BaseNetData {

    private String top_name;
    private String h5_ad_url;
    private String join_desc;
    private List<CourseAnchor> top_nav_list;
    private String top_image;

    public String getTop_name() {
        return top_name;
    }

    public void setTop_name(String top_name) {
        this.top_name = top_name;
    }

    public String getH5_ad_url() {
        return h5_ad_url;
    }

    public void setH5_ad_url(String h5_ad_url) {
        this.h5_ad_url = h5_ad_url;
    }

    public String getJoin_desc() {
        return join_desc;
    }

    public void setJoin_desc(String join_desc) {
        this.join_desc = join_desc;
    }

    public List<CourseAnchor> getTop_nav_list() {
        return top_nav_list;
    }

    public void setTop_nav_list(List<CourseAnchor> top_nav_list) {
        this.top_nav_list = top_nav_list;
    }

    /**
     * Callers get "" instead of null when no image was set, so they can use the result without a
     * null check; the other string getters may still return null.
     */
    public String getTop_image() {
        return top_image == null ? "":top_image;
    }

    public void setTop_image(String top_image) {
        this.top_image = top_image;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
