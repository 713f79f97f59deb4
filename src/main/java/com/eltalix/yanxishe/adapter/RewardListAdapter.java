/*
 * Shows the reward ranking list, one row per RewardUser. The top three ranks get a medal image and
 * an avatar, and lower ranks show a plain rank number. Row taps go through a CallBackListener that
 * checks the isRewardOpen flag. When the flag is set, the tapped position goes to the
 * OnRewardChallenge callback; otherwise a short toast says the reward is closed. setRewardOpen can
 * be called at any time, because the flag is read only when a tap happens.
 */
package com.eltalix.yanxishe.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.RewardUser;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.yanxishe.widget.CircleImageView;

import java.util.List;

/**
 * Description:悬赏列表
 */
public class RewardListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<RewardUser> list;
    private Context mContext;
    private OnRewardChallenge mOnRewardChallenge;
    /**
     * Starts false, so until setRewardOpen(true) is called every tap only shows the closed toast.
     */
    private boolean isRewardOpen = false;

    public void setOnRewardChallenge(OnRewardChallenge onRewardChallenge) {
        mOnRewardChallenge = onRewardChallenge;
    }

    /**
     * The position argument is not stored.
     */
    public RewardListAdapter(List<RewardUser> list, Context context, int position) {
        this.list = list;
        mContext = context;
    }

    public void setRewardOpen(boolean rewardOpen) {
        isRewardOpen = rewardOpen;
    }

    public void setPosition(int position) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_listview_reward_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyHolder mHolder = (MyHolder) holder;
        RewardUser mUser = list.get(position);

        // Ranks below 4, including 0 or less, take this branch, but only ranks 1, 2 and 3 get a
        // medal image set below.
        if (mUser.getReward_rank() < 4) {
            mHolder.imageNumber.setVisibility(View.VISIBLE);
            mHolder.imageAvatar.setVisibility(View.VISIBLE);

            ImageLoaderUtils.loadImageNoAn(mContext, mUser.getHead_image(),
                    mHolder.imageAvatar, R.mipmap.ic_avatar_light);

            // INVISIBLE keeps the view's space in the layout, unlike GONE.
            mHolder.textNumber.setVisibility(View.INVISIBLE);

            if (mUser.getReward_rank() == 1) {
                mHolder.imageNumber.setImageResource(R.mipmap.reward_list_one);
            } else if (mUser.getReward_rank() == 2) {
                mHolder.imageNumber.setImageResource(R.mipmap.reward_list_two);
            } else if (mUser.getReward_rank() == 3) {
                mHolder.imageNumber.setImageResource(R.mipmap.reward_list_three);
            }
        } else {
            // Every view's visibility is set in both branches because rows are recycled. For
            // example, a holder first bound to rank 2 and then to rank 5 must hide the medal and
            // avatar and show the text "5".
            mHolder.imageNumber.setVisibility(View.INVISIBLE);
            mHolder.imageAvatar.setVisibility(View.INVISIBLE);

            mHolder.textNumber.setVisibility(View.VISIBLE);
            mHolder.textNumber.setText(String.valueOf(mUser.getReward_rank()));
        }

        mHolder.textName.setText(mUser.getUser_name());
        mHolder.textPrize.setText(mUser.getPrize_content());
        // The tag carries the position to the click listener, which casts it back to int.
        mHolder.itemView.setTag(position);
        mHolder.itemView.setOnClickListener(new CallBackListener());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class MyHolder extends RecyclerView.ViewHolder {
        private TextView textNumber;
        private ImageView imageNumber;
        private CircleImageView imageAvatar;
        private TextView textName;
        private TextView textPrize;

        private MyHolder(View itemView) {
            super(itemView);
            textNumber = (TextView) itemView.findViewById(R.id.text_item_reward_list_number);
            imageNumber = (ImageView) itemView.findViewById(R.id.image_item_reward_list_number);
            imageAvatar = (CircleImageView) itemView.findViewById(R.id.image_item_reward_list_avatar);
            textName = (TextView) itemView.findViewById(R.id.text_item_reward_list_name);
            textPrize = (TextView) itemView.findViewById(R.id.text_item_reward_list_prize);
        }
    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // The flag is read when the tap happens, not when the row was bound.
            if (isRewardOpen) {
                if (mOnRewardChallenge != null) {
                    mOnRewardChallenge.onRewardChallenge((int) v.getTag());
                }
            } else {
                ToastUtils.toastShort(mContext.getResources()
                        .getString(R.string.coin_reward_closed));
            }
        }
    }

    public interface OnRewardChallenge {
        /**
         * position is the index into the list given to the constructor.
         */
        void onRewardChallenge(int position);
    }
}
