/*
 * Carries the response for a course-package tab screen: a header title, a package name, a
 * course-card bean and a list of sibling packages, each with an id and a title. Lombok supplies
 * accessors for the outer fields, while the nested class writes its own.
 */
package com.eltalix.yanxishe.modules.company;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.modules.company.modules.course.bean.HDCompanyNewCourseCardBean;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CompanyCoursePackageTabListBean extends BaseNetData {

    private HDCompanyNewCourseCardBean courses; // 课程列表
    private String head_title;
    private String package_name;
    private ArrayList<PackagesBean> packages; // 包详情

    /**
     * Serializable, so instances can go through Java serialization, such as Bundle extras.
     */
    public static class PackagesBean implements Serializable {

        private String child_package_id;
        private String package_title;

        public String getChild_package_id() {
            return child_package_id;
        }

        public String getPackage_title() {
            return package_title;
        }

        public void setChild_package_id(String child_package_id) {
            this.child_package_id = child_package_id;
        }

        public void setPackage_title(String package_title) {
            this.package_title = package_title;
        }
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
