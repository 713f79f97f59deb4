/*
 * Fills a two-slot row of medium course views from the item's list: index 0 goes to the left slot
 * and index 1, when present, to the right. A slot without a course turns INVISIBLE rather than
 * GONE, so it keeps its space in the row. Each visible slot opens its own course page and reports
 * its course id when tapped.
 */
package com.eltalix.yanxishe.modules.discovery.viewholder;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.content.widget.CourseMidView;
import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryCourseMid;
import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryMidCourseItem;

public class DiscoveryMidCourseHolder extends DiscoveryBaseViewHolder<DiscoveryMidCourseItem> {

    private CourseMidView left;
    private CourseMidView right;

    public DiscoveryMidCourseHolder(View itemView, BaseQuickAdapter adapter) {
        super(itemView, adapter);
    }

    @Override
    public void initView() {
        left = getView(R.id.cmv_item_discovery_mid_course_first);
        right = getView(R.id.cmv_item_discovery_mid_course_second);
    }

    @Override
    public void setData(DiscoveryMidCourseItem item) {
        // An empty or missing list returns early, leaving both slots as an earlier bind set them.
        if (item == null || item.getList() == null || item.getList().size() <= 0) {
            return;
        }

        DiscoveryCourseMid first = item.getList().get(0);
        DiscoveryCourseMid second = null;

        // Only the first two entries are used; longer lists are cut off.
        if (item.getList().size() > 1) {
            second = item.getList().get(1);
        }

        if (first != null) {
            left.setVisibility(View.VISIBLE);
            left.bind(first);
            left.setOnClickListener(v -> {
                skipByUri(first.getPage_url(), null, item.getPageId());
                clickTrackWithContentNo(item, first.getCourse_id());
            });
        } else {
            left.setVisibility(View.INVISIBLE);
        }

        if (second != null) {
            right.setVisibility(View.VISIBLE);
            right.bind(second);
            // Copied to a final local because second is reassigned above, and a lambda can only
            // capture effectively final variables.
            DiscoveryCourseMid finalSecond = second;
            right.setOnClickListener(v -> {
                skipByUri(finalSecond.getPage_url(), null, item.getPageId());
                clickTrackWithContentNo(item, finalSecond.getCourse_id());
            });
        } else {
            right.setVisibility(View.INVISIBLE);
        }
    }
}
