/*
 * Binds each CoinRewardRank into a reward row with the speaker's avatar, name and title, an avatar
 * strip of past rewarders, a rank icon and a reward button. The row height is derived from the
 * screen width. All buttons share one click listener, which reads the row from the button's tag
 * and forwards it to the CoinRewardCallBack only while rewarding is open; otherwise it shows a
 * closed toast. The owner sets isRewardOpen and must refresh the adapter for button colours to
 * change.
 */
package com.eltalix.yanxishe.modules.course.reward.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.course.reward.callback.CoinRewardCallBack;
import com.eltalix.yanxishe.modules.course.reward.entity.CoinRewardRank;
import com.eltalix.yanxishe.modules.course.reward.entity.Rank;
import com.eltalix.yanxishe.modules.exercise.widget.LinearAratarlist;
import com.eltalix.yanxishe.tools.DisplayUtil;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.yanxishe.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CoinRewardAdapter extends BaseQuickAdapter<CoinRewardRank, BaseViewHolder> {

    /**
     * These hold the views of the row currently being bound and are overwritten on every convert
     * call, so they are only meaningful during binding.
     */
    private LinearLayout mLayout;
    private LinearAratarlist mLinearAvatarList;
    private CircleImageView imageAvatar;
    private TextView textPrize;
    private ImageView imageRank;

    /**
     * One listener instance serves the buttons of all rows.
     */
    private CallBackListener mListener;

    private CoinRewardCallBack mCoinRewardCallBack;

    /**
     * Taken from the last bound row and used by the click listener for its toast.
     */
    private Context mContext;

    /**
     * Rewarding counts as open until the owner says otherwise.
     */
    private boolean isRewardOpen = true;

    public CoinRewardAdapter(int layoutResId, List<CoinRewardRank> data, CoinRewardCallBack mCoinRewardCallBack) {
        super(layoutResId, data);

        this.mCoinRewardCallBack = mCoinRewardCallBack;

        mListener = new CallBackListener();
    }

    public void setRewardOpen(boolean rewardOpen) {
        isRewardOpen = rewardOpen;
    }

    @Override
    protected void convert(BaseViewHolder helper, CoinRewardRank item) {

        mContext = helper.itemView.getContext();

        mLayout = (LinearLayout) helper.getView(R.id.layout_item_coin_reward);

        mLinearAvatarList = (LinearAratarlist) helper.getView(R.id.lal_item_coin_reward);

        imageAvatar = (CircleImageView) helper.getView(R.id.image_item_coin_reward_avatar);

        textPrize = (TextView) helper.getView(R.id.text_item_coin_reward_prize);

        imageRank = (ImageView) helper.getView(R.id.image_item_coin_reward_rank);

        //设置背景高度根据屏幕宽度计算
        int w = DisplayUtil.instance().getScreenWidth() - DisplayUtil.instance().dip2px(30);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (w * 0.29));
        mLayout.setLayoutParams(params);

        //如果有头像显示头像
        setAvatar(item);

        // The dark avatar resource is passed as the fallback image for the speaker's avatar.
        ImageLoaderUtils.loadImageNoAn(mContext, item.getSpeaker_info().getHead_image(), imageAvatar, R.mipmap.ic_avatar_dark);

        helper.setText(R.id.text_item_coin_reward_name, item.getSpeaker_info().getSpeaker_name());

        helper.setText(R.id.text_item_coin_reward_class, item.getSpeaker_info().getAuthor_title());

        //根据打赏是否开启设置按钮颜色
        if (isRewardOpen) {
            textPrize.setBackgroundResource(R.drawable.corners_orange_30dp);
        } else {
            textPrize.setBackgroundResource(R.drawable.corners_c10_30dp);
        }

        //设置点击
        textPrize.setTag(item);
        textPrize.setOnClickListener(mListener);

        //设置排名图标
        if (item.getRankId() != 0) {
            imageRank.setImageResource(item.getRankId());
        } else {
            imageRank.setImageDrawable(null);
        }
    }

    /**
     * 如果有头像显示头像
     * @param item 打赏排行项
     */
    private void setAvatar(CoinRewardRank item) {

        // A null or empty rewarder list hides the strip entirely.
        if (item.getRank_list() != null && item.getRank_list().size() > 0) {

            int h = DisplayUtil.instance().dip2px(37);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h);
            params.setMargins(DisplayUtil.instance().dip2px(1), 0, DisplayUtil.instance().dip2px(1), DisplayUtil.instance().dip2px(0.5f));
            mLinearAvatarList.setLayoutParams(params);

            List<String> avatar = new ArrayList<>();
            for (Rank temp : item.getRank_list()) {
                // The strip is capped at 8 avatars. For example, 12 rewarders give 8 avatars while
                // reward_count is still passed in full.
                if (avatar.size() < 8) { //在以往打赏记录只显示8个头像
                    avatar.add(temp.getHead_image());
                }
            }
            mLinearAvatarList.setVisibility(View.VISIBLE);

            // The displayed count comes from the item, not from the number of avatars shown.
            mLinearAvatarList.setData(avatar, item.getReward_count(), "人为TA赞赏");

        } else {
            mLinearAvatarList.setVisibility(View.GONE);
        }
    }

    private class CallBackListener implements View.OnClickListener{

        @Override
        @Instrumented
        public void onClick(View view) {
            // The click is passed to the analytics agent before it is handled.
            VdsAgent.onClick(this, view);
            // With no callback set, a click does nothing.
            if (mCoinRewardCallBack != null) {
                if (isRewardOpen) {
                    mCoinRewardCallBack.onPrizeClicked((CoinRewardRank) view.getTag());
                } else {
                    if (mContext != null) {
                        ToastUtils.toastShort(mContext.getResources().getString(R.string.reward_closed));
                    }
                }
            }
        }
    }
}
