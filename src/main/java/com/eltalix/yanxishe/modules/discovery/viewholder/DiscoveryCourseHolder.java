/*
 * Course card for the discovery feed that leaves binding to BaseCourseItemHolder2 and adds click
 * tracking. Clicks on the card and on its tags each send one element-click event with fixed card
 * type, tab, module and content type, plus the course id and, when available, the hosting
 * activity's router path as page id. The two differ only in element_name (the course title or the
 * tag name) and in what they return.
 */
package com.eltalix.yanxishe.modules.discovery.viewholder;

import android.text.TextUtils;
import android.view.View;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.modules.course.base.entity.BaseCourseItemEntity;
import com.eltalix.yanxishe.modules.course.base.viewholder.BaseCourseItemHolder2;
import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryCourseItem;

import analytics.ElementTrack;

/**
 * 课程
 */
public class DiscoveryCourseHolder extends BaseCourseItemHolder2<DiscoveryCourseItem> {

    public DiscoveryCourseHolder(View itemView) {
        super(itemView);
    }
    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void setData(DiscoveryCourseItem discoveryCourseItem) {
        super.setData(discoveryCourseItem);
    }

    @Override
    public boolean onCourseClick(BaseCourseItemEntity entity) {
        super.onCourseClick(entity);
        if (mData != null) {
            EventProperties properties = new EventProperties();

            // page_id is added only when the context is an AbsBaseActivity; otherwise the event is
            // sent without it.
            if (mContext instanceof AbsBaseActivity) {
                properties.put("page_id", ((AbsBaseActivity) mContext).getRouterPath());
            }

            properties.put("card_type", "course_card");
            properties.put("view_tab", "会员");
            properties.put("module", "会员推荐流");
            properties.put("element_name", mData.getTitle());

            properties.put("content_type", "课程");
            properties.put("content_no", mData.getCourseId());

            ElementTrack.trackElementClick(properties);
        }
        return false;
    }

    @Override
    public boolean onTagClick(String tagName) {
        // Returns true both when it skips tracking for missing data or an empty tag and after
        // tracking a tag click.
        if (mData == null || TextUtils.isEmpty(tagName)) {
            return true;
        }

        EventProperties properties = new EventProperties();

        if (mContext instanceof AbsBaseActivity) {
            properties.put("page_id", ((AbsBaseActivity) mContext).getRouterPath());
        }

        properties.put("card_type", "course_card");
        properties.put("view_tab", "会员");
        properties.put("module", "会员推荐流");
        properties.put("element_name", tagName);

        properties.put("content_type", "课程");
        properties.put("content_no", mData.getCourseId());

        ElementTrack.trackElementClick(properties);
        return true;
    }
}
