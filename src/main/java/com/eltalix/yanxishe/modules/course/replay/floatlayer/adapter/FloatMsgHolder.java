/*
 * A row holder for plain text tips. It finds the message view once at construction, and each
 * setData writes the item's tip title into that view.
 */
package com.eltalix.yanxishe.modules.course.replay.floatlayer.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.replay.floatlayer.entity.MsgTipItem;

import callback.DataCallback;

public class FloatMsgHolder extends BaseViewHolder implements DataCallback<MsgTipItem> {

    private TextView mTvMsg;

    public FloatMsgHolder(View itemView) {
        super(itemView);
        initView();
    }

    @SuppressWarnings("all")
    public void initView() {
        mTvMsg = getView(R.id.tv_msg);
    }

    @Override
    public void setData(MsgTipItem msgTipItem) {
        // The item must be non-null, and its title is shown exactly as given.
        mTvMsg.setText(msgTipItem.getTipTitle());
    }

}
