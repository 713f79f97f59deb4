/*
 * Shows the header row above a reply list exactly as laid out, binding no data: initView caches
 * nothing and setData ignores its ReplyTitle.
 */
package com.eltalix.yanxishe.modules.discuss.viewholder;

import android.view.View;

import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.modules.discuss.model.entity.ReplyTitle;

public class ReplyTitleHolder extends AbsBaseMultiViewHolder<ReplyTitle> {

    public ReplyTitleHolder(View itemView, IBaseMultiCallBack callBack) {
        super(itemView, callBack);
    }

    @Override
    public void initView() {

    }

    @Override
    public void setData(ReplyTitle commentTitle) {

    }
}
