/*
 * Builds the course schedule list from two row kinds: title rows (type 1) and course rows (type
 * 2). registerItemTypes maps each type to its layout, and createCustomViewHolder creates the
 * matching holder. The class also declares ScheduleClickListener, which carries the id of the
 * tapped course.
 */
package com.eltalix.yanxishe.modules.course.content.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.template.multilist.adapter.AbsBaseMultiAdapter;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.content.model.ScheduleModel;
import com.eltalix.yanxishe.modules.course.content.viewholder.ScheduleCourseHolder;
import com.eltalix.yanxishe.modules.course.content.viewholder.ScheduleTitleHolder;

/**
 * @desc 课程表列表
 */
public class ScheduleAdapter extends AbsBaseMultiAdapter<ScheduleModel> {

    @Override
    protected void registerItemTypes() {
        addItemType(1, R.layout.item_schedule_title);
        addItemType(2, R.layout.item_schedule_course);
    }

    @Override
    protected BaseViewHolder createCustomViewHolder(ViewGroup parent, int viewType, IBaseMultiCallBack callBack) {
        // Stays null for any type other than 1 or 2, and that null is returned.
        BaseViewHolder mBaseViewHolder = null;
        switch (viewType) {
            case 1: {
                // Title rows are inflated against the parent without attaching, so the XML's
                // layout params apply. Course rows below are inflated with no parent, so their
                // root size attributes are dropped.
                mBaseViewHolder = new ScheduleTitleHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_schedule_title, parent, false));
                break;
            }
            case 2: {
                mBaseViewHolder = new ScheduleCourseHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_schedule_course, null, false));
                break;
            }

            default: {
                break;
            }
        }
        return mBaseViewHolder;
    }

    /**
     * A schedule row's tap, with the tapped course's id.
     */
    public interface ScheduleClickListener {
        void onScheduleClick(String courseId);
    }
}
