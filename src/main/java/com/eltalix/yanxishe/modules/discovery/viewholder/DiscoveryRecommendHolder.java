/*
 * Shows a recommendation line as rich text and, on tap, opens its page URL together with the
 * item's page id.
 */
package com.eltalix.yanxishe.modules.discovery.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryRecommendItem;

/**
 * <p>
 * 推荐语
 * <p>
 */

public class DiscoveryRecommendHolder extends DiscoveryBaseViewHolder<DiscoveryRecommendItem> {
    private TextView mTvRecommend;
    private DiscoveryRecommendItem mData;

    public DiscoveryRecommendHolder(View itemView, BaseQuickAdapter baseQuickAdapter) {
        super(itemView, baseQuickAdapter);
    }

    public DiscoveryRecommendHolder(View itemView, BaseQuickAdapter baseQuickAdapter, IBaseMultiCallBack callBack) {
        super(itemView, baseQuickAdapter, callBack);
    }

    @Override
    public void initView() {
        mTvRecommend = getView(R.id.tv_recommend);
        // The listener reads mData at click time. It navigates and then tracks the click, and
        // ignores taps when the recommendation or its URL is missing.
        itemView.setOnClickListener(v -> {
            if (mData != null
                && mData.getDiscoveryRecommend() != null
                && !TextUtils.isEmpty(mData.getDiscoveryRecommend().getPage_url())) {
                skipByUri(mData.getDiscoveryRecommend().getPage_url(), mData.getPageId());
                clickTrack(mData);
            }
        });
    }

    @Override
    public void setData(DiscoveryRecommendItem mData) {
        this.mData = mData;
        // The item must be non-null. The text comes from the item's getRecommendRichText, not from
        // the nested recommendation entity.
        mTvRecommend.setText(mData.getRecommendRichText());
    }

}
