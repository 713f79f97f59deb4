/*
 * Network response model for app-wide configuration. It carries a flow URL, a server timestamp, a
 * light-style flag, a test-user flag, and three nested objects: PageConfigData, SemesterConfigInfo
 * and ProjectConfig. One response fills all of them together, and hasMoreData returns false.
 */
package com.eltalix.yanxishe.application.config.entity.net;

import com.google.gson.annotations.SerializedName;
import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.application.config.entity.PageConfigData;
import com.eltalix.yanxishe.application.config.entity.SemesterConfigInfo;
import com.eltalix.yanxishe.modules.course.entity.ProjectConfig;

public class AppConfigNet extends BaseNetData {

    private String flow_house_url;

    private long server_timestamp;

    private PageConfigData yanzhi;

    private SemesterConfigInfo semester_config;

    /**
     * Read from the JSON key is_light_style; getIsLightStyle returns it as a raw int.
     */
    @SerializedName("is_light_style")
    private int isLightStyle;

    private ProjectConfig screen_projection_obj;

    /**
     * Read only through isTestUser, which turns the int into a boolean.
     */
    private int is_test_user;

    /**
     * 服务器时间戳
     */
    public long getServer_timestamp() {
        return server_timestamp;
    }

    /**
     * 是否测试用户
     */
    public boolean isTestUser() {
        // Only exactly 1 counts; 0, 2, or a missing key (left at 0) all give false.
        return is_test_user == 1;
    }

    /**
     * 页面配置
     */
    public PageConfigData getYanzhi() {
        return yanzhi;
    }

    public void setFlow_house_url(String flow_house_url) {
        this.flow_house_url = flow_house_url;
    }

    public void setScreen_projection_obj(ProjectConfig screen_projection_obj) {
        this.screen_projection_obj = screen_projection_obj;
    }

    /**
     * 活动配置
     */
    public SemesterConfigInfo getSemester_config() {
        return semester_config;
    }

    public int getIsLightStyle() {
        return isLightStyle;
    }

    public ProjectConfig getScreen_projection_obj() {
        return screen_projection_obj;
    }

    public void setSemester_config(SemesterConfigInfo semester_config) {
        this.semester_config = semester_config;
    }

    public String getFlow_house_url() {
        return flow_house_url;
    }

    public void setIsLightStyle(int isLightStyle) {
        this.isLightStyle = isLightStyle;
    }

    public void setServer_timestamp(long server_timestamp) {
        this.server_timestamp = server_timestamp;
    }

    public void setYanzhi(PageConfigData yanzhi) {
        this.yanzhi = yanzhi;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }

    /**
     * Leaves out flow_house_url, screen_projection_obj and is_test_user, so logs of this object
     * won't show them.
     */
    @Override
    public String toString() {
        return "AppConfigNet{" +
                "server_timestamp=" + server_timestamp +
                ", yanzhi=" + yanzhi +
                ", semester_config=" + semester_config +
                ", isLightStyle=" + isLightStyle +
                '}';
    }
}
