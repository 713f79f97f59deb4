/*
 * Binds a section title row: setData writes the card's name into the title text through the base
 * holder's setText, and initView has no views to cache. data must not be null, since its card name
 * is read directly.
 */
package com.eltalix.yanxishe.modules.course.content.viewholder;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.interfaces.IBaseViewHolder;
import com.eltalix.yanxishe.modules.course.content.entity.CourseCardData;

public class CourseNormalTitleHolder extends BaseViewHolder implements IBaseViewHolder<CourseCardData> {

    public CourseNormalTitleHolder(View view) {
        super(view);
    }

    @Override
    public void initView() {
    }

    @Override
    public void setData(CourseCardData data) {
        setText(R.id.text_item_course_normal_title, data.getCard_name());
    }

}
