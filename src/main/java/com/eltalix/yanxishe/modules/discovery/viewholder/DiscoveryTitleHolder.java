/*
 * Binds a shared section header: the title, an optional operate button that navigates and is
 * tracked, and an optional subtitle. Everything is set in setData from the item's DiscoveryTitle;
 * a null item or null title leaves the views as they were.
 */
package com.eltalix.yanxishe.modules.discovery.viewholder;

import app.common.ScreenUtils;
import app.view.ViewHelper;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryTitle;
import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryTitleItem;

/**
 * 公用标题
 */
public class DiscoveryTitleHolder extends DiscoveryBaseViewHolder<DiscoveryTitleItem> {

    private TextView textTitle;
    private TextView mTvOperate;
    private TextView mTvSubTitle;

    public DiscoveryTitleHolder(View view, BaseQuickAdapter adapter) {
        super(view, adapter);
    }

    @Override
    public void initView() {
        textTitle = (TextView) getView(R.id.tv_item_discovery_title);
        mTvOperate = (TextView) getView(R.id.tv_item_discovery_title_operate);
        mTvSubTitle = (TextView) getView(R.id.tv_sub_title);
    }

    @Override
    public void setData(DiscoveryTitleItem data) {
        if (data != null) {
            DiscoveryTitle dayHotTitle = data.getDiscoveryTitle();
            if (dayHotTitle != null) {
                textTitle.setText(dayHotTitle.getTitle());
                // The operate button is shown only when more_btn exists and has a non-empty title.
                if (dayHotTitle.getMore_btn() != null && !TextUtils.isEmpty(dayHotTitle.getMore_btn().getTitle())) {
                    mTvOperate.setVisibility(View.VISIBLE);
                    mTvOperate.setText(dayHotTitle.getMore_btn().getTitle());
                    // A type of 1 selects one right-side icon, and any other type selects the
                    // arrow icon.
                    if (dayHotTitle.getMore_btn().getType() == 1) {
                        mTvOperate.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.course_ic_main_change2, 0);
                    } else {
                        mTvOperate.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_arrow_888d98_right_02, 0);
                    }
                    // Each bind sets a new listener that replaces the old one, so the click always
                    // uses this bind's data.
                    mTvOperate.setOnClickListener(view -> {
                        // With an empty URL there is no navigation, but the click is still
                        // tracked.
                        if (!TextUtils.isEmpty(dayHotTitle.getMore_btn().getPage_url())) {
                            skipByUri(dayHotTitle.getMore_btn().getPage_url(), data.getPageId());
                        }
                        clickTrackWithElementName(data, dayHotTitle.getMore_btn().getTitle());
                    });
                } else {
                    mTvOperate.setVisibility(View.GONE);
                }

                // Hidden first and shown only for a non-empty subtitle, so recycled headers drop
                // an old subtitle.
                mTvSubTitle.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(dayHotTitle.getSubtitle())) {
                    mTvSubTitle.setVisibility(View.VISIBLE);
                    mTvSubTitle.setText(dayHotTitle.getSubtitle());
                }
                // Widens the operate button's touch area using a 10dp value; this runs even when
                // the button is hidden.
                ViewHelper.expandTouchArea(mTvOperate, 0, ScreenUtils.getInstance().dpToPx(10.0F));
            }
        }
    }
}
