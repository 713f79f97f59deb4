/*
 * Carries the course packages and page id for the random course card, plus a position value kept
 * in a static field and so shared by every instance.
 */
package com.eltalix.yanxishe.modules.company.modules.study.model;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;
import com.eltalix.yanxishe.modules.company.CompanyCoursePackageBean;

import java.util.List;

public class StudyRandomCourseCardItem implements IBaseMultiItemEntity {

    /**
     * Static: setting it on one card changes what every other card reads, and the value stays in
     * place when new instances are made; it starts at 0.
     */
    private static int mFirstCompletelyVisibleItemPosition = 0;

    public List<CompanyCoursePackageBean> getCoursePackageList() {
        return coursePackageList;
    }

    private List<CompanyCoursePackageBean> coursePackageList;

    public void setCoursePackageList(List<CompanyCoursePackageBean> coursePackageList) {
        this.coursePackageList = coursePackageList;
    }

    public int getFirstCompletelyVisibleItemPosition() {
        return mFirstCompletelyVisibleItemPosition;
    }

    /**
     * Although written through this, the assignment goes to the shared static field.
     */
    public void setFirstCompletelyVisibleItemPosition(int firstCompletelyVisibleItemPosition) {
        this.mFirstCompletelyVisibleItemPosition = firstCompletelyVisibleItemPosition;
    }

    private String pageId;

    public String getPageId() {
        return this.pageId;
    }

    /**
     * Only the page id is stored; getPageId returns it.
     */
    public void setPageProperties(String pageId) {
        this.pageId = pageId;
    }
}
