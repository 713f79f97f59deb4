/*
 * Schedule course row that keeps the parent's click handling and adds an analytics event for each
 * click on a bound course.
 */
package com.eltalix.yanxishe.modules.course.content.viewholder;

import android.view.View;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.yanxishe.modules.course.base.entity.BaseCourseItemEntity;
import com.eltalix.yanxishe.modules.course.base.viewholder.BaseCourseItemHolder2;
import com.eltalix.yanxishe.modules.course.content.model.entity.ScheduleCourseItem;

import analytics.ElementTrack;

public class ScheduleCourseHolder extends BaseCourseItemHolder2<ScheduleCourseItem> {

    public ScheduleCourseHolder(View view) {
        super(view);
    }

    @Override
    public boolean onCourseClick(BaseCourseItemEntity item) {
        // The parent's click logic runs first and its result is discarded. This override always
        // returns false.
        super.onCourseClick(item);

        // Tracking is skipped when no item is bound. Otherwise the event gets page, entrance,
        // title, SKU mode and course id, plus a fixed content type label.
        if (mData != null) {
            // 操作埋点
            EventProperties extra = new EventProperties();
            extra.put("page_id", mData.getPage_from());
            extra.put("category", String.valueOf(mData.getEntrance()));
            extra.put("element_name", mData.getTitle());
            extra.put("sku_mode", mData.getSkuMode());
            extra.put("content_no", mData.getCourseId());
            extra.put("content_type", "课程");

            ElementTrack.trackElementClick(extra);
        }

        return false;
    }
}
