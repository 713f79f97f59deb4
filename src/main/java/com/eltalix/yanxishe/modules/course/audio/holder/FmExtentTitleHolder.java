/*
 * Binds the header row of extended FM content. It shows the title, loads the icon through
 * ImageLoader2 and shows the online time, using views and a context cached once by initView before
 * any setData call.
 */
package com.eltalix.yanxishe.modules.course.audio.holder;

import app.permission.ImageLoader2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.audio.entity.FmExtendBean;

public class FmExtentTitleHolder extends AbsBaseMultiViewHolder<FmExtendBean.FmExtendTitle> {
    private ImageView mIvExtentIcon;
    private TextView mTvExtentTitle;
    private TextView mTvData;

    private Context mContext;

    public FmExtentTitleHolder(View itemView, IBaseMultiCallBack baseMultiCallBack) {
        super(itemView, baseMultiCallBack);
    }

    /**
     * itemView的初始化
     */
    @Override
    public void initView() {
        mContext = itemView.getContext();
        mIvExtentIcon = itemView.findViewById(R.id.iv_extent_icon);
        mTvExtentTitle = itemView.findViewById(R.id.tv_extent_title);
        mTvData = itemView.findViewById(R.id.tv_extent_data);
    }

    @Override
    public void setData(FmExtendBean.FmExtendTitle fmExtendTitle) {
        mTvExtentTitle.setText(fmExtendTitle.getTitle());
        // The context cached in initView is passed to the loader along with the icon URL and the
        // target view.
        ImageLoader2.displayImage(mContext, fmExtendTitle.getIcon(), mIvExtentIcon);
        // The online time is shown exactly as the string the bean returns, with no formatting
        // here.
        mTvData.setText(fmExtendTitle.getOnline_time());
    }
}
