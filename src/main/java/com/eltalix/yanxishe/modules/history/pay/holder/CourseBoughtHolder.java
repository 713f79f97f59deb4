/*
 * Binds a single bought-course row. A click first runs the base handling, then sends a tracking
 * event, and opens the item's H5 link in the web page when one is set. Rows marked as first get a
 * rounded-top background, and all other rows get plain white.
 */
package com.eltalix.yanxishe.modules.history.pay.holder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.base.api.IBaseCourseItem;
import com.eltalix.yanxishe.modules.course.base.entity.BaseCourseItemEntity;
import com.eltalix.yanxishe.modules.course.base.viewholder.BaseCourseItemHolder2;
import com.eltalix.yanxishe.modules.history.entity.CourseBoughtItem;

import router.Router;

import analytics.ElementTrack;

import app.common.ResourceUtils;

public class CourseBoughtHolder extends BaseCourseItemHolder2<CourseBoughtItem> {

    public CourseBoughtHolder(View itemView, IBaseCourseItem<CourseBoughtItem> item) {
        super(itemView, item);
    }


    /**
     * The tracking event uses the item's page source, title and course id, plus fixed view tab,
     * module and content type strings.
     */
    private void sendCourseClickEvent(CourseBoughtItem item) {
        EventProperties eventProperties = new EventProperties();
        eventProperties.put("page_id", item.getPage_from());
        eventProperties.put("element_name", item.getTitle());
        eventProperties.put("view_tab", "\u5355\u8bfe");
        eventProperties.put("module", "\u5355\u8bfe");
        eventProperties.put("content_type", "\u8bfe\u7a0b");
        eventProperties.put("content_no", item.getCourseId());
        ElementTrack.trackElementClick(eventProperties);

    }

    @Override
    public boolean onCourseClick(BaseCourseItemEntity item) {
        super.onCourseClick(item);

        if (mData != null) {
            sendCourseClickEvent(mData);

            if (!TextUtils.isEmpty(mData.getH5Url())) {
                Bundle bundle = new Bundle();
                bundle.putString("url", mData.getH5Url());
                Router.getInstance()
                        .build("/web/default")
                        .with(bundle)
                        .navigation(mContext);
                return true;
            }
        }
        return false;
    }


    @Override
    public void setData(CourseBoughtItem item) {
        super.setData(item);
        // Both branches set a background, so a recycled row never keeps the rounded top from an
        // earlier first item.
        if (mData.isFirstOne()) {
            itemView.setBackgroundResource(R.drawable.shape_cr_ffffff_tl_r8_tr_r8);
        } else {
            itemView.setBackgroundColor(ResourceUtils.getColor(R.color.white));
        }
    }
}
