/*
 * Row holder that binds nothing: setData and initView are empty, so the row shows its layout
 * unchanged, which suits the no-rank row whose model carries no data.
 */
package com.eltalix.yanxishe.modules.course.reward.viewholder;

import android.view.View;

import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;

public class RewardNoRankHolder extends AbsBaseMultiViewHolder {

    public RewardNoRankHolder(View view, IBaseMultiCallBack callBack) {
        super(view, callBack);
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public void initView() {

    }
}
