/*
 * Shows the entries as a grid. setDataList sets the column count from the number of entries,
 * capped at five, before passing the list to the base grid. The base grid asks createItemView for
 * each entry, which reuses the given view when it is an item view and otherwise builds a new one,
 * then binds the entry. A click parses the entry's page_url into a URI, asks the router to open
 * it, and then records an element-click analytics event with the page path, the title and fixed
 * content labels.
 */
package com.eltalix.yanxishe.modules.company.modules.mine.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.modules.mine.entity.HDCompanyGoldPlaceBean;
import com.eltalix.yanxishe.widget.scrollview.CustomHatGridView;

import java.util.List;

import analytics.ElementTrack;
import app.common.CollectionUtils;
import router.Router;
import com.eltalix.debug.klog.DebugLog;

public class HDCompanyGoldPlaceListView extends CustomHatGridView<HDCompanyGoldPlaceBean> {
    private Context context;

    public HDCompanyGoldPlaceListView(Context context) {
        this(context, null);
    }

    public HDCompanyGoldPlaceListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Set after the super constructor, so every instance gets this background whatever the
        // layout attributes gave.
        setBackground(context.getDrawable(R.drawable.bg_hd_white_color_with_two_radius));
    }

    @Override
    protected View createItemView(View convertView, ViewGroup parent, HDCompanyGoldPlaceBean item) {
        DebugLog.logDebugFormat("HDCompanyUserRecordListView", item);
        HDCompanyGoldPlaceItemView view;
        // Only an item view can be reused; any other recycled view is dropped and a new one is
        // built.
        if (convertView != null && convertView instanceof HDCompanyGoldPlaceItemView) {
            view = (HDCompanyGoldPlaceItemView) convertView;
        } else {
            view = new HDCompanyGoldPlaceItemView(getContext());
        }
        view.setData(item);
        return view;
    }

    @Override
    protected void onItemClick(View view, HDCompanyGoldPlaceBean item) {
        // Navigation runs before tracking, so if parsing or navigation throws, for example on a
        // null page_url, no event is recorded.
        Router.getInstance().build(Uri.parse(item.getPage_url())).navigation(context);
        trackClick(item.getTitle());

    }

    @Override
    public synchronized void setDataList(List<HDCompanyGoldPlaceBean> data) {
        // A null or empty list returns early, leaving the previous entries and column count in
        // place.
        if (CollectionUtils.isEmpty(data)) {
            return;
        }
        // For example, 3 entries give 3 columns, and 8 entries give 5 columns with three in the
        // second row.
        setNumColumns(Math.min(data.size(), 5));
        super.setDataList(data);
    }

    private void trackClick(String title) {
        EventProperties properties = new EventProperties();
        // page_id is added only when the view is hosted in the app's base activity; otherwise the
        // event goes out without it.
        if (getContext() instanceof AbsBaseActivity) {
            properties.put("page_id", ((AbsBaseActivity) getContext()).getRouterPath());
        }
        properties.put("element_name", title);
        // Both labels get the same fixed string for every grid click.
        properties.put("content_type","金刚区");
        properties.put("card_name","金刚区");
        ElementTrack.trackElementClick(properties);
    }
}
