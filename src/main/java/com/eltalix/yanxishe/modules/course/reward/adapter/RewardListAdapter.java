/*
 * Binds reward users to a RecyclerView as a ranking board. Each row shows a name and prize text.
 * Ranks under 4 show a medal image and the user's avatar, and every other rank shows its number as
 * text. onCreateViewHolder inflates one row layout, and MyHolder looks up its five views once.
 * onBindViewHolder then reads the user at the position and sets each view's visibility, so a
 * recycled row never keeps another rank's look. The list reference passed in is stored as is, and
 * getItemCount reads its current size.
 */
package com.eltalix.yanxishe.modules.course.reward.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.RewardUser;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.yanxishe.widget.CircleImageView;

import java.util.List;

/**
 * 描述：打赏排行榜列表
 */

public class RewardListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<RewardUser> list;
    private Context mContext;

    public RewardListAdapter(List<RewardUser> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyHolder mHolder = (MyHolder) holder;
            RewardUser mUser = list.get(position);
            // Every rank below 4 takes this branch. For example, rank 2 shows the second medal and
            // the avatar, while rank 7 hides both and shows "7" as text.
            if (mUser.getReward_rank() < 4) {
                mHolder.imageNumber.setVisibility(View.VISIBLE);
                mHolder.imageAvatar.setVisibility(View.VISIBLE);
                ImageLoaderUtils.loadImageNoAn(mContext, mUser.getHead_image(), mHolder.imageAvatar,
                        R.mipmap.ic_avatar_light);
                // INVISIBLE hides the number but keeps its layout space, unlike GONE.
                mHolder.textNumber.setVisibility(View.INVISIBLE);
                if (mUser.getReward_rank() == 1) {
                    mHolder.imageNumber.setImageResource(R.mipmap.reward_list_one);
                } else if (mUser.getReward_rank() == 2) {
                    mHolder.imageNumber.setImageResource(R.mipmap.reward_list_two);
                } else if (mUser.getReward_rank() == 3) {
                    mHolder.imageNumber.setImageResource(R.mipmap.reward_list_three);
                }
            } else {
                // Both image views are hidden on each bind. A holder reused from a top-three row
                // would otherwise still show its medal and avatar.
                mHolder.imageNumber.setVisibility(View.INVISIBLE);
                mHolder.imageAvatar.setVisibility(View.INVISIBLE);
                mHolder.textNumber.setVisibility(View.VISIBLE);
                mHolder.textNumber.setText(String.valueOf(mUser.getReward_rank()));
            }
            // Name and prize are set in both branches, so they always come from the current user.
            mHolder.textName.setText(mUser.getUser_name());
            mHolder.textPrize.setText(mUser.getPrize_content());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent only
        // supplies layout params.
        return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_listview_reward_list, parent, false));
    }

    /**
     * Caches the row's views at creation, so onBindViewHolder does no view lookups.
     */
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
}
