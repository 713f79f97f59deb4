/*
 * Describes a study plan page: top and bottom images, a guide page URL, a title, plan data and
 * progress lists, sub packages, study data and a plan mode. Everything is stored as received
 * except plan_mode, which isLearnTogetherPlan turns into a boolean by comparing it with one
 * constant. The response is treated as complete, with hasMoreData fixed to false.
 */
package com.eltalix.yanxishe.modules.company.entity.net;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.modules.company.entity.bean.CoursePackageData;
import com.eltalix.yanxishe.modules.company.entity.bean.PlanProgress;
import com.eltalix.yanxishe.modules.company.entity.bean.StudyPlanData;
import com.eltalix.yanxishe.modules.company.modules.study.entity.CollegeStudyData;

import java.util.List;

public class StudyPlanNetData extends BaseNetData {

    //不同人一起学习推进
    private static final int PLAN_MODE_LEARN_TOGETHER = 1;

    private String bottom_img_url;
    private List<StudyPlanData> data_list;
    private String guide_plan_page_url;
    /**
     * A primitive int, so a missing value reads as 0, which isLearnTogetherPlan treats as not
     * learn-together.
     */
    private int plan_mode;
    private List<PlanProgress> plan_process_list;
    /**
     * The same CollegeStudyData type that CollegeSemesterInfoNet uses, unlike the nested StudyData
     * in OffBusinessStudyData.
     */
    private CollegeStudyData study_data;
    private String study_plan_title;
    private List<CoursePackageData> sub_package_list;
    private String top_img_url;

    public String getBottom_img_url() {
        return bottom_img_url;
    }

    public List<StudyPlanData> getData_list() {
        return data_list;
    }

    public String getGuide_plan_page_url() {
        return guide_plan_page_url;
    }

    public int getPlan_mode() {
        return plan_mode;
    }

    public List<PlanProgress> getPlan_process_list() {
        return plan_process_list;
    }

    public CollegeStudyData getStudy_data() {
        return study_data;
    }

    public String getStudy_plan_title() {
        return study_plan_title;
    }

    public List<CoursePackageData> getSub_package_list() {
        return sub_package_list;
    }

    public String getTop_img_url() {
        return top_img_url;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }

    /**
     * True only when plan_mode equals PLAN_MODE_LEARN_TOGETHER: 1 gives true, while 0 or 2 give
     * false.
     */
    public boolean isLearnTogetherPlan() {
        return plan_mode == PLAN_MODE_LEARN_TOGETHER;
    }



    public void setBottom_img_url(String bottom_img_url) {
        this.bottom_img_url = bottom_img_url;
    }

    public void setData_list(List<StudyPlanData> data_list) {
        this.data_list = data_list;
    }

    public void setGuide_plan_page_url(String guide_plan_page_url) {
        this.guide_plan_page_url = guide_plan_page_url;
    }

    public void setPlan_mode(int plan_mode) {
        this.plan_mode = plan_mode;
    }

    public void setPlan_process_list(List<PlanProgress> plan_process_list) {
        this.plan_process_list = plan_process_list;
    }

    public void setStudy_data(CollegeStudyData study_data) {
        this.study_data = study_data;
    }

    public void setStudy_plan_title(String study_plan_title) {
        this.study_plan_title = study_plan_title;
    }

    public void setSub_package_list(List<CoursePackageData> sub_package_list) {
        this.sub_package_list = sub_package_list;
    }

    public void setTop_img_url(String top_img_url) {
        this.top_img_url = top_img_url;
    }
}
