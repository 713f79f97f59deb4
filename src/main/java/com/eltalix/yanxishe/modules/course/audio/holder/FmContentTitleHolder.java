/*
 * Binds a title row of the FM content list by showing the item's title in a TextView cached by
 * initView, which must run before setData.
 */
package com.eltalix.yanxishe.modules.course.audio.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.audio.entity.FmExtendBean;

/**
 * FM标题相关
 */
public class FmContentTitleHolder extends AbsBaseMultiViewHolder<FmExtendBean.FmContent> {
    private TextView mTvText;

    private Context mContext;

    public FmContentTitleHolder(View itemView, IBaseMultiCallBack baseMultiCallBack) {
        super(itemView, baseMultiCallBack);
    }

    /**
     * itemView的初始化
     */
    @Override
    public void initView() {
        mContext = itemView.getContext();
        mTvText = itemView.findViewById(R.id.tv_text);
    }

    @Override
    public void setData(FmExtendBean.FmContent content) {
        // Only the title is read, so other fields of the content item have no effect on this row.
        mTvText.setText(content.getTitle());
    }
}
