/*
 * Models the home page response: banners, a bottom info block, grouped course levels, a head
 * image, a page title, a success case group and user info. Gson's SerializedName annotations bind
 * each field to its JSON key, so the keys stay fixed if a Java field is renamed. Only
 * getPage_title adds logic, turning a missing title into an empty string; every other getter can
 * return null.
 */
package com.eltalix.yanxishe.modules.company.entity.net;

import com.google.gson.annotations.SerializedName;
import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.modules.company.entity.bean.HomeBannerData;
import com.eltalix.yanxishe.modules.company.entity.bean.HomeBottomData;
import com.eltalix.yanxishe.modules.company.entity.bean.HomeCourseGroup;
import com.eltalix.yanxishe.modules.company.entity.bean.HomeLevelData;
import com.eltalix.yanxishe.modules.company.entity.bean.HomeSampleGroup;
import com.eltalix.yanxishe.modules.company.modules.mine.entity.CollegeUserInfo;

import java.util.List;

public class HomeNetData extends BaseNetData {
    /**
     * Each annotation value currently matches its field name; to follow a renamed JSON key, change
     * the annotation rather than the field.
     */
    @SerializedName("banner")
    private List<HomeBannerData> banner;
    @SerializedName("bottom_info")
    private HomeBottomData bottom_info;
    @SerializedName("course_level")
    private List<HomeCourseGroup> course_level;
    @SerializedName("head_image")
    private HomeLevelData head_image;
    @SerializedName("page_title")
    private String page_title;
    @SerializedName("success_case")
    private HomeSampleGroup success_case;
    @SerializedName("user_info")
    private CollegeUserInfo user_info;

    public List<HomeBannerData> getBanner() {
        return banner;
    }

    public HomeBottomData getBottom_info() {
        return bottom_info;
    }

    public List<HomeCourseGroup> getCourse_level() {
        return course_level;
    }

    public HomeLevelData getHead_image() {
        return head_image;
    }

    /**
     * Null becomes "", so a caller can set the title text without a null check; a title such as
     * "Home" comes back unchanged.
     */
    public String getPage_title() {
        return page_title == null ? "" : page_title;
    }

    public HomeSampleGroup getSuccess_case() {
        return success_case;
    }

    public CollegeUserInfo getUser_info() {
        return user_info;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }



    public void setBanner(List<HomeBannerData> banner) {
        this.banner = banner;
    }

    public void setBottom_info(HomeBottomData bottom_info) {
        this.bottom_info = bottom_info;
    }

    public void setCourse_level(List<HomeCourseGroup> course_level) {
        this.course_level = course_level;
    }

    public void setHead_image(HomeLevelData head_image) {
        this.head_image = head_image;
    }

    public void setPage_title(String page_title) {
        this.page_title = page_title;
    }

    public void setSuccess_case(HomeSampleGroup success_case) {
        this.success_case = success_case;
    }

    public void setUser_info(CollegeUserInfo user_info) {
        this.user_info = user_info;
    }
}
