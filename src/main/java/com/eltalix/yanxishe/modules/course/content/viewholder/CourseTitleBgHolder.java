/*
 * Binds a course card's name into a single title text view. The holder keeps no state and sets no
 * listeners, so initView has nothing to prepare.
 */
package com.eltalix.yanxishe.modules.course.content.viewholder;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.interfaces.IBaseViewHolder;
import com.eltalix.yanxishe.modules.course.content.entity.CourseCardData;

public class CourseTitleBgHolder extends BaseViewHolder implements IBaseViewHolder<CourseCardData> {
    public CourseTitleBgHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView() {
    }

    @Override
    public void setData(CourseCardData data) {
        setText(R.id.text_item_course_title_bg, data.getCard_name());
    }
}
