/*
 * Shows a topic tip row. setData puts the item's tip title into a text view; tapping that text
 * asks the callback to open the topic, and tapping the close icon asks it to close the tip. Both
 * events carry the row's current adapter position and are ignored unless the callback implements
 * FloatLayerTipView.OnTopicClickListener. The holder keeps no reference to the item, so the
 * callback must map the position back to its own data.
 */
package com.eltalix.yanxishe.modules.course.replay.floatlayer.contenttip.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.replay.floatlayer.FloatLayerTipView;
import com.eltalix.yanxishe.modules.course.replay.floatlayer.contenttip.entity.TopicTipItem;

import callback.DataCallback;

public class FloatTopicHolder extends BaseViewHolder implements DataCallback<TopicTipItem> {
    private final IBaseMultiCallBack mItemCallBack;
    private TextView mTvTopicTip;
    private ImageView mIvClose;

    public FloatTopicHolder(View view, IBaseMultiCallBack itemCallBack) {
        super(view);
        this.mItemCallBack = itemCallBack;
        initView();
    }

    public void initView() {
        mTvTopicTip = getView(R.id.tv_topic_tip);
        mIvClose = getView(R.id.iv_close);
        // Listeners are set once at construction and read the position at click time, so they stay
        // correct after the row is rebound to another item.
        mTvTopicTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemCallBack instanceof FloatLayerTipView.OnTopicClickListener) {
                    ((FloatLayerTipView.OnTopicClickListener) mItemCallBack).onClickTopicTip(getBindingAdapterPosition());
                }
            }
        });

        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemCallBack instanceof FloatLayerTipView.OnTopicClickListener) {
                    ((FloatLayerTipView.OnTopicClickListener) mItemCallBack).onCloseTip(getBindingAdapterPosition());
                }
            }
        });

    }

    @Override
    public void setData(TopicTipItem item) {
        // Only the title is bound; the related topic stays in the item for whoever handles the
        // click by position.
        mTvTopicTip.setText(item.getTipTitle());
    }
}
