/*
 * Supplies the shared machinery for turning one discovery data record into an ordered list of
 * DiscoveryModel rows. A subclass builds the content row in buildItem, and the public build
 * methods surround it with boundary or divider rows whose heights come from overridable hooks.
 * Page context (page, request and card ids, content numbers, page number and stat info) is stored
 * through the setters and copied into every entity by fillEntity. The setters must therefore be
 * called before any build method for the rows to carry that context. Boundary rows use model type
 * 301 or 302, and divider rows use 304.
 */
package com.eltalix.yanxishe.modules.discovery.factory;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.discovery.entity.item.BaseDiscoveryItemEntity;
import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryBoundaryItem;
import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryCourseItem;
import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryDividerTopItem;
import com.eltalix.yanxishe.modules.discovery.entity.net.DiscoveryItemData;
import com.eltalix.yanxishe.modules.discovery.model.DiscoveryModel;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDiscoveryBuilder {

    private String pageId;
    private String requestId;
    private String cardId;
    private List<String> contentNo;
    private int pageNo;
    private JsonObject statInfo;

    /**
     * Model type that most subclasses give to their content row. It is package-private so
     * subclasses read it directly, and it stays 0 until setType is called.
     */
    int type;

    /**
     * 构建单个列表项
     */
    protected abstract DiscoveryModel buildItem(DiscoveryItemData discoveryItemData, boolean isSameToLast, boolean isSameToNext, boolean isHomePage);

    /**
     * Height of the closing 302 boundary added by the framed build methods; subclasses may
     * override it.
     */
    public int getBottomPadding() {
        return 12;
    }

    /**
     * Height of the leading head boundary in buildFramedModels and buildTopFramedModels;
     * CourseBuilder lowers it to 6.
     */
    public int getTopPadding() {
        return 12;
    }


    /**
     * The divider hooks feed createDividerTop. The defaults ignore isSameToLast and return 16, so
     * subclasses can vary the spacing by neighbour.
     */
    public int getDividerBottomHeight(boolean isSameToLast) {
        return 16;
    }

    public int getDividerTopHeight(boolean isSameToLast) {
        return 16;
    }

    /**
     * Height of the leading boundary used by the titled build methods when needsDivider is false.
     */
    public int getBoundaryTopHeight(boolean isSameToLast) {
        return 16;
    }

    /**
     * Defaults to false, so the titled build methods open with a radius boundary instead of a
     * divider row unless a subclass overrides this.
     */
    protected boolean needsDivider(int type) {
        return false;
    }

    /**
     * Adds the leading row for second-title types: type 130 gets a 12-high boundary and 132 a
     * 0-high one. Any other second-title type gets no leading row, and a null list is ignored.
     */
    private void addSecondTitle(List<DiscoveryModel> modelList, int type, boolean isSameToLast, boolean isSameToNext, boolean isHomePage) {
        if (modelList == null) {
            return;
        }
        if (type == 130) {
            modelList.add(createRadiusBoundary(12, false, isSameToLast, isSameToNext, isHomePage));
        } else if (type == 132) {
            modelList.add(createRadiusBoundary(0, false, isSameToLast, isSameToNext, isHomePage));
        }
    }

    /**
     * Builds a 302 row. boundaryType goes into the item's type field, and the radius type is 8
     * when isRadiusType is true and 5 otherwise; the background colour and divider flag are set as
     * given.
     */
    protected DiscoveryModel createTypedBoundary(int boundaryType, boolean isRadiusType, @ColorRes int backgroudColor, boolean isDivider,
                                                 boolean isSameToLast,
                                                 boolean isSameToNext,
                                                 boolean isHomePage) {
        DiscoveryModel discoveryModel = new DiscoveryModel();
        discoveryModel.setType(302);
        DiscoveryBoundaryItem discoveryBoundaryItem = new DiscoveryBoundaryItem();
        fillEntity(discoveryBoundaryItem, isSameToLast, isSameToNext, isHomePage);
        discoveryBoundaryItem.setType(boundaryType);
        if (isRadiusType) {
            discoveryBoundaryItem.setRadiusType(8);
        } else {
            discoveryBoundaryItem.setRadiusType(5);
        }
        discoveryBoundaryItem.setDivider(isDivider);
        discoveryBoundaryItem.setBackgroudRes(backgroudColor);
        discoveryModel.setDiscoveryItem(discoveryBoundaryItem);
        return discoveryModel;
    }

    /**
     * 创建白色背景、带分割线的边框
     *
     * @param height 高度
     * @return 元数据实体
     */
    public DiscoveryModel createBoundary(int height, boolean isHead,
                                         boolean isSameToLast,
                                         boolean isSameToNext,
                                         boolean isHomePage) {
        // The height is passed as the boundary type and isHead as the radius flag, so a head
        // boundary gets radius type 8.
        return createTypedBoundary(height, isHead, R.color.white, true, isSameToLast, isSameToNext, isHomePage);
    }

    protected DiscoveryModel createColoredBoundary(int height, boolean isHead, boolean isDivider,
                                                   boolean isSameToLast,
                                                   boolean isSameToNext,
                                                   boolean isHomePage) {
        // Same as createBoundary except that the caller picks the divider flag; the background is
        // still white.
        return createTypedBoundary(height, isHead, R.color.white, isDivider, isSameToLast, isSameToNext, isHomePage);
    }

    /**
     * Builds a 304 divider row. Its top and bottom heights come from the divider hooks, and a
     * fixed 12 is passed as the third createDivider argument.
     */
    protected DiscoveryModel createDividerTop(boolean isSameToLast,
                                              boolean isSameToNext,
                                              boolean isHomePage) {
        DiscoveryModel discoveryModel = new DiscoveryModel();
        discoveryModel.setType(304);
        DiscoveryDividerTopItem discoveryDividerTopItem = DiscoveryDividerTopItem.createDivider(
                getDividerTopHeight(isSameToLast),
                getDividerBottomHeight(isSameToLast), 12);
        fillEntity(discoveryDividerTopItem, isSameToLast, isSameToNext, isHomePage);
        discoveryModel.setDiscoveryItem(discoveryDividerTopItem);
        return discoveryModel;
    }

    /**
     * Builds a 301 row: the height is stored as the item type, and isHead picks radius type 8 over
     * 5. Unlike createTypedBoundary, it sets no background or divider flag.
     */
    protected DiscoveryModel createRadiusBoundary(int height, boolean isHead,
                                                  boolean isSameToLast,
                                                  boolean isSameToNext,
                                                  boolean isHomePage) {
        DiscoveryModel discoveryModel = new DiscoveryModel();
        discoveryModel.setType(301);
        DiscoveryBoundaryItem discoveryBoundaryItem = new DiscoveryBoundaryItem();
        fillEntity(discoveryBoundaryItem, isSameToLast, isSameToNext, isHomePage);
        discoveryBoundaryItem.setType(height);
        if (isHead) {
            discoveryBoundaryItem.setRadiusType(8);
        } else {
            discoveryBoundaryItem.setRadiusType(5);
        }
        discoveryModel.setDiscoveryItem(discoveryBoundaryItem);
        return discoveryModel;
    }

    /**
     * Returns the leading row, the content row and the bottom boundary, in that order. With the
     * base hooks and a type that is not a second title, the result is a 301 row of height 16 with
     * radius type 5, then the item, then a 302 white divider boundary of height 12 with radius
     * type 8. For a second-title type other than 130 or 132, only the last two rows remain.
     */
    @NonNull
    public List<DiscoveryModel> buildFramedModelsWithTitle(DiscoveryItemData discoveryItemData
            , int type, boolean isSameToLast, boolean isSameToNext, boolean isHomePage) {
        List<DiscoveryModel> list = new ArrayList<>();
        if (DiscoveryModel.isSecondTitle(type)) {
            addSecondTitle(list, type, isSameToLast, isSameToNext, isHomePage);
        } else {
            if (needsDivider(type)) {
                list.add(createDividerTop(isSameToLast, isSameToNext, isHomePage));
            } else {
                list.add(createRadiusBoundary(getBoundaryTopHeight(isSameToLast), false, isSameToLast, isSameToNext, isHomePage));
            }
        }
        list.add(buildItem(discoveryItemData, isSameToLast, isSameToNext, isHomePage));
        list.add(createBoundary(getBottomPadding(), true, isSameToLast, isSameToNext, isHomePage));
        return list;
    }

    /**
     * Same leading row and content row as buildFramedModelsWithTitle, without the closing
     * boundary.
     */
    @NonNull
    public List<DiscoveryModel> buildModelsWithTitle(DiscoveryItemData discoveryItemData
            , int type, boolean isSameToLast, boolean isSameToNext, boolean isHomePage) {
        List<DiscoveryModel> list = new ArrayList<>();
        if (DiscoveryModel.isSecondTitle(type)) {
            addSecondTitle(list, type, isSameToLast, isSameToNext, isHomePage);
        } else {
            if (needsDivider(type)) {
                list.add(createDividerTop(isSameToLast, isSameToNext, isHomePage));
            } else {
                list.add(createRadiusBoundary(getBoundaryTopHeight(isSameToLast), false, isSameToLast, isSameToNext, isHomePage));
            }
        }
        list.add(buildItem(discoveryItemData, isSameToLast, isSameToNext, isHomePage));
        return list;
    }

    /**
     * Ignores the title type. The result is a head 301 boundary of getTopPadding height, the
     * content row, then the 302 boundary of getBottomPadding height.
     */
    @NonNull
    public List<DiscoveryModel> buildFramedModels(DiscoveryItemData discoveryItemData
            , boolean isSameToLast, boolean isSameToNext, boolean isHomePage) {
        List<DiscoveryModel> list = new ArrayList<>();
        list.add(createRadiusBoundary(getTopPadding(), true, isSameToLast, isSameToNext, isHomePage));
        list.add(buildItem(discoveryItemData, isSameToLast, isSameToNext, isHomePage));
        list.add(createBoundary(getBottomPadding(), true, isSameToLast, isSameToNext, isHomePage));
        return list;
    }

    /**
     * Like buildFramedModels but without the closing boundary, so it always returns two rows.
     */
    @NonNull
    public List<DiscoveryModel> buildTopFramedModels(DiscoveryItemData discoveryItemData
            , boolean isSameToLast, boolean isSameToNext, boolean isHomePage) {
        List<DiscoveryModel> list = new ArrayList<>();
        list.add(createRadiusBoundary(getTopPadding(), true, isSameToLast, isSameToNext, isHomePage));
        list.add(buildItem(discoveryItemData, isSameToLast, isSameToNext, isHomePage));
        return list;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    /**
     * Copies the stored page context and the caller's neighbour and home-page flags onto the
     * entity. Context fields that were never set are passed as null, or as 0 for pageNo.
     */
    protected void fillEntity(BaseDiscoveryItemEntity baseDiscoveryItemEntity,
                              boolean isSameToLast, boolean isSameToNext, boolean isHomePage) {
        baseDiscoveryItemEntity.setPageId(pageId);
        baseDiscoveryItemEntity.setRequestId(requestId);
        baseDiscoveryItemEntity.setCardId(cardId);
        baseDiscoveryItemEntity.setContentNo(contentNo);
        baseDiscoveryItemEntity.setPageNo(pageNo);
        baseDiscoveryItemEntity.setMainPage(isHomePage);
        baseDiscoveryItemEntity.setSameToLast(isSameToLast);
        baseDiscoveryItemEntity.setSameToNext(isSameToNext);
        baseDiscoveryItemEntity.setStatInfo(statInfo);
    }

    /**
     * Sets the same nine values as fillEntity, typed for the DiscoveryCourseItem that
     * CourseBuilder fills.
     */
    protected void fillCourseItem(DiscoveryCourseItem discoveryCourseItem,
                                  boolean isSameToLast, boolean isSameToNext, boolean isHomePage) {
        discoveryCourseItem.setPageId(pageId);
        discoveryCourseItem.setRequestId(requestId);
        discoveryCourseItem.setCardId(cardId);
        discoveryCourseItem.setContentNo(contentNo);
        discoveryCourseItem.setPageNo(pageNo);
        discoveryCourseItem.setMainPage(isHomePage);
        discoveryCourseItem.setSameToLast(isSameToLast);
        discoveryCourseItem.setSameToNext(isSameToNext);
        discoveryCourseItem.setStatInfo(statInfo);
    }

    /**
     * Stores the list reference as given; fillEntity passes that same reference to each entity's
     * setter.
     */
    public void setContentNo(List<String> contentNo) {
        this.contentNo = contentNo;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setStatInfo(JsonObject statInfo) {
        this.statInfo = statInfo;
    }
}
