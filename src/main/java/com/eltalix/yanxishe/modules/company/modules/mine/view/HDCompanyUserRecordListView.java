/*
 * Shows clickable records as a grid with one column per item, so every record lies in a single
 * row. Each item view is reused when possible and filled from its bean. A click parses the item's
 * page_url, navigates to it through ARouter, then sends an analytics event carrying the item's
 * title.
 */
package com.eltalix.yanxishe.modules.company.modules.mine.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.astonmartin.ListUtils;
import com.eltalix.debug.klog.LogUtil;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.analytics.track.AnalyticsTracker;
import com.eltalix.yanxishe.modules.company.modules.mine.entity.HDCompanyGoldPlaceBean;
import com.eltalix.yanxishe.widget.scrollview.CustomHatGridView;

import java.util.List;

/**
 * desc: 企业版个人中心 页面 - 可点击的记录 列表
 */

public class HDCompanyUserRecordListView extends CustomHatGridView<HDCompanyGoldPlaceBean> {

    public HDCompanyUserRecordListView(Context context) {
        this(context, null);
    }

    public HDCompanyUserRecordListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The rounded white background is applied once at construction, for both constructors.
        setBackground(context.getDrawable(R.drawable.bg_white_color_with_eight_radius));
    }

    @Override
    protected void onItemClick(View view, HDCompanyGoldPlaceBean record) {
        // Navigation depends entirely on page_url; the click handler does no check on it first.
        Uri uri = Uri.parse(record.getPage_url());
        ARouter.getInstance().build(uri).navigation();

        trackRecordClick(record.getTitle());
    }

    @Override
    public synchronized void setDataList(List<HDCompanyGoldPlaceBean> dataList) {
        if (ListUtils.isEmpty(dataList)) {
            return;
        }

        // The column count equals the item count, e.g. 4 records give 4 columns and one row; it is
        // set before the parent stores the list.
        setNumColumns(dataList.size());
        super.setDataList(dataList);
    }

    @Override
    protected View createItemView(View convertView, ViewGroup parent, HDCompanyGoldPlaceBean itemData) {
        // Logs each item as it is bound.
        LogUtil.log("HDCompanyUserRecordListView", itemData);

        // Reuses convertView only when it is already this item type; any other view is replaced by
        // a new instance.
        HDCompanyGoldPlaceItemView userRecordItem = (convertView != null && convertView instanceof HDCompanyGoldPlaceItemView)
                ? ((HDCompanyGoldPlaceItemView) convertView) : new HDCompanyGoldPlaceItemView(getContext());
        userRecordItem.setData(itemData);

        return userRecordItem;
    }

    /**
     * 跟踪 记录点击 事件
     */
    private void trackRecordClick(String recordName) {
        // Event with fixed page_id "/business/mine" and the clicked item's title as element_name.
        EventProperties eventProperties = new EventProperties();
        eventProperties.put("page_id", "/business/mine");
        eventProperties.put("element_name", recordName);
        AnalyticsTracker.track(eventProperties);
    }
}
