/*
 * Empty-state row that shows the item's error message. It caches no views, because setData sets
 * the text by view id through the base holder.
 */
package com.eltalix.yanxishe.modules.college.viewholder;

import android.view.View;

import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.college.entity.CollegeRankEmpty;

public class CollegeRankEmptyHolder extends AbsBaseMultiViewHolder<CollegeRankEmpty> {

    public CollegeRankEmptyHolder(View itemView, IBaseMultiCallBack callBack) {
        super(itemView, callBack);
    }

    @Override
    public void initView() {

    }

    @Override
    public void setData(CollegeRankEmpty data) {
        setText(R.id.text_college_rank_empty, data.getErrorMessage());
    }
}
