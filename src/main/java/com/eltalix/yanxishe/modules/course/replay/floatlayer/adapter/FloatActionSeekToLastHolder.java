/*
 * A list row for the replay float layer that shows where playback last stopped and lets the user
 * tap to jump there. The adapter builds it with the shared item callback. setData stores the item
 * and fills both texts. A tap on the action text passes that stored item and the row's position to
 * the callback, but only when the callback is a seek listener.
 */
package com.eltalix.yanxishe.modules.course.replay.floatlayer.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.replay.floatlayer.FloatLayerTipView;
import com.eltalix.yanxishe.modules.course.replay.floatlayer.entity.SeekToLastTipItem;

import callback.DataCallback;

import app.common.TimeFormatter;

public class FloatActionSeekToLastHolder extends BaseViewHolder implements DataCallback<SeekToLastTipItem> {

    private final IBaseMultiCallBack mItemCallBack;
    private TextView mTvMsg;
    private TextView mTvMsgAction;
    private SeekToLastTipItem mSeekToLastTipItem;

    public FloatActionSeekToLastHolder(View itemView, IBaseMultiCallBack itemCallBack) {
        super(itemView);
        mItemCallBack = itemCallBack;
        initView();
    }

    @SuppressWarnings("all")
    public void initView() {
        mTvMsg = getView(R.id.tv_msg);
        mTvMsgAction = getView(R.id.tv_msg_action);
        mTvMsgAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before the first setData have no item to seek to, so they are ignored.
                if (mSeekToLastTipItem == null) {
                    return;
                }
                if (mItemCallBack instanceof FloatLayerTipView.OnSeekListener) {
                    ((FloatLayerTipView.OnSeekListener) mItemCallBack).onSeekTo(mSeekToLastTipItem, getBindingAdapterPosition());
                }
            }
        });
    }

    @Override
    public void setData(SeekToLastTipItem seekToLastTipItem) {
        // The item must be non-null, since its millis are read below. It is kept so that the click
        // listener sends whichever item was bound most recently, even after the holder is reused
        // for another row.
        mSeekToLastTipItem = seekToLastTipItem;
        mTvMsg.setText(String.format("上次播放至%s", TimeFormatter.formatMinuteSecondMillis(seekToLastTipItem.getSeekToMillis())));
        mTvMsgAction.setText("点击跳转");
    }

}
