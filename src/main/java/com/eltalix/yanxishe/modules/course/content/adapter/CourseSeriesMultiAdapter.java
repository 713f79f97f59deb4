/*
 * Binds CourseSeriesModel rows to a multi-type list with one view type, id 1, backed by the
 * item_course_small_icon layout and a CourseSmallIconHolder. initItemTypes registers that id and
 * createViewHolder builds its holder, so both must keep using the same id.
 */
package com.eltalix.yanxishe.modules.course.content.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.multilist.adapter.AbsBaseMultiAdapter;
import com.eltalix.yanxishe.base.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.base.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.modules.course.content.api.CourseEvent;
import com.eltalix.yanxishe.modules.course.content.model.CourseSeriesModel;
import com.eltalix.yanxishe.modules.course.content.viewholder.CourseSmallIconHolder;

public class CourseSeriesMultiAdapter extends AbsBaseMultiAdapter<CourseSeriesModel> {

    public CourseSeriesMultiAdapter(IBaseMultiCallBack mIBaseMultiCallBack) {
        super(mIBaseMultiCallBack);
    }

    @Override
    protected void initItemTypes() {
        addItemType(1, R.layout.item_course_small_icon);
    }

    @Override
    protected AbsBaseMultiViewHolder createViewHolder(ViewGroup parent, int viewType, IBaseMultiCallBack callBack) {
        AbsBaseMultiViewHolder holder = null;
        switch (viewType) {

            case 1:
                // The callback is cast to CourseEvent, so a callback of any other type throws
                // ClassCastException here; an unknown view type falls through to default and
                // returns a null holder.
                holder = new CourseSmallIconHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_small_icon, null, false), (CourseEvent) callBack, 1);
                break;
            default:
                break;
        }
        return holder;
    }

}
