/*
 * Placeholder row for an empty course evaluation list. Both initView and setData do nothing, so
 * the row shows only its inflated layout and ignores the item it is given.
 */
package com.eltalix.yanxishe.modules.comment.viewholder;

import android.view.View;

import com.eltalix.yanxishe.base.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.base.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.modules.comment.entity.CourseEvaluateEmpty;

public class CourseEvaluateEmptyHolder extends AbsBaseMultiViewHolder<CourseEvaluateEmpty> {

    public CourseEvaluateEmptyHolder(View itemView, IBaseMultiCallBack callBack) {
        super(itemView, callBack);
    }

    @Override
    public void initView() {

    }

    @Override
    public void setData(CourseEvaluateEmpty item) {

    }
}
