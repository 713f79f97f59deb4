/*
 * Supplies the single tag row type for a multi-type list built on AbsBaseMultiAdapter. It hands
 * every tag holder it creates the course item given at construction, so each tag row can act on
 * that item. Type 1 is registered with the tag layout, and createCustomViewHolder builds a holder
 * only for that type.
 */
package com.eltalix.yanxishe.modules.course.content.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.template.multilist.adapter.AbsBaseMultiAdapter;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.base.api.IBaseCourseItem;
import com.eltalix.yanxishe.modules.course.base.entity.BaseCourseItemEntity;
import com.eltalix.yanxishe.modules.course.content.model.CourseTagModel;
import com.eltalix.yanxishe.modules.course.content.viewholder.CourseTagHolder;

public class CourseTagAdapter extends AbsBaseMultiAdapter<CourseTagModel> {

    /**
     * The same object is passed to super; it is also kept here so createCustomViewHolder can give
     * it to each CourseTagHolder.
     */
    private IBaseCourseItem<BaseCourseItemEntity> courseItem;

    public CourseTagAdapter(IBaseCourseItem<BaseCourseItemEntity> item) {
        super(item);
        courseItem = item;
    }

    @Override
    protected void registerItemTypes() {
        // The number 1 must match the check in createCustomViewHolder.
        addItemType(1, R.layout.item_course_tag);
    }

    @Override
    protected BaseViewHolder createCustomViewHolder(ViewGroup parent, int viewType, IBaseMultiCallBack callBack) {
        if (viewType == 1) {
            // The row is inflated with no parent, so the root view's layout_ size attributes in
            // the XML are not applied.
            return new CourseTagHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_course_tag, null, false), courseItem);
        }
        // Any type other than 1 gets a null holder.
        return null;
    }
}
