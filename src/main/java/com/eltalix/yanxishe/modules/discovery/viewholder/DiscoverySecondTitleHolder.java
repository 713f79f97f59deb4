/*
 * Binds a section header: a title, an optional "more" button that opens its own page, an optional
 * card tag and an optional subtitle. Each optional view is shown or hidden on every bind, so a
 * reused holder does not keep an earlier header's state.
 */
package com.eltalix.yanxishe.modules.discovery.viewholder;

import app.view.ViewHelper;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryTitle;
import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryTitleItem;

import app.common.ScreenUtils;

/**
 * <p>
 * 标题Holder
 * <p>
 */

public class DiscoverySecondTitleHolder extends DiscoveryBaseViewHolder<DiscoveryTitleItem> {

    private TextView textTitle;
    private TextView mTvOperate;
    private View rootView;
    /**
     * 卡片标签
     */
    private TextView mTvCardTag;
    /**
     * setData tolerates this field being null.
     */
    private TextView mTvSubTitle;

    public DiscoverySecondTitleHolder(View itemView, BaseQuickAdapter baseQuickAdapter) {
        super(itemView, baseQuickAdapter);
    }

    @Override
    public void initView() {
        textTitle = getView(R.id.tv_title);
        mTvOperate = getView(R.id.tv_operate);
        rootView = getView(R.id.include_title);
        mTvCardTag = getView(R.id.tv_card_tag);
        mTvSubTitle = getView(R.id.tv_sub_title);
    }

    @Override
    public void setData(DiscoveryTitleItem paramBean) {
        if (paramBean == null) {
            return;
        }
        DiscoveryTitle discoveryTitle = paramBean.getDiscoveryTitle();
        // With no title entity, none of the text views change, but the touch-area call at the end
        // still runs.
        if (discoveryTitle != null) {
            textTitle.setText(discoveryTitle.getTitle());
            // The button shows only when more_btn exists and has a non-empty title. Its listener
            // is re-set on each bind: it navigates with the item's page id and tracks with the
            // button title.
            if (discoveryTitle.getMore_btn() != null && !TextUtils.isEmpty(discoveryTitle.getMore_btn().getTitle())) {
                mTvOperate.setVisibility(View.VISIBLE);
                mTvOperate.setText(discoveryTitle.getMore_btn().getTitle());
                mTvOperate.setOnClickListener(v -> {
                    skipByUri(discoveryTitle.getMore_btn().getPage_url(), paramBean.getPageId());
                    clickTrackWithElementName(paramBean, discoveryTitle.getMore_btn().getTitle());
                });
            } else {
                mTvOperate.setVisibility(View.GONE);
            }

            // 默认不显示卡片标签，有值时在这赋值
            String cardTag = discoveryTitle.getCard_tag();
            if (TextUtils.isEmpty(cardTag)) {
                mTvCardTag.setVisibility(View.GONE);
            } else {
                mTvCardTag.setText(cardTag);
                mTvCardTag.setVisibility(View.VISIBLE);
            }

            // When the subtitle view is absent, setData ends here, before the touch-area call
            // below.
            if (mTvSubTitle == null) {
                return;
            }

            // 默认不显示副标题
            mTvSubTitle.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(discoveryTitle.getSubtitle())) {
                mTvSubTitle.setVisibility(View.VISIBLE);
                mTvSubTitle.setText(discoveryTitle.getSubtitle());
            }
        }
        // Calls ViewHelper.expandTouchArea on the button with 0 and 10 dp converted to pixels.
        // This runs even when the button is hidden.
        ViewHelper.expandTouchArea(mTvOperate, 0, ScreenUtils.getInstance().dpToPx(10));
    }

}
