/*
 * Binds a section title row: the title text, a my-rank label, and refresh, top and bottom parts
 * that are shown or hidden by the RewardTitle flags. Tapping the refresh icon passes the clicked
 * view to the row callback's update method.
 */
package com.eltalix.yanxishe.modules.course.reward.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.reward.callback.RewardEvent;
import com.eltalix.yanxishe.modules.course.reward.entity.RewardTitle;

public class RewardTitleHolder extends AbsBaseMultiViewHolder<RewardTitle> {


    private ImageView imageRefresh;

    private View mView;

    private TextView mTextView;

    private View viewBottom;


    /**
     * The callback given to the constructor must be a RewardEvent, because a click casts it; a
     * null callback makes clicks do nothing.
     */
    private class CallBackListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (mIBaseItemCallBack != null) {
                ((RewardEvent) mIBaseItemCallBack).update(v);
            }
        }
    }

    public RewardTitleHolder(View view, IBaseMultiCallBack callBack) {
        super(view, callBack);
    }

    @Override
    public void initView() {
        imageRefresh = getView(R.id.image_item_reward_title);
        mView = getView(R.id.view_item_reward_title);
        mTextView = getView(R.id.text_item_reward_my_rank);
        viewBottom = getView(R.id.view_item_reward_title_bottom);
    }

    @Override
    public void setData(RewardTitle rewardTitle) {
        CallBackListener listener = new CallBackListener();
        setText(R.id.text_item_reward_title, rewardTitle.getTitle());

        // Only a positive rank is printed with its number; zero or less shows the not-ranked text.
        if (rewardTitle.getMyRank() > 0) {
            mTextView.setText(String.format("我的排名：%s", String.valueOf(rewardTitle.getMyRank())));
        } else {
            mTextView.setText("我的排名：未入榜");
        }

        if (rewardTitle.isShowTop()) {
            mView.setVisibility(View.VISIBLE);
        } else {
            mView.setVisibility(View.GONE);
        }

        if (rewardTitle.isShowBottom()) {
            viewBottom.setVisibility(View.VISIBLE);
        } else {
            viewBottom.setVisibility(View.GONE);
        }

        // The refresh flag also controls the my-rank label, so the two appear together on the
        // ranking title that RewardHelper builds and both hide on the prize title.
        if (rewardTitle.isShowRefresh()) {
            imageRefresh.setVisibility(View.VISIBLE);
            mTextView.setVisibility(View.VISIBLE);
        } else {
            imageRefresh.setVisibility(View.GONE);
            mTextView.setVisibility(View.GONE);
        }

        // A new listener is attached on each bind; it holds no row data, so replacing it changes
        // nothing but the instance.
        imageRefresh.setOnClickListener(listener);

    }
}
