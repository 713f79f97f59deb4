/*
 * Shows one user in a list of users tied to a homework answer. setData sets the avatar, name and
 * thumb time from a HomeWorkPariseUser. A tap on the avatar posts an Intent with the user id on
 * the RxBus under "task_avatar_click_action", the same action the comment rows post. build
 * inflates a row and wraps it in a new holder.
 */
package com.eltalix.yanxishe.modules.training2.vm;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltalix.broadcast.RxBus;
import com.eltalix.bugatti.ImageLoader;
import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.simplelist.viewholder.AbsDataListVH;
import com.eltalix.yanxishe.modules.training2.entity.HomeWorkPariseUser;

public class TrainingAnswerPariseHodler extends AbsDataListVH<HomeWorkPariseUser> {

    @BindView(R.id.img_avatar)
    RoundWebImageView mImgAvatar;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_parise_time)
    TextView tvPariseTime;
    @BindView(R.id.img_teacher)
    WebImageView mImgTeacher;

    Context mContext;

    public TrainingAnswerPariseHodler(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        // ButterKnife fills the four view fields here, and setData relies on them.
        ButterKnife.bind(this, itemView);
        initView();
    }

    @Override
    public void setData(final HomeWorkPariseUser pariseUser) {
        // A null user leaves the row showing whatever was bound before.
        if (null == pariseUser) {
            return;
        }
        // An empty head image URL falls back to the default avatar, so a reused row never keeps an
        // old picture.
        if (!TextUtils.isEmpty(pariseUser.getHead_img())) {
            ImageLoader.loadWithPlaceholder(mContext, pariseUser.getHead_img(), mImgAvatar, R.mipmap.ic_college_default_avatar);
        } else {
            mImgAvatar.setImageResource(R.mipmap.ic_college_default_avatar);
        }

        // The listener is replaced on each bind, so a reused row reports its current user. An
        // empty user id posts nothing.
        mImgAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String user_id = pariseUser.getUser_id();
                if (!TextUtils.isEmpty(user_id)) {
                    Intent intent = new Intent();
                    intent.setAction("task_avatar_click_action");
                    intent.putExtra("user_id",user_id);
                    RxBus.getInstance().post(intent);
                }
            }
        });

        mTvName.setText(pariseUser.getName());
        tvPariseTime.setText(pariseUser.getThumb_time());

    }

    @Override
    public void initView() {

    }

    public static TrainingAnswerPariseHodler build(Context context, @LayoutRes int layoutId) {
        // The row is inflated without a parent, so its root layout_ attributes are not applied.
        View itemView = LayoutInflater.from(context).inflate(layoutId, null);
        return new TrainingAnswerPariseHodler(itemView);
    }
}
