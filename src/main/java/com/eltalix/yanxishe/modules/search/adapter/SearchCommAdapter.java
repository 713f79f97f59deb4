/*
 * Turns a mixed list of SearchData rows into a search results screen, choosing a layout from each
 * row's numeric item type. Most types are inflated by the base adapter and filled in directly in
 * convertItem. Types 9, 12, 131, 304, 301 and 302 get their own holder classes from
 * onCreateViewHolder, and convertItem casts to those classes and hands them data. searchType,
 * orderType and searchKey are read at bind time, so rows already on screen pick up new values only
 * when they are bound again.
 */
package com.eltalix.yanxishe.modules.search.adapter;

import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.astonmartin.DensityHelper;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.analytics.track.ITrackPageProperties;
import com.eltalix.yanxishe.modules.course.base.entity.BaseCourseItemEntity;
import com.eltalix.yanxishe.modules.course.content.widget.ShortVideoHotView;
import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryBoundaryItem;
import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryCoursePackageItem;
import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryDividerTopItem;
import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryTitleItem;
import com.eltalix.yanxishe.modules.discovery.viewholder.DiscoveryTitleHolder;
import com.eltalix.yanxishe.modules.search.entity.SearchData;
import com.eltalix.yanxishe.modules.search.entity.SearchResultBean;
import com.eltalix.yanxishe.modules.search.entity.SearchResultDividerLine;
import com.eltalix.yanxishe.modules.search.entity.SearchResultTypeTitle;
import com.eltalix.yanxishe.modules.search.viewholder.SearchBottomHolder;
import com.eltalix.yanxishe.modules.search.viewholder.SearchCoursePackageHolder;
import com.eltalix.yanxishe.modules.search.viewholder.SearchDividerTopHolder;
import com.eltalix.yanxishe.modules.search.viewholder.SearchResultHolder;
import com.eltalix.yanxishe.modules.search.viewholder.SearchSecondTitleHolder;
import com.eltalix.yanxishe.modules.search.viewholder.SearchTopHolder;
import com.eltalix.yanxishe.modules.search.viewholder.SearchTopicHolder;
import com.eltalix.yanxishe.tools.RichTextUtils;
import com.eltalix.yanxishe.tools.richtext.SearchHintHelper;

import java.util.List;

public class SearchCommAdapter extends BaseMultiItemQuickAdapter<SearchData, BaseViewHolder> {

    /**
     * These defaults apply until the setters are called; both are copied into every type 9 result
     * bean when it binds.
     */
    private String searchType = "course_svideo";
    private String orderType = "school_time";
    /**
     * Starts empty and is read lazily through DynamicItemCallBack.getSearchKey, so holders that
     * ask after a setSearchKey call see the new key.
     */
    private String searchKey = "";
    /**
     * One instance is shared by every course package holder this adapter creates; as an inner
     * class it reads the adapter's current searchKey.
     */
    private DynamicItemCallBack dynamicItemCallBack = new DynamicItemCallBack();

    /**
     * Maps each view type to its layout; types 1 and 2 share the hint layout and differ only in
     * how convertItem fills it.
     */
    public SearchCommAdapter(List<SearchData> data) {
        super(data);
        addItemType(6, R.layout.item_search_short_video);
        addItemType(1, R.layout.item_search_hint);
        addItemType(2, R.layout.item_search_hint);
        addItemType(3, R.layout.item_search_course_title);
        addItemType(9, R.layout.item_search_result);
        addItemType(5, R.layout.item_search_item_divider_line_layout);
        addItemType(10, R.layout.activity_search_not_data);
        addItemType(11, R.layout.item_search_exercise_result);
        addItemType(12, R.layout.discovery_item_topic);
        addItemType(131, R.layout.discovery_item_course_package);
        addItemType(301, R.layout.discovery_item_top);
        addItemType(302, R.layout.discovery_item_bottom);
        addItemType(304, R.layout.discovery_item_divider_top);
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    /**
     * Only changes what getSearchKey returns; no bound row is refreshed.
     */
    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // convertItem casts helper to these holder classes, so these types must be created here
        // rather than on the base adapter's path.
        if (viewType == 9) {
            return new SearchResultHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_result, parent, false));
        } else if (viewType == 12) {
            // The topic, divider-top and course package holders also receive the adapter itself.
            return new SearchTopicHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.discovery_item_topic, parent, false), this);
        } else if (viewType == 131) {
            // Only the course package holder gets dynamicItemCallBack, which supplies the search
            // page id and the current key.
            return new SearchCoursePackageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.discovery_item_course_package, parent, false), this, dynamicItemCallBack);
        } else if (viewType == 304) {
            return new SearchDividerTopHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.discovery_item_divider_top, parent, false), this);
        } else if (viewType == 301) {
            return new SearchTopHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.discovery_item_top, parent, false));
        } else if (viewType == 302) {
            return new SearchBottomHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.discovery_item_bottom, parent, false));
        }
        // Every other type falls back to the layout registered for it in the constructor.
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SearchData item) {
        // All binding goes through convertItem, which is protected so a subclass can override it.
        convertItem(baseViewHolder, item);
    }

    protected void convertItem(BaseViewHolder helper, SearchData item) {
        // The holder's view type is the same type that chose its layout, so each case knows which
        // views and holder class it has.
        int itemViewType = helper.getItemViewType();
        switch (itemViewType) {
            // Type 2 displays the item's hint key; type 1 below builds its own text around the
            // hint title instead.
            case 2: {
                TextView textView = helper.getView(R.id.tv_search_hint);
                SearchHintHelper.setHintText(mContext, item.getHintKey(), textView, item.getHintTitle());
            }
            break;
            case 1: {
                TextView textView = helper.getView(R.id.tv_search_hint);
                // For hint title abc the text becomes 搜索“abc”; any compound drawables on the text
                // view are cleared so this row shows none.
                String hint = "搜索“" + item.getHintTitle() + "”";
                textView.setCompoundDrawables(null, null, null, null);
                SearchHintHelper.setHintText(mContext, hint, textView, item.getHintTitle());
            }
            break;
            case 3: {
                SearchResultTypeTitle searchResultTypeTitle = item.getSearchResultTypeTitle();
                helper.setText(R.id.tv_search_course_title, searchResultTypeTitle.getTitleByType());

                TextView tvCourseNum = helper.getView(R.id.tv_search_course_num);
                // The count appears only when more results exist than are shown by default, e.g.
                // total 12 against a default of 3 shows 共12个 and makes the row clickable, while
                // total 3 hides the count and the row is not clickable.
                if (searchResultTypeTitle.getTotalNum() > searchResultTypeTitle.getDefaultDisplayNum()) {
                    // The number is wrapped in r tags, which parseColorTags converts into colored
                    // spans using the two given colors.
                    SpannableStringBuilder spannableStringBuilder = RichTextUtils.parseColorTags("共<r>" + searchResultTypeTitle.getTotalNum() + "</r>个", R.color.c01_themes_color, R.color.grey01, mContext);
                    tvCourseNum.setText(spannableStringBuilder);
                    tvCourseNum.setVisibility(View.VISIBLE);
                    // Both branches set clickable because a recycled view may still carry the
                    // other state from its previous row.
                    helper.getConvertView().setClickable(true);
                } else {
                    helper.getConvertView().setClickable(false);
                    tvCourseNum.setVisibility(View.GONE);
                }
            }
            break;
            case 9: {
                // The section label is 推荐结果 for recommended items and 搜索结果 otherwise, and it goes
                // into the bean together with the page path /course/search.
                String title = "";
                if (item.isRecommend()) {
                    title = "推荐结果";
                } else {
                    title = "搜索结果";
                }
                // A fresh bean is built on each bind: buildEntity fills it from the course base,
                // then the search fields and the adapter's current search and order type are
                // copied in before the holder receives it.
                SearchResultBean bean = new SearchResultBean();
                BaseCourseItemEntity.buildEntity(item.getCourseBase(), bean, 0, "/course/search", title);
                bean.setCourseBase(item.getCourseBase());
                bean.setKeyWords(item.getKeyWords());
                bean.setSearchWord(item.getSearchWord());
                bean.setRecommend(item.isRecommend());
                bean.setCoursePosition(item.getCoursePosition());
                bean.setRequest_id(item.getRequest_id());
                bean.setSearchType(searchType);
                bean.setOrderType(orderType);
                ((SearchResultHolder) helper).setData(bean);
            }
            break;
            case 5: {
                SearchResultDividerLine dividerLine = item.getDividerLine();
                View view = helper.getView(R.id.line);
                // Rows without divider data, or without the line view, keep the layout's color and
                // height.
                if (dividerLine != null && view != null) {
                    view.setBackgroundColor(dividerLine.getLineColor());
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    if (layoutParams != null) {
                        // lineHeight is passed through dpToPx before it is used as the view's
                        // height.
                        layoutParams.height = DensityHelper.getInstance().dpToPx(dividerLine.getLineHeight());
                        // The params are set back on the view so it lays out again with the new
                        // height.
                        view.setLayoutParams(layoutParams);
                    }
                }
            }
            break;
            case 11: {
                TextView tvTitle = helper.getView(R.id.tv_search_exercise_title);
                // highlightKeyword can return null, and then the title, like the digest below,
                // falls back to its plain text.
                SpannableStringBuilder builder = RichTextUtils.highlightKeyword(item.getArticleSearch().getTitle(), item.getKeyWords(), R.color.orange01, R.color.grey01);
                if (builder != null) {
                    tvTitle.setText(builder);
                } else {
                    tvTitle.setText(item.getArticleSearch().getTitle());
                }

                TextView tvContent = helper.getView(R.id.tv_search_exercise);
                SpannableStringBuilder builderSub = RichTextUtils.highlightKeyword(item.getArticleSearch().getDigest(), item.getKeyWords(), R.color.orange01, R.color.grey01);
                if (builderSub!=null){
                    tvContent.setText(builderSub);
                }else {
                    tvContent.setText(item.getArticleSearch().getDigest());
                }
            }
            break;
            case 6: {
                // Both halves are registered for the adapter's child click callback, so a listener
                // can tell left from right by view id.
                helper.addOnClickListener(R.id.svhv_item_course_short_video_hot_left);
                helper.addOnClickListener(R.id.svhv_item_course_short_video_hot_right);
                ShortVideoHotView shortVideoHotViewLeft = helper.getView(R.id.svhv_item_course_short_video_hot_left);
                ShortVideoHotView shortVideoHotViewRight = helper.getView(R.id.svhv_item_course_short_video_hot_right);
                // Each half binds its own item from the short video pair, and both get the same
                // keywords.
                shortVideoHotViewLeft.bindData(item.getShortVideoHotItem().getLeft(), item.getKeyWords());
                shortVideoHotViewRight.bindData(item.getShortVideoHotItem().getRight(), item.getKeyWords());
            }
            break;
            case 101: {// 发现title
                // Types backed by the discovery model ask it for the entry stored under this view
                // type and cast that entry to the item class the type carries.
                DiscoveryTitleItem topicTitle = (DiscoveryTitleItem) item.getDiscoveryModel().getData(helper.getItemViewType());
                ((DiscoveryTitleHolder) helper).setData(topicTitle);
            }
            break;
            // The topic holder takes its item straight from SearchData rather than from the
            // discovery model.
            case 12: {
                ((SearchTopicHolder) helper).setData(item.getTopicItem());
            }
            break;
            case 131: {
                DiscoveryCoursePackageItem coursePackageItem = (DiscoveryCoursePackageItem) item.getDiscoveryModel().getData(helper.getItemViewType());
                ((SearchCoursePackageHolder) helper).setData(coursePackageItem);
            }
            break;
            case 304: {
                DiscoveryDividerTopItem dividerItem = (DiscoveryDividerTopItem) item.getDiscoveryModel().getData(helper.getItemViewType());
                ((SearchDividerTopHolder) helper).setData(dividerItem);
            }
            break;
            case 301: {
                DiscoveryBoundaryItem boundaryItem = (DiscoveryBoundaryItem) item.getDiscoveryModel().getData(helper.getItemViewType());
                ((SearchTopHolder) helper).setData(boundaryItem);
            }
            break;
            case 302: {
                DiscoveryBoundaryItem boundaryItem = (DiscoveryBoundaryItem) item.getDiscoveryModel().getData(helper.getItemViewType());
                ((SearchBottomHolder) helper).setData(boundaryItem);
            }
            break;
            case 130: {
                DiscoveryTitleItem titleItem = (DiscoveryTitleItem) item.getDiscoveryModel().getData(helper.getItemViewType());
                ((SearchSecondTitleHolder) helper).setData(titleItem);
            }
            break;
            // Types with no case here are shown as inflated, with no data bound.
            default:
                break;
        }
    }

    /**
     * Supplies page tracking data to course package holders: the fixed page id /course/search, no
     * tab name, event properties returned unchanged, and the adapter's current search key.
     */
    private class DynamicItemCallBack implements IBaseMultiCallBack, ITrackPageProperties {

        @Override
        public String getPageId() {
            return "/course/search";
        }

        @Override
        public String getViewTabName() {
            return null;
        }

        @Override
        public EventProperties getEventProperties(EventProperties viewProperties) {
            return viewProperties;
        }

        @Override
        public String getSearchKey() {
            return searchKey;
        }
    }
}
