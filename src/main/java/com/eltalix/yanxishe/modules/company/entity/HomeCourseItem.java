/*
 * A BaseMultiItemEntity list entry that carries a list of HomeCourseData. The list is stored and
 * returned as the same reference and stays null until set.
 */
package com.eltalix.yanxishe.modules.company.entity;

import com.eltalix.yanxishe.modules.company.entity.bean.HomeCourseData;

import java.util.List;

public class HomeCourseItem extends BaseMultiItemEntity {
    private List<HomeCourseData> courseList;

    public List<HomeCourseData> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<HomeCourseData> courseList) {
        this.courseList = courseList;
    }
}
