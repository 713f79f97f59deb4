/*
 * Abstract base that turns one DiscoveryItemData record into an ordered run of DiscoveryModel
 * rows: an optional leading spacer or divider row, the content row from the subclass's buildModel,
 * and an optional trailing divider boundary. Callers set page, request, card, content-number,
 * page-number and stat context through the setters, and every row built afterwards carries it via
 * bindBaseEntity or bindCourseEntity. Subclasses tune spacing through the hook methods or override
 * whole list methods. Context persists between builds until a setter replaces it.
 */
package app.discovery.builder;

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

public abstract class DiscoveryItemBuilder {

    /**
     * Package-private so subclasses can tag their content models with it; set through setType.
     */
    int type;
    /**
     * These context fields are copied onto every entity built and stay in place across build calls
     * until a setter replaces them.
     */
    private String pageId;
    private String requestId;
    private String cardId;
    private List<String> contentNo;
    private int pageNo;
    private JsonObject statInfo;

    /**
     * Adds at most one leading row: type 130 gets a square-cornered boundary of type 12, and type
     * 132 gets one of type 0. Any other value adds nothing, leaving the list without a leading
     * row.
     */
    private void addSecondTitle(List<DiscoveryModel> items, int nextType, boolean sameToLast, boolean sameToNext, boolean isMainPageCard) {
        if (items == null) {
            return;
        }

        if (nextType == 130) {
            items.add(createRadiusBoundary(12, false, sameToLast, sameToNext, isMainPageCard));
        } else if (nextType == 132) {
            items.add(createRadiusBoundary(0, false, sameToLast, sameToNext, isMainPageCard));
        }
    }

    /**
     * Shared by the divider-boundary helpers. Produces a TYPE_BOTTOM model whose item gets the
     * passed type, DP_8 corners when topRoundCorner is true and DP_0 otherwise, plus the divider
     * flag and background colour.
     */
    protected DiscoveryModel createBoundary(int type, boolean topRoundCorner, @ColorRes int color, boolean showDivider, boolean sameToLast, boolean sameToNext, boolean isMainPageCard) {
        DiscoveryModel model = new DiscoveryModel();
        model.setType(DiscoveryModel.TYPE_BOTTOM);
        DiscoveryBoundaryItem item = new DiscoveryBoundaryItem();
        bindBaseEntity(item, sameToLast, sameToNext, isMainPageCard);
        item.setType(type);
        if (topRoundCorner) {
            item.setRadiusType(DiscoveryBoundaryItem.TYPE_RADIUS_DP_8);
        } else {
            item.setRadiusType(DiscoveryBoundaryItem.TYPE_RADIUS_DP_0);
        }
        item.setDivider(showDivider);
        item.setBackgroudRes(color);
        model.setDiscoveryItem(item);
        return model;
    }

    /**
     * Always shows the divider on white; the base list builders use this form for their footer
     * rows.
     */
    public DiscoveryModel createDividerBoundary(int type, boolean botRoundCorner, boolean sameToLast, boolean sameToNext, boolean isMainPageCard) {
        return createBoundary(
                type,
                botRoundCorner,
                R.color.white,
                true,
                sameToLast, sameToNext,
                isMainPageCard);
    }

    /**
     * Lets the caller turn the divider off; otherwise identical to the five-argument form.
     */
    public DiscoveryModel createDividerBoundary(int type, boolean botRoundCorner, boolean showDivider, boolean sameToLast, boolean sameToNext, boolean isMainPageCard) {
        return createBoundary(type, botRoundCorner, R.color.white, showDivider, sameToLast, sameToNext, isMainPageCard);
    }

    protected DiscoveryModel createBoundaryItem(int type, boolean topRoundCorner, boolean showDivider, boolean sameToLast, boolean sameToNext, boolean isMainPageCard) {
        return createBoundary(type, topRoundCorner, R.color.white, showDivider, sameToLast, sameToNext, isMainPageCard);
    }

    /**
     * Used when isTitleType accepts the next type. The item takes its margins from the hooks plus
     * a fixed 12: 16 and 16 by default, or 16 and 6 in CourseBuilder.
     */
    protected DiscoveryModel createDividerTop(boolean sameToLast, boolean sameToNext, boolean isMainPageCard) {
        DiscoveryModel model = new DiscoveryModel();
        model.setType(DiscoveryModel.TYPE_DIVIDER_TOP);
        DiscoveryDividerTopItem item = DiscoveryDividerTopItem.createDivider(getDividerTopMargin(sameToLast), getDividerBottomMargin(sameToLast), 12);
        bindBaseEntity(item, sameToLast,
                sameToNext, isMainPageCard);
        model.setDiscoveryItem(item);
        return model;
    }

    /**
     * 获取头部间隔
     *
     * @param sameToLast 是否同类型
     * @return 头部间隔
     */
    public int getDividerTopMargin(boolean sameToLast) {
        return 16;
    }

    /**
     * 获取底部间隔
     *
     * @param sameToNext 是否同类型
     * @return 底部间隔
     */
    public int getDividerBottomMargin(boolean sameToNext) {
        // Passed to createDividerTop as the bottom margin; CourseBuilder returns 6 instead.
        return 16;
    }

    /**
     * 获取标题间隔
     *
     * @param sameToLast 是否同类型
     * @return 标题间隔
     */
    public int getTitleSpacing(boolean sameToLast) {
        // Becomes the type of the leading radius boundary in the full and footerless lists when
        // nextType is neither a second title nor a title type.
        return 16;
    }

    /**
     * 头部类型
     *
     * @return 头部类型
     */
    public int getHeaderType() {
        // Type of the rounded top boundary in buildBoundaryList and buildSimpleList; CourseBuilder
        // returns 6.
        return 12;
    }

    /**
     * 底部类型
     *
     * @return 底部类型
     */
    public int getFooterType() {
        // Type of the trailing divider boundary in buildFullList and buildBoundaryList.
        return 12;
    }

    protected boolean isTitleType(int type) {
        // The argument is ignored. Returning false keeps the divider-top branch of the list
        // methods off unless a subclass such as TitleBuilder returns true.
        return false;
    }

    /**
     * Creates the content row; each base list method calls it once, after any leading row.
     */
    protected abstract DiscoveryModel buildModel(DiscoveryItemData data, boolean sameToLast, boolean sameToNext, boolean isMainPageCard);

    /**
     * 创建边界item
     *
     * @param type            类型
     * @param bottomDivider   为true时圆角类型为8，否则为5
     * @param sameTopLast     是否和前类型相同
     * @param sameBottomLast  是否和后类型相同
     * @param isMainPageCard  是否主页卡片
     * @return 边界item
     */
    public DiscoveryModel createRadiusBoundary(int type, boolean bottomDivider, boolean sameTopLast, boolean sameBottomLast, boolean isMainPageCard) {
        // Produces a TYPE_TOP model: true selects TYPE_RADIUS_DP_8 and false selects
        // TYPE_RADIUS_DP_0. Unlike createBoundary, it sets no divider flag or background colour.
        DiscoveryModel model = new DiscoveryModel();
        model.setType(DiscoveryModel.TYPE_TOP);
        DiscoveryBoundaryItem item = new DiscoveryBoundaryItem();
        bindBaseEntity(item, sameTopLast, sameBottomLast, isMainPageCard);
        item.setType(type);
        if (bottomDivider) {
            item.setRadiusType(DiscoveryBoundaryItem.TYPE_RADIUS_DP_8);
        } else {
            item.setRadiusType(DiscoveryBoundaryItem.TYPE_RADIUS_DP_0);
        }
        model.setDiscoveryItem(item);
        return model;
    }

    /**
     * Returns up to three rows: a leading row chosen by nextType, the content, and a rounded
     * divider boundary of getFooterType(). Example with default hooks and a plain nextType: a
     * TYPE_TOP boundary of type 16 with DP_0 corners, the content, then a TYPE_BOTTOM boundary of
     * type 12 with DP_8 corners and a divider.
     */
    @NonNull
    public List<DiscoveryModel> buildFullList(DiscoveryItemData data, int nextType, boolean sameToLast, boolean sameToNext, boolean isMainPageCard) {
        List<DiscoveryModel> items = new ArrayList<>();
        // Checked before isTitleType, so a second-title nextType wins even in TitleBuilder. If
        // nextType is neither 130 nor 132, no leading row is added.
        if (DiscoveryModel.isSecondTitle(nextType)) {
            addSecondTitle(items, nextType, sameToLast, sameToNext, isMainPageCard);
        } else if (isTitleType(nextType)) {
            items.add(createDividerTop(
                    sameToLast, sameToNext, isMainPageCard));
        } else {
            items.add(createRadiusBoundary(getTitleSpacing(sameToLast), false, sameToLast, sameToNext, isMainPageCard));
        }
        items.add(buildModel(data, sameToLast, sameToNext, isMainPageCard));
        items.add(createDividerBoundary(getFooterType(), true,sameToLast, sameToNext, isMainPageCard));
        return items;
    }

    /**
     * Makes the same leading-row choice as buildFullList, but stops after the content row.
     */
    @NonNull
    public List<DiscoveryModel> buildListWithoutFooter(DiscoveryItemData data, int nextType, boolean sameToLast, boolean sameToNext, boolean isMainPageCard) {
        List<DiscoveryModel> items = new ArrayList<>();
        if (DiscoveryModel.isSecondTitle(nextType)) {
            addSecondTitle(items, nextType, sameToLast, sameToNext, isMainPageCard);
        } else if (isTitleType(nextType)) {
            items.add(createDividerTop(
                    sameToLast, sameToNext, isMainPageCard));
        } else {
            items.add(createRadiusBoundary(getTitleSpacing(sameToLast), false, sameToLast, sameToNext, isMainPageCard));
        }
        items.add(buildModel(data, sameToLast, sameToNext, isMainPageCard));
        return items;
    }

    /**
     * Ignores neighbour types: a rounded header boundary of getHeaderType(), the content, then the
     * rounded footer divider.
     */
    @NonNull
    public List<DiscoveryModel> buildBoundaryList(DiscoveryItemData data, boolean sameToLast, boolean sameToNext, boolean isMainPageCard) {
        List<DiscoveryModel> items = new ArrayList<>();
        items.add(createRadiusBoundary(getHeaderType(), true ,sameToLast, sameToNext, isMainPageCard));
        items.add(buildModel(data, sameToLast, sameToNext, isMainPageCard));
        items.add(createDividerBoundary(getFooterType(), true ,sameToLast, sameToNext, isMainPageCard));
        return items;
    }

    @NonNull
    public List<DiscoveryModel> buildSimpleList(DiscoveryItemData data, boolean sameToUp, boolean sameToDown, boolean isMainPageCard) {
        List<DiscoveryModel> items = new ArrayList<>();
        items.add(createRadiusBoundary(getHeaderType(), true, sameToUp, sameToDown, isMainPageCard));
        items.add(buildModel(data, sameToUp, sameToDown, isMainPageCard));
        return items;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    /**
     * Copies the builder's context and the per-call flags onto the entity; contentNo and statInfo
     * are passed as the builder's own references.
     */
    protected void bindBaseEntity(BaseDiscoveryItemEntity entity, boolean sameToLast, boolean sameToNext, boolean isMainPageCard) {
        entity.setPageId(pageId);
        entity.setRequestId(requestId);
        entity.setCardId(cardId);
        entity.setContentNo(contentNo);
        entity.setPageNo(pageNo);
        entity.setMainPage(isMainPageCard);
        entity.setSameToLast(sameToLast);
        entity.setSameToNext(sameToNext);
        entity.setStatInfo(statInfo);
    }

    /**
     * Writes the same nine values as bindBaseEntity, typed for DiscoveryCourseItem. When a context
     * field is added, both methods must change together, or course rows will lack it.
     */
    protected void bindCourseEntity(DiscoveryCourseItem entity, boolean sameToLast, boolean sameToNext, boolean isMainPageCard) {
        entity.setPageId(pageId);
        entity.setRequestId(requestId);
        entity.setCardId(cardId);
        entity.setContentNo(contentNo);
        entity.setPageNo(pageNo);
        entity.setMainPage(isMainPageCard);
        entity.setSameToLast(sameToLast);
        entity.setSameToNext(sameToNext);
        entity.setStatInfo(statInfo);
    }

    public void setContentNo(List<String> contentNo) {
        this.contentNo = contentNo;
    }

    /**
     * Most subclasses use this as their content model's type; CategoryBuilder, OperateBuilder and
     * SmallLiveBuilder ignore it.
     */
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
