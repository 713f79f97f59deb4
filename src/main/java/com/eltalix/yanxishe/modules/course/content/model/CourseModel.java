/*
 * Describes one row of a multi-type course list. An int code picks the row's kind, and the adapter
 * reads it through getItemType to choose a layout, while a set of nullable payload fields hold the
 * data for that kind. A row becomes usable by calling setType together with the setter for the
 * matching payload. Nothing here links a field to a code, so getters for other kinds return null.
 * Implementing Serializable lets rows be serialized only if every object placed in the fields is
 * serializable too.
 */
package com.eltalix.yanxishe.modules.course.content.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.modules.course.content.entity.CourseAdv;
import com.eltalix.yanxishe.modules.course.content.entity.CourseBottom;
import com.eltalix.yanxishe.modules.course.content.entity.CourseCardData;
import com.eltalix.yanxishe.modules.course.content.entity.CourseDiamond;
import com.eltalix.yanxishe.modules.course.content.entity.CourseInvite;
import com.eltalix.yanxishe.modules.course.content.entity.CourseLargeIcon;
import com.eltalix.yanxishe.modules.course.content.entity.CourseMainTitle;
import com.eltalix.yanxishe.modules.course.content.entity.CourseMidItem;
import com.eltalix.yanxishe.modules.course.content.entity.CourseOnlyIcon;
import com.eltalix.yanxishe.modules.course.content.entity.CoursePre;
import com.eltalix.yanxishe.modules.course.content.entity.CourseSku;
import com.eltalix.yanxishe.modules.course.content.entity.CourseSmallIcon;
import com.eltalix.yanxishe.modules.course.content.entity.ShortVideoItem;

import java.io.Serializable;
import java.util.List;

/**
 * Implements the adapter library's MultiItemEntity so a multi-type adapter can ask each row for
 * its item type. The TYPE_ codes below run from 1 to 22 with no gaps or repeats. A new kind needs
 * a value not yet used, since two kinds sharing a code would be bound with the same layout.
 */
public class CourseModel implements MultiItemEntity, Serializable {

    /**
     * 大图Icon
     */
    public static final int TYPE_LARGE_ICON_COURSE = 1;

    /**
     * 中图Icon
     */
    public static final int TYPE_MID_ICON_COURSE = 2;

    /**
     * 三个sku
     */
    public static final int TYPE_TRIPLE_SKU = 3;

    /**
     * 只有图标
     */
    public static final int TYPE_ONLY_ICON = 4;

    /**
     * 标题
     */
    public static final int TYPE_TITLE = 5;

    /**
     * 广告
     */
    public static final int TYPE_ADV = 6;

    /**
     * 邀请部分
     */
    public static final int TYPE_INVITE = 7;

    /**
     * 先修课程list
     */
    public static final int TYPE_COURSE_PRE_LIST = 8;

    /**
     * 小图Icon
     */
    public static final int TYPE_SMALL_ICON_COURSE = 9;

    /**
     * 先修课程
     */
    public static final int TYPE_COURSE_PRE = 10;

    /**
     * 底部
     */
    public static final int TYPE_BOTTOM = 11;

    /**
     * 换一换
     */
    public static final int TYPE_CHANGE = 12;

    /**
     * 礼物
     */
    public static final int TYPE_GIFT = 13;

    /**
     * 双sku
     */
    public static final int TYPE_DOUBLE_SKU = 14;

    /**
     * 四个sku
     */
    public static final int TYPE_QUADRA_SKU = 15;

    /**
     * 加载更多-没有数据
     */
    public static final int TYPE_LOAD_MORE_END = 16;

    /**
     * 短视频
     */
    public static final int TYPE_SHORT_VIDEO = 17;

    /**
     * 隐藏的短视频
     */
    public static final int TYPE_SHORT_VIDEO_HIDE = 18;

    /**
     * 五个SKU
     */
    public static final int TYPE_PENTA_SKU = 19;

    /**
     * 推荐的空数据
     */
    public static final int TYPE_RECOMMEND_EMPTY = 20;
    /**
     * 钻石
     */
    public static final int TYPE_DIAMOND = 21;
    /**
     * 6个sku
     */
    public static final int TYPE_SIX_SKU = 22;

    /**
     * Defaults to 0, which matches no TYPE_ code, so a row whose setType was never called reports
     * item type 0 to the adapter.
     */
    private int type;
    /**
     * Payload fields start as null and stay null unless their setter is called; nothing resets the
     * others when one is set.
     */
    private CourseCardData mCourseCardData;
    private CourseBottom mCourseBottom;
    private CoursePre mCoursePre;
    private CourseAdv mCourseAdv;
    private CourseSmallIcon mCourseSmallIcon;
    private CourseOnlyIcon mCourseOnlyIcon;
    private CourseLargeIcon mCourseLargeIcon;
    private CourseMainTitle mCourseMainTitle;
    private CourseInvite invite;
    /**
     * Held as plain strings, unlike the single structured object kept in mCoursePre.
     */
    private List<String> preList;
    private String courseChange;
    private CourseMidItem mCourseMidItem;
    private ShortVideoItem mShortVideoItem;
    /**
     * Holds the CourseSku entries for a SKU row. Nothing here checks that the list size matches
     * the double, triple, quadra, penta or six-SKU code chosen in type.
     */
    private List<CourseSku> skuType;
    /**
     * Free-form string; no code here reads it or checks its value.
     */
    private String skuMode;
    private String recommendEmptyWord;
    /**
     * Uses the same CourseDiamond element type as CourseMain's diamond list, so that response list
     * can be stored here as is.
     */
    private List<CourseDiamond> diamondList;
    /**
     * The course of a tag list's course card (type 1 in the adapter's tag-list form).
     */
    private CourseBase courseBase;

    public CourseBase getCourseBase() {
        return courseBase;
    }

    public void setCourseBase(CourseBase courseBase) {
        this.courseBase = courseBase;
    }

    public int getType() {
        return type;
    }

    /**
     * No range check: any int is accepted, including values outside 1 to 22, and it is passed
     * straight to the adapter through getItemType.
     */
    public void setType(int type) {
        this.type = type;
    }

    public List<CourseSku> getSkuType() {
        return skuType;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show up in this row.
     */
    public void setSkuType(List<CourseSku> skuType) {
        this.skuType = skuType;
    }

    public CourseBottom getCourseBottom() {
        return mCourseBottom;
    }

    public void setCourseBottom(CourseBottom mCourseBottom) {
        this.mCourseBottom = mCourseBottom;
    }

    public CoursePre getCoursePre() {
        return mCoursePre;
    }

    public void setCoursePre(CoursePre mCoursePre) {
        this.mCoursePre = mCoursePre;
    }

    public CourseAdv getCourseAdv() {
        return mCourseAdv;
    }

    public void setCourseAdv(CourseAdv mCourseAdv) {
        this.mCourseAdv = mCourseAdv;
    }

    public CourseSmallIcon getCourseSmallIcon() {
        return mCourseSmallIcon;
    }

    public void setCourseSmallIcon(CourseSmallIcon mCourseSmallIcon) {
        this.mCourseSmallIcon = mCourseSmallIcon;
    }

    public CourseOnlyIcon getCourseOnlyIcon() {
        return mCourseOnlyIcon;
    }

    public void setCourseOnlyIcon(CourseOnlyIcon mCourseOnlyIcon) {
        this.mCourseOnlyIcon = mCourseOnlyIcon;
    }

    public CourseLargeIcon getCourseLargeIcon() {
        return mCourseLargeIcon;
    }

    public void setCourseLargeIcon(CourseLargeIcon mCourseLargeIcon) {
        this.mCourseLargeIcon = mCourseLargeIcon;
    }

    public CourseMainTitle getCourseMainTitle() {
        return mCourseMainTitle;
    }

    public void setCourseMainTitle(CourseMainTitle mCourseMainTitle) {
        this.mCourseMainTitle = mCourseMainTitle;
    }

    public CourseInvite getInvite() {
        return invite;
    }

    public void setInvite(CourseInvite invite) {
        this.invite = invite;
    }

    public List<String> getPreList() {
        return preList;
    }

    public void setPreList(List<String> preList) {
        this.preList = preList;
    }

    public String getCourseChange() {
        return courseChange;
    }

    public void setCourseChange(String courseChange) {
        this.courseChange = courseChange;
    }

    public CourseCardData getCourseCardData() {
        return mCourseCardData;
    }

    public void setCourseCardData(CourseCardData mCourseCardData) {
        this.mCourseCardData = mCourseCardData;
    }

    public CourseMidItem getCourseMidItem() {
        return mCourseMidItem;
    }

    public void setCourseMidItem(CourseMidItem mCourseMidItem) {
        this.mCourseMidItem = mCourseMidItem;
    }

    public ShortVideoItem getShortVideoItem() {
        return mShortVideoItem;
    }

    public void setShortVideoItem(ShortVideoItem mShortVideoItem) {
        this.mShortVideoItem = mShortVideoItem;
    }

    public String getSkuMode() {
        return skuMode;
    }

    public void setSkuMode(String skuMode) {
        this.skuMode = skuMode;
    }

    public String getRecommendEmptyWord() {
        return recommendEmptyWord;
    }

    public void setRecommendEmptyWord(String recommendEmptyWord) {
        this.recommendEmptyWord = recommendEmptyWord;
    }

    public List<CourseDiamond> getDiamondList() {
        return diamondList;
    }

    public void setDiamondList(List<CourseDiamond> diamondList) {
        this.diamondList = diamondList;
    }

    /**
     * Returns the same field as getType, so setType alone decides the layout choice; the result is
     * 0 if it was never set.
     */
    @Override
    public int getItemType() {
        return type;
    }
}
