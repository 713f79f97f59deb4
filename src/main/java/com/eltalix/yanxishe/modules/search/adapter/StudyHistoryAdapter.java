/*
 * Fills a study-history row from a CourseWatch with an icon picked by watch type, plus the course
 * title, teacher name and display label.
 */
package com.eltalix.yanxishe.modules.search.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseWatch;

public class StudyHistoryAdapter extends BaseQuickAdapter<CourseWatch, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, CourseWatch item) {
        // Calling equals on the literal keeps a null watch type from throwing. Anything other than
        // "video", null included, gets the sound icon.
        if ("video".equals(item.getWatch_type())) {
            helper.setImageResource(R.id.iv_search_study_history, R.mipmap.ic_search_video);
        } else {
            helper.setImageResource(R.id.iv_search_study_history, R.mipmap.ic_search_sound);
        }
        helper.setText(R.id.tv_search_title, item.getCourse_meta().getTitle());
        helper.setText(R.id.tv_search_author, item.getCourse_meta().getTeacher_name());
        helper.setText(R.id.tv_search_time, item.getLabel_display());
    }

    /**
     * Passes 0 as the layout resource to the superclass. Being protected, it can only be called
     * from this package or from a subclass.
     */
    protected StudyHistoryAdapter() {
        super(0);
    }
}
