/*
 * Shows a topic in the search results by reusing the base topic holder's layout and click
 * handling, then restyling it for the search list. Each topic click first runs the base behaviour
 * and then reports a search-result-click analytics event built from the item's keyword, list
 * position, request id, topic id and sort order.
 */
package com.eltalix.yanxishe.modules.search.viewholder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.astonmartin.DensityHelper;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.analytics.track.AnalyticsTracker2;
import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryTopicItem;

public class SearchTopicHolder extends BaseTopicHolder {

    public SearchTopicHolder(View itemView, BaseQuickAdapter adapter) {
        super(itemView, adapter);
    }

    /**
     * Light grey rounded background for content labels, used in place of the base holder's
     * default.
     */
    @Override
    protected int contentLableBgRes() {
        return R.drawable.shape_cr_f8f8f8_r10;
    }

    @Override
    protected int contentLableTextColor() {
        return Color.parseColor("#888d98");
    }

    @Override
    public void initView() {
        super.initView();
        // Runs after super.initView() so the base views already exist; it sets 16dp left and right
        // and 13dp top and bottom padding, converted to pixels.
        mRootView.setPadding(DensityHelper.getInstance().dp2px(16.0F), DensityHelper.getInstance().dp2px(13.0F), DensityHelper.getInstance().dp2px(16.0F), DensityHelper.getInstance().dp2px(13.0F));
        mTvBrowseInfo.setVisibility(View.GONE);
        mTvPracticeAnswerFeedback.setVisibility(View.VISIBLE);
    }

    @Override
    public void setData(DiscoveryTopicItem data) {
        super.setData(data);
    }

    @Override
    protected void topicClick(DiscoveryTopicItem data) {
        super.topicClick(data);

        // A null item still gets the base click handling but sends no event.
        if (data != null) {
            EventProperties properties = new EventProperties();
            properties.put("search_word", data.getKeyWord());
            properties.put("content_type", "话题");
            properties.put("content_num", data.getIndex());
            properties.put("page_id", "/course/search");
            properties.put("request_id", data.getRequestId());
            // The topic id is added only when topic metadata is present, so some events lack it.
            if (data.getTopic_meta() != null) {
                properties.putInt("topic_id", data.getTopic_meta().getTopic_id());
            }

            // Only the exact order type "school_time" counts as time ordering; null or any other
            // value is reported as heat ordering.
            if (TextUtils.equals(data.getOrderType(), "school_time")) {
                properties.put("range_type", "时间排序");
            } else {
                properties.put("range_type", "热度排序");
            }

            AnalyticsTracker2.trackSearchResultClick(properties);
        }
    }
}
