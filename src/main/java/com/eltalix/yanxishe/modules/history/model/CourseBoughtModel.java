/*
 * Serves as a list model for the purchased page and also as its own item entity. getItemType picks
 * a view type by checking which payload is set, in a fixed order: bought item, course card, course
 * base, package item. getData then returns the bought item for COURSE and the model itself for the
 * three experience types, so those views read this object's fields directly. The course tag, card
 * id, request id and nested model list travel with the item for the views to use.
 */
package com.eltalix.yanxishe.modules.history.model;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;
import com.eltalix.template.multilist.model.AbsBaseMultiItemModel;
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.modules.course.content.entity.CourseCard;
import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryCoursePackageItem;
import com.eltalix.yanxishe.modules.history.entity.CourseBoughtItem;

import java.util.List;

public class CourseBoughtModel extends AbsBaseMultiItemModel implements IBaseMultiItemEntity{
    /**
     * These are the view-type codes returned by getItemType and accepted by getData.
     */
    public static final int COURSE = 1;
    public static final int EXPERIENCE_COURSE_CARD = 2;
    public static final int EXPERIENCE_COURSE_GRAB_PACKAGE = 3;
    public static final int EXPERIENCE_COURSE_ELECTIVE = 4;
    /**
     * This has the same value as COURSE, but it is compared only against mCourseTag, which is
     * separate from the item type.
     */
    public static final int COURSE_TAG_EXPERIENCE = 1;




    //我购买的列表
    private CourseBoughtItem mCourseBoughtItem;
    private int mCourseTag;

    public CourseBase courseBase;

    public String getCard_id() {
        return card_id;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    //试听课程
    private String card_id;
    private String request_id;
    /**
     * Nests models of this same class, each of which resolves its own item type.
     */
    private List<CourseBoughtModel> purchaseCardDataList;
    private CourseCard courseCard;
    private DiscoveryCoursePackageItem packageItem;

    public DiscoveryCoursePackageItem getPackageItem() {
        return packageItem;
    }

    public void setPackageItem(DiscoveryCoursePackageItem packageItem) {
        this.packageItem = packageItem;
    }

    public List<CourseBoughtModel> getPurchaseCardDataList() {
        return purchaseCardDataList;
    }

    public void setPurchaseCardDataList(List<CourseBoughtModel> purchaseCardDataList) {
        this.purchaseCardDataList = purchaseCardDataList;
    }

    public String getRequest_id() {
        return request_id;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    @Override
    public IBaseMultiItemEntity getData(int itemType) {
        // Returns the bought item for 1 and this model for 2, 3 or 4. Any other value, such as 0,
        // gives null.
        if (itemType == COURSE){
            return getCourseBoughtItem();
        }else if (itemType == EXPERIENCE_COURSE_GRAB_PACKAGE){
            return this;
        }else if (itemType == EXPERIENCE_COURSE_CARD){
            return this;
        } else if (itemType == EXPERIENCE_COURSE_ELECTIVE){
            return this;
        }
        return null;
    }

    @Override
    public int getItemType() {
        // The order decides ties: a model holding both a course card and a course base reports 3
        // (EXPERIENCE_COURSE_GRAB_PACKAGE), not 2.
        if (getCourseBoughtItem() != null){
            return COURSE;
        }else if (courseCard != null){
            return EXPERIENCE_COURSE_GRAB_PACKAGE;
        }else if (courseBase != null){
            return EXPERIENCE_COURSE_CARD;
        }else  if (packageItem != null){
            return EXPERIENCE_COURSE_ELECTIVE;
        }
        // Used only when none of the four payloads is set.
        return super.getItemType();
    }

    public CourseBase getCourseBase() {
        return courseBase;
    }

    public void setCourseBase(CourseBase courseBase) {
        this.courseBase = courseBase;
    }

    public void setCourseCard(CourseCard courseCard) {
        this.courseCard = courseCard;
    }

    public CourseCard getCourseCard() {
        return courseCard;
    }

    public int getCourseTag() {
        return mCourseTag;
    }

    public void setCourseTag(int courseTag) {
        mCourseTag = courseTag;
    }

    /**
     * True only when the tag equals 1. A tag that was never set stays 0, so such a model is not
     * treated as an experience course.
     */
    public boolean isExperienceCourse(){
        return mCourseTag == COURSE_TAG_EXPERIENCE;
    }

    public CourseBoughtItem getCourseBoughtItem() {
        return mCourseBoughtItem;
    }

    public void setCourseBoughtItem(CourseBoughtItem courseBoughtItem) {
        mCourseBoughtItem = courseBoughtItem;
    }
}
