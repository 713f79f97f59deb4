/*
 * Holds one response for a company study task page: the plan, its current stage, a top-right menu,
 * study figures, the viewer's profile, and a titled list of practice answers with links to fuller
 * answer and stage lists. Almost every member is a plain getter or setter. Two hold logic:
 * hasMoreData always returns false, and isTaskBegin derives a start flag from the plan. Setters
 * store the reference they receive, so later changes to a passed list show through the getter.
 */
package com.eltalix.yanxishe.modules.company.modules.study.entity;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.modules.company.entity.bean.PractiseAnswer;
import com.eltalix.yanxishe.modules.company.modules.mine.entity.CollegeUserInfo;

import java.util.List;

public class CompanyTaskInfo extends BaseNetData {

    /**
     * Left package-private, like background, time_icon, study_data and user_info, so classes in
     * this package can read or assign it without the accessors; isTaskBegin reads this field
     * directly.
     */
    CompanyStudyPlanBean plan_info;

    String background;

    String time_icon;

    private HDCompanyPlanStageInfo phase_info;
    private MenuInfo upper_right;

    CollegeStudyData study_data;

    CollegeUserInfo user_info;

    private String answer_title;

    private String answer_list_title;

    private String answer_list_page_url;

    private List<PractiseAnswer> answer_list;

    private String phase_list_page_url;

    @Override
    public boolean hasMoreData() {
        return false;
    }


    public List<PractiseAnswer> getAnswer_list() {
        return answer_list;
    }


    public String getAnswer_list_page_url() {
        return answer_list_page_url;
    }

    public String getAnswer_list_title() {
        return answer_list_title;
    }

    public String getAnswer_title() {
        return answer_title;
    }

    public String getBackground() {
        return background;
    }

    public HDCompanyPlanStageInfo getPhase_info() {
        return phase_info;
    }

    public String getPhase_list_page_url() {
        return phase_list_page_url;
    }

    public CompanyStudyPlanBean getPlan_info() {
        return plan_info;
    }

    public CollegeStudyData getStudy_data() {
        return study_data;
    }

    public String getTime_icon() {
        return time_icon;
    }

    public MenuInfo getUpper_right() {
        return upper_right;
    }


    public CollegeUserInfo getUser_info() {
        return user_info;
    }


    /**
     * True only when plan_info is present and its button state is anything but 3: a null plan
     * gives false, state 3 gives false, and state 0 or 1 gives true.
     */
    public boolean isTaskBegin() {
        return null != plan_info && 3 != plan_info.getButton_state();
    }

    public void setAnswer_list(List<PractiseAnswer> answer_list) {
        this.answer_list = answer_list;
    }

    public void setAnswer_list_page_url(String answer_list_page_url) {
        this.answer_list_page_url = answer_list_page_url;
    }

    public void setAnswer_list_title(String answer_list_title) {
        this.answer_list_title = answer_list_title;
    }

    public void setAnswer_title(String answer_title) {
        this.answer_title = answer_title;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setPhase_info(HDCompanyPlanStageInfo phase_info) {
        this.phase_info = phase_info;
    }

    public void setPhase_list_page_url(String phase_list_page_url) {
        this.phase_list_page_url = phase_list_page_url;
    }

    public void setPlan_info(CompanyStudyPlanBean plan_info) {
        this.plan_info = plan_info;
    }

    public void setStudy_data(CollegeStudyData study_data) {
        this.study_data = study_data;
    }

    public void setTime_icon(String time_icon) {
        this.time_icon = time_icon;
    }

    public void setUpper_right(MenuInfo upper_right) {
        this.upper_right = upper_right;
    }

    public void setUser_info(CollegeUserInfo user_info) {
        this.user_info = user_info;
    }
}
