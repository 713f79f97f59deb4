/*
 * Binds each FrontCourseItem to the progress-showing course view in its row, and reports the row's
 * taps to analytics. convert passes the item to bindProgress together with a listener. Each of the
 * listener's three callbacks builds an EventProperties with the same page_id and module, adds what
 * was tapped, and sends it through ElementTrack.trackElementClick. The click handlers only record
 * the event and return false.
 */
package com.eltalix.yanxishe.modules.course.content.adapter;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.base.entity.BaseCourseItemEntity;
import com.eltalix.yanxishe.modules.course.content.entity.FrontCourseItem;
import com.eltalix.yanxishe.modules.course.content.widget.CourseViewWithProgress;
import com.eltalix.yanxishe.modules.course.widget.CourseView;

import java.util.List;

import analytics.ElementTrack;

public class FrontCourseAdapter extends BaseQuickAdapter<FrontCourseItem, BaseViewHolder> {

    public FrontCourseAdapter(int layoutResId, @Nullable List<FrontCourseItem> data) {
        super(layoutResId, data);
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void convert(@NonNull BaseViewHolder baseViewHolder,
                           FrontCourseItem item) {
        // The layout id given to the constructor must contain a CourseViewWithProgress with id
        // course_view; otherwise bindProgress is called on null.
        CourseViewWithProgress courseViewWithProgress = baseViewHolder.getView(R.id.course_view);

        // A new listener is built on every bind and captures this row's item, so a recycled row
        // reports the course it currently shows.
        courseViewWithProgress.bindProgress(item, new CourseView.CourseActionListener() {
            @Override
            public void onCourseAdd() {
                EventProperties properties = new EventProperties();
                properties.put("page_id", "/course/schedule");
                properties.put("module", "新课回放");
                properties.put("element_name", "加入学习");
                properties.put("content_type", "课程");
                // The course id comes from the bound item, not from any callback argument.
                properties.put("content_no", item.getCourseId());

                ElementTrack.trackElementClick(properties);
            }

            @Override
            public boolean onCourseClick(BaseCourseItemEntity entity) {
                EventProperties properties = new EventProperties();
                properties.put("page_id", "/course/schedule");
                properties.put("module", "新课回放");
                properties.put("element_name", item.getTitle());
                properties.put("content_type", "课程");
                properties.put("content_no", item.getCourseId());

                ElementTrack.trackElementClick(properties);
                return false;
            }

            @Override
            public boolean onTagClick(@Nullable String tag) {

                EventProperties properties = new EventProperties();
                properties.put("page_id", "/course/schedule");
                properties.put("module", "新课回放");
                properties.put("element_name", tag);

                ElementTrack.trackElementClick(properties);
                return false;
            }
        });
    }
}
