/*
 * One row of the discovery list: integer type constants identify each card layout, and the row
 * holds the item entity that the multi-item list gets back through getData. Static helpers test a
 * given type for the second-title or recommend cards, while searchSupportType tests the row's own
 * type field inherited from AbsBaseMultiItemModel. Search keywords are passed on to the held
 * entity.
 */
package com.eltalix.yanxishe.modules.discovery.model;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;
import com.eltalix.template.multilist.model.AbsBaseMultiItemModel;
import com.eltalix.yanxishe.modules.discovery.entity.item.IBaseDiscoveryItemEntity;

import java.util.List;

/**
 * 发现页视图模型
 */

public class DiscoveryModel extends AbsBaseMultiItemModel implements IBaseMultiItemEntity {

    /**
     * 默认主题
     */
    public static final int TYPE_TITLE = 101;
    public static final int TYPE_CHANGE = 104;
    public static final int TYPE_MODEL_OPERATE = 105;
    public static final int TYPE_INSIDE_ADV = 111;
    public static final int TYPE_KNOWLEDGE = 112;
    public static final int TYPE_MID_IMAGE_COURSE = 113;
    public static final int TYPE_COURSE = 114;
    public static final int TYPE_COURSE_SINGLE = 117;
    public static final int TYPE_OUTSIDE_ADV = 118;
    public static final int TYPE_CATEGORY = 121;
    public static final int TYPE_FIELD_DISCUSS = 124;
    public static final int TYPE_FIELD_TOPIC = 125;
    public static final int TYPE_SMALL_LIVE = 126;
    public static final int TYPE_LARGE_LIVE = 127;
    public static final int TYPE_SECOND_TITLE = 130;
    public static final int TYPE_COURSE_PACKAGE = 131;
    public static final int TYPE_SECOND_ICON_TITLE = 132;
    public static final int TYPE_RECOMMEND = 135;                          //推荐语区域
    public static final int TYPE_BOUTIQUE_GUIDE = 136;                     //精品导览区域
    public static final int TYPE_SMALL_COURSE = 137;
    public static final int TYPE_TEACHER = 138;
    public static final int TYPE_FILTER = 139;
    public static final int TYPE_SMALL_COURSE_PACKAGE = 140;               //二级页，精品导览区域
    public static final int TYPE_FM = 141;
    public static final int TYPE_TOPIC = 142;
    public static final int TYPE_UNFOLD = 143;
    public static final int TYPE_SINGLE_TEACHER = 144;
    public static final int TYPE_THEORY_CARD = 145;
    public static final int TYPE_VIEWPAGE_COURSE_LIST_CARD = 146;
    public static final int TYPE_ACROSS_COURSE_LIST_CARD = 147;
    public static final int TYPE_COURSE_THEMATIC = 148;
    public static final int TYPE_MODULE_LIST = 149;
    public static final int TYPE_MIDDLE_TITLE = 150;
    public static final int TYPE_OFFLINE_SKU = 151;                         //线下
    public static final int TYPE_PREPARE = 152;
    public static final int TYPE_SCROLLABLE_SMALL_LIVE = 153;
    public static final int TYPE_COURSE_APPRAISE = 155;
    public static final int TYPE_COURSE_APPRAISE_GRID = 156;
    public static final int TYPE_EXPLORE_CAMP = 157;
    public static final int TYPE_GOOD_WORK = 158;                           //作品
    public static final int TYPE_RECOMMEND_COURSE = 159;                    //推荐课区域
    public static final int TYPE_RECEIVE_COURSE = 160;

    /**
     * MIN_TYPE and MAX_TYPE span 101 to 152 inclusive, the title and prepare types; TYPE_PIC_ENTRY
     * at 134 falls inside that span and the fixed module types at 301 and up fall outside it.
     */
    public static final int MIN_TYPE = TYPE_TITLE;
    public static final int MAX_TYPE = TYPE_PREPARE;

    /**
     * 图片入口
     */
    public static final int TYPE_PIC_ENTRY = 134;


    /**
     * 固定模块类型
     */
    public static final int TYPE_TOP = 301;
    /**
     * Fixed module types sit in the 300s, apart from the card types in the 100s, so the two sets
     * never share a value.
     */
    public static final int TYPE_BOTTOM = 302;
    public static final int TYPE_DIVIDER_TOP = 304;

    private IBaseDiscoveryItemEntity discoveryItem;

    /**
     * Reads the inherited type field; true only for the course package card and the three fixed
     * modules top, bottom and divider top, and false for every other type.
     */
    public boolean searchSupportType() {
        boolean match = false;
        match |= (type == TYPE_COURSE_PACKAGE);
        match |= (type == TYPE_TOP);
        match |= (type == TYPE_BOTTOM);
        match |= (type == TYPE_DIVIDER_TOP);
        return match;
    }

    /**
     * The position argument is ignored, so every position gets the same held entity, which is null
     * until setDiscoveryItem is called.
     */
    @Override
    public IBaseMultiItemEntity getData(int layoutPositionInOwner) {
        return discoveryItem;
    }

    /**
     * True only for the plain and the icon second-title types, 130 and 132.
     */
    public static boolean isSecondTitle(int type) {
        boolean isTitle = false;
        isTitle |= (type == TYPE_SECOND_TITLE);
        isTitle |= (type == TYPE_SECOND_ICON_TITLE);
        return isTitle;
    }

    public void setDiscoveryItem(IBaseDiscoveryItemEntity discoveryItem) {
        this.discoveryItem = discoveryItem;
    }

    /**
     * Does nothing while no entity is held, so keywords set before setDiscoveryItem are not kept.
     */
    public void setSearchKeyWords(List<String> keyWords) {
        if (discoveryItem != null) {
            discoveryItem.setSearchKeyWords(keyWords);
        }
    }

    /**
     * Static, so it checks the type passed in, not this row's own type.
     */
    public static boolean isRecommendItem(int type) {
        return TYPE_RECOMMEND == type;
    }
}
