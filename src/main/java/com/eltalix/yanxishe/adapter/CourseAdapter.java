/*
 * Displays CourseBase items in item_listview_course rows and hands all binding of each item to
 * CourseHolder.setData.
 */
package com.eltalix.yanxishe.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.viewholder.course.CourseHolder;

import java.util.List;

public class CourseAdapter extends BaseQuickAdapter<CourseBase,CourseHolder> {

    public CourseAdapter(List<CourseBase> list) {
        super(R.layout.item_listview_course, list);
    }

    @Override
    protected void convert(CourseHolder helper, CourseBase item) {
        helper.setData(item);
    }
}
