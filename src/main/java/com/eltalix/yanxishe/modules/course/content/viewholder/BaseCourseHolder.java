/*
 * Base list holder that stores the item view's Context for subclasses. It also takes either an
 * adapter or a CourseEvent, depending on which constructor is used.
 */
package com.eltalix.yanxishe.modules.course.content.viewholder;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.modules.course.content.api.CourseEvent;

import org.jetbrains.annotations.NotNull;

public class BaseCourseHolder extends BaseViewHolder {

    protected Context mContext;

    protected CourseEvent mCourseEvent;

    public BaseCourseHolder(@NotNull View view, BaseQuickAdapter adapter) {
        super(view);
        setAdapter(adapter);
        mContext = itemView.getContext();
    }

    /**
     * This constructor leaves the adapter unset, and the other one leaves mCourseEvent null.
     */
    public BaseCourseHolder(@NotNull View view, CourseEvent courseEvent) {
        super(view);
        mCourseEvent = courseEvent;
        mContext = itemView.getContext();
    }
}
