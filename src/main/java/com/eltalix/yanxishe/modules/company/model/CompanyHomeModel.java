/*
 * Holds the entities for the company home list and hands back the one matching a requested view
 * type.
 */
package com.eltalix.yanxishe.modules.company.model;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;
import com.eltalix.template.multilist.model.AbsBaseMultiItemModel;
import com.eltalix.yanxishe.modules.company.entity.HomeCourseItem;
import com.eltalix.yanxishe.modules.company.entity.HomeLevelItem;
import com.eltalix.yanxishe.modules.company.entity.HomeMyCourseItem;
import com.eltalix.yanxishe.modules.company.entity.HomeSampleItem;
import com.eltalix.yanxishe.modules.company.entity.HomeTitleItem;

public class CompanyHomeModel extends AbsBaseMultiItemModel {

    /**
     * These are the item view types passed to getData; each one except TYPE_BANNER maps to one
     * field below.
     */
    public static final int TYPE_BANNER = 1;
    public static final int TYPE_COURSE_LEVEL = 2;
    public static final int TYPE_COURSE = 3;
    public static final int TYPE_TITLE = 4;
    public static final int TYPE_SAMPLE = 5;
    public static final int TYPE_MY_COURSE = 6;

    /**
     * Fields stay null until their setters run, and getData then returns that null.
     */
    private HomeLevelItem levelItem;

    private HomeSampleItem sampleItem;

    private HomeTitleItem titleItem;

    private HomeCourseItem courseItem;

    private HomeMyCourseItem myCourseItem;

    @Override
    public IBaseMultiItemEntity getData(int type) {
        switch (type) {
            // Banner has no entity here, so it breaks out and returns null, as any unlisted type
            // does.
            case TYPE_BANNER:
                break;

            case TYPE_COURSE_LEVEL:
                return levelItem;

            case TYPE_COURSE:
                return courseItem;

            case TYPE_TITLE:
                return titleItem;
            case TYPE_SAMPLE:
                return sampleItem;
            case TYPE_MY_COURSE:
                return myCourseItem;
        }

        return null;
    }

    public HomeCourseItem getCourseItem() {
        return courseItem;
    }

    public HomeLevelItem getLevelItem() {
        return levelItem;
    }

    public HomeMyCourseItem getMyCourseItem() {
        return myCourseItem;
    }

    public HomeSampleItem getSampleItem() {
        return sampleItem;
    }

    public HomeTitleItem getTitleItem() {
        return titleItem;
    }

    public void setCourseItem(HomeCourseItem courseItem) {
        this.courseItem = courseItem;
    }

    public void setLevelItem(HomeLevelItem levelItem) {
        this.levelItem = levelItem;
    }

    public void setMyCourseItem(HomeMyCourseItem myCourseItem) {
        this.myCourseItem = myCourseItem;
    }

    public void setSampleItem(HomeSampleItem sampleItem) {
        this.sampleItem = sampleItem;
    }

    public void setTitleItem(HomeTitleItem titleItem) {
        this.titleItem = titleItem;
    }
}
