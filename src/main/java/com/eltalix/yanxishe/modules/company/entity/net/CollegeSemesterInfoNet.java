/*
 * Carries one response for a semester view: a list of child package tags, a course block, a banner
 * object and a study data object, each stored and returned as-is with no derived values.
 * hasMoreData is fixed to false, so a caller that pages on it stops after this single load.
 */
package com.eltalix.yanxishe.modules.company.entity.net;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.modules.company.entity.bean.CollegeCourseShow;
import com.eltalix.yanxishe.modules.company.entity.bean.CollegeStudyHelp;
import com.eltalix.yanxishe.modules.company.entity.bean.PackageTagInfo;
import com.eltalix.yanxishe.modules.company.modules.study.entity.CollegeStudyData;

import java.util.List;

public class CollegeSemesterInfoNet extends BaseNetData {
    private List<PackageTagInfo> child_package_list;
    private CollegeCourseShow course_list;
    private CollegeStudyHelp sku_banner;
    private CollegeStudyData study_data;

    public List<PackageTagInfo> getChild_package_list() {
        return child_package_list;
    }

    public CollegeCourseShow getCourse_list() {
        return course_list;
    }

    public CollegeStudyHelp getSku_banner() {
        return sku_banner;
    }

    public CollegeStudyData getStudy_data() {
        return study_data;
    }

    /**
     * The answer is constant and ignores child_package_list, so even a long package list is
     * treated as the whole result.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }



    public void setChild_package_list(List<PackageTagInfo> child_package_list) {
        this.child_package_list = child_package_list;
    }

    public void setCourse_list(CollegeCourseShow course_list) {
        this.course_list = course_list;
    }

    public void setSku_banner(CollegeStudyHelp sku_banner) {
        this.sku_banner = sku_banner;
    }

    public void setStudy_data(CollegeStudyData study_data) {
        this.study_data = study_data;
    }
}
