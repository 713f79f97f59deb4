/*
 * Hosts a ReplayScoreTipView in a float-layer list row and forwards its two events to the owner
 * callback. The constructor wires the view's listener once, and setData later hands the bound
 * item's course detail to the view. Submitting a score and tapping close both report the row's
 * current adapter position. Both are dropped when the callback does not implement
 * FloatLayerTipView.OnScoreGradeListener.
 */
package com.eltalix.yanxishe.modules.course.replay.floatlayer.contenttip.holder;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.replay.floatlayer.FloatLayerTipView;
import com.eltalix.yanxishe.modules.course.replay.floatlayer.contenttip.entity.ScoreTipItem;
import com.eltalix.yanxishe.modules.course.replay.floatlayer.contenttip.widget.ReplayScoreTipView;

import callback.DataCallback;

public class FloatScoreHolder extends BaseViewHolder implements DataCallback<ScoreTipItem> {
    private IBaseMultiCallBack mItemCallBack;
    private ReplayScoreTipView mReplayScoreTipView;
    /**
     * Kept from setData; the listener uses only the callback and the position, not this item.
     */
    private ScoreTipItem mScoreTipItem;

    public FloatScoreHolder(View view, IBaseMultiCallBack itemCallBack) {
        super(view);
        this.mItemCallBack = itemCallBack;
        initView();
    }

    public void initView() {
        mReplayScoreTipView = getView(R.id.score_tip_view);
        // Registered once here, so rebinding the row to another item needs no new listener; the
        // position is looked up when each event fires.
        mReplayScoreTipView.setTipGradeSuccess(new ReplayScoreTipView.TipGradeListener() {
            @Override
            public void onScoreSubmitted() {
                if (mItemCallBack instanceof FloatLayerTipView.OnScoreGradeListener) {
                    ((FloatLayerTipView.OnScoreGradeListener) mItemCallBack).onScoreGradeSuccess(getBindingAdapterPosition());
                }
            }

            @Override
            public void onCloseClicked() {
                if (mItemCallBack instanceof FloatLayerTipView.OnScoreGradeListener) {
                    ((FloatLayerTipView.OnScoreGradeListener) mItemCallBack).onCloseTip(getBindingAdapterPosition());
                }
            }
        });
    }

    @Override
    public void setData(ScoreTipItem item) {
        this.mScoreTipItem = item;
        // The score view receives the whole course detail rather than the tip item itself.
        mReplayScoreTipView.setCourseDetail(item.getCourseDetail());
    }
}
