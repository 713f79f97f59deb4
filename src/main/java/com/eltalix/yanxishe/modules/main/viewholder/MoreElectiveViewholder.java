/*
 * List row that toggles a folded list of elective courses. setData stores the entity and labels
 * the row 查看更多 when folded or 收起 when open. A tap on the row calls expandItem or foldItem on the
 * callback, according to that same fold state. The toggle acts only when the callback implements
 * IElectiveItemCallBack, and it needs setData to have run first because it reads mData.
 */
package com.eltalix.yanxishe.modules.main.viewholder;

import android.view.View;
import android.widget.TextView;

import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.content.api.IElectiveItemCallBack;
import com.eltalix.yanxishe.modules.innovation.entity.MoreElectiveCourseItemEntity;

public class MoreElectiveViewholder extends AbsBaseMultiViewHolder<MoreElectiveCourseItemEntity> {
    /**
     * Item bound last; the click handler reads its fold state at click time.
     */
    private MoreElectiveCourseItemEntity mData;
    private TextView mTvMore;

    public MoreElectiveViewholder(View itemView, IBaseMultiCallBack callBack) {
        super(itemView, callBack);
    }

    @Override
    public void setData(MoreElectiveCourseItemEntity data) {
        mData = data;
        if (data.isFold()) {
            mTvMore.setText("查看更多");
        } else {
            mTvMore.setText("收起");
        }
    }

    @Override
    public void initView() {
        mTvMore = (TextView) getView(R.id.tv_more);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                expandView();
            }
        });
    }

    private void expandView() {
        // Without a callback a tap does nothing, and a callback of any other type is ignored as
        // well.
        if (mIBaseItemCallBack == null) {
            return;
        }
        if (mIBaseItemCallBack instanceof IElectiveItemCallBack) {
            // Folded rows ask for expansion and open rows ask to fold, so the label set in setData
            // matches the action a tap performs.
            if(mData.isFold()) {
                ((IElectiveItemCallBack) mIBaseItemCallBack).expandItem();
            }else{
                ((IElectiveItemCallBack) mIBaseItemCallBack).foldItem();
            }
        }
    }
}
