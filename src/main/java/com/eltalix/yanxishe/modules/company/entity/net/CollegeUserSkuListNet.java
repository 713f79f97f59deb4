/*
 * Plain holder for a background image URL, a page title and a user info object, all passed through
 * unchanged, with hasMoreData fixed to false.
 */
package com.eltalix.yanxishe.modules.company.entity.net;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.modules.company.modules.mine.entity.CollegeUserInfo;

public class CollegeUserSkuListNet extends BaseNetData {
    private String backgroud_img_url;
    private String page_title;

    public String getBackgroud_img_url() {
        return backgroud_img_url;
    }

    public String getPage_title() {
        return page_title;
    }

    public CollegeUserInfo getUser_info() {
        return user_info;
    }

    public void setBackgroud_img_url(String backgroud_img_url) {
        this.backgroud_img_url = backgroud_img_url;
    }

    public void setPage_title(String page_title) {
        this.page_title = page_title;
    }

    public void setUser_info(CollegeUserInfo user_info) {
        this.user_info = user_info;
    }

    /**
     * Declared below the accessors but behaves like the other fields; getUser_info returns null
     * until setUser_info has run.
     */
    private CollegeUserInfo user_info;
    @Override
    public boolean hasMoreData() {
        return false;
    }
}
