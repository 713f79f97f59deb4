/*
 * Carries the data for the company user's home screen: user info, a background, member info text,
 * and two lists of grid entries, one for buttons and one for menu items. It is filled through
 * setters and read by the dashboard holder, which shows the user info, passes the button list to
 * the grid and shows the member block only when the member info text is non-empty.
 */
package com.eltalix.yanxishe.modules.company.modules.mine.entity;

import com.eltalix.connect.bean.BaseNetData;

import java.util.ArrayList;

public class CompanyMineHomeBean extends BaseNetData {
    private CollegeUserInfo user_info;
    private String background;
    /**
     * Display text for the member block; the holder treats null or empty as no membership to show.
     */
    private String member_info;
    private ArrayList<HDCompanyGoldPlaceBean> button_list;
    private ArrayList<HDCompanyGoldPlaceBean> menu_list;

    public String getBackground() {
        return background;
    }

    public ArrayList<HDCompanyGoldPlaceBean> getButton_list() {
        return button_list;
    }

    public String getMember_info() {
        return member_info;
    }

    public ArrayList<HDCompanyGoldPlaceBean> getMenu_list() {
        return menu_list;
    }

    public CollegeUserInfo getUser_info() {
        return user_info;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setButton_list(ArrayList<HDCompanyGoldPlaceBean> button_list) {
        this.button_list = button_list;
    }

    public void setMember_info(String member_info) {
        this.member_info = member_info;
    }

    public void setMenu_list(ArrayList<HDCompanyGoldPlaceBean> menu_list) {
        this.menu_list = menu_list;
    }

    public void setUser_info(CollegeUserInfo user_info) {
        this.user_info = user_info;
    }

    @Override
    public String toString() {
        // member_info is not included in this text form.
        return "CompanyMineHomeBean{" +
                "user_info=" + user_info +
                ", background='" + background + '\'' +
                ", button_list=" + button_list +
                ", menu_list=" + menu_list +
                '}';
    }


    @Override
    public boolean hasMoreData() {
        // Returns false unconditionally: the home data comes as a single response with no further
        // page.
        return false;
    }
}
