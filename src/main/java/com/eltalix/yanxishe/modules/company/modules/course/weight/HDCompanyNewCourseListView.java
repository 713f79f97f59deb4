/*
 * Lists courses in a one-column grid built on CustomHatGridView, with 13 dp between rows. For each
 * course, createItemView reuses or creates an HDCompanyNewCourseItemView and binds the course to
 * it. onItemClick routes to the course's page_url and then records a click event that carries the
 * page, title and course id.
 */
package com.eltalix.yanxishe.modules.company.modules.course.weight;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import analytics.EventTracker;
import app.common.ScreenUtils;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.modules.company.modules.study.entity.CompanyCourseInfo;
import com.eltalix.yanxishe.widget.scrollview.CustomHatGridView;
import router.Router;

/**
 * 栅格布局，一行一个item
 **/
public class HDCompanyNewCourseListView extends CustomHatGridView<CompanyCourseInfo> {

    /**
     * Kept from the constructor and used as the navigation context in onItemClick.
     */
    private Context context;

    public HDCompanyNewCourseListView(Context context) {
        this(context, null);
    }

    public HDCompanyNewCourseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setNumColumns(1);
        // 13 dp is converted to pixels for the current screen density before being set as row
        // spacing.
        setRowSpacing(ScreenUtils.getInstance().dpToPx(13));
    }

    private void trackItemClick(CompanyCourseInfo data) {
        if (data == null) {
            return;
        }

        EventProperties properties = new EventProperties();
        // page_id is added only when the view sits in an AbsBaseActivity; in any other host the
        // event is sent without it.
        if (getContext() instanceof AbsBaseActivity) {
            properties.put("page_id", ((AbsBaseActivity) getContext()).getRouterPath());
        }

        properties.put("element_name",data.getCourse_title());
        properties.put("content_type", "课程");
        properties.put("content_no",data.getCourse_id());
        EventTracker.trackElementClickLegacy(properties);
    }

    @Override
    protected View createItemView(View convertView, ViewGroup parent, CompanyCourseInfo data) {
        HDCompanyNewCourseItemView itemView;
        // Reuses convertView only when it is already a course item view; anything else gets a
        // fresh item view, so a foreign view type is never cast.
        if (convertView != null && convertView instanceof HDCompanyNewCourseItemView) {
            itemView = (HDCompanyNewCourseItemView) convertView;
        } else {
            itemView = new HDCompanyNewCourseItemView(getContext());
        }
        itemView.setData(data);
        return itemView;

    }

    @Override
    protected void onItemClick(View view, CompanyCourseInfo data) {
        // Navigation happens first and tracking afterwards, using the same course entry.
        Router.getInstance().build(Uri.parse(data.getPage_url())).navigation(context);

        trackItemClick(data);
    }
}
