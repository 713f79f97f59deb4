/*
 * Lists rows of a single type, 1, inflated from item_course_more and held by CourseMoreHolder. The
 * callback is not passed to the holder.
 */
package com.eltalix.yanxishe.modules.course.content.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.template.multilist.adapter.AbsBaseMultiAdapter;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.content.model.CourseMoreModel;
import com.eltalix.yanxishe.modules.course.content.viewholder.CourseMoreHolder;

public class CourseMoreAdapter extends AbsBaseMultiAdapter<CourseMoreModel> {
    @Override
    protected void registerItemTypes() {
        addItemType(1, R.layout.item_course_more);
    }

    @Override
    protected BaseViewHolder createCustomViewHolder(ViewGroup parent,
                                                    int viewType,
                                                    IBaseMultiCallBack callBack) {
        // Only type 1 gets a holder. The view is inflated with no parent, so the layout params
        // from its XML root are not applied.
        switch (viewType) {
            case 1:
                View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_more, null, false);

                return new CourseMoreHolder(contentView);
            default:
                return null;
        }
    }
}
