/*
 * Binds a RewardTeacher into a reward row with avatar, name, position and a formatted reward
 * count. The avatar view is cached by initView, and setData calls initView itself, so a bind works
 * even if initView was never called first.
 */
package com.eltalix.yanxishe.modules.course.reward.viewholder;

import android.view.View;

import com.eltalix.bugatti.ImageLoader;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.course.reward.callback.RewardEvent;
import com.eltalix.yanxishe.entity.RewardTeacher;
import com.eltalix.yanxishe.view.DataBinder;
import com.eltalix.yanxishe.widget.CircleImageView;

public class RewardTeacherHolder extends BaseRewardViewHolder implements DataBinder<RewardTeacher> {
    private CircleImageView mImageView;

    public RewardTeacherHolder(View itemView, RewardEvent listener) {
        super(itemView, listener);
    }

    @Override
    public void initView() {
        mImageView = getView(R.id.image_item_reward_teacher_avatar);
    }

    @Override
    public void setData(RewardTeacher data) {
        // Looks up the avatar view again on every bind so that mImageView is assigned before
        // ImageLoader uses it.
        initView();
        ImageLoader.loadImage(mContext, data.getTeacher_head_image(), mImageView, R.mipmap.ic_avatar_dark);
        setText(R.id.text_item_reward_teacher_name, data.getTeacher_name());
        setText(R.id.text_item_reward_teacher_position, data.getTeacher_position());
        // The count is turned into a string with String.valueOf before it fills the single %s slot
        // of the label.
        setText(R.id.text_item_reward_teacher_count, String.format("赞赏记录:%s次", String.valueOf(data.getReward_count())));
    }
}
