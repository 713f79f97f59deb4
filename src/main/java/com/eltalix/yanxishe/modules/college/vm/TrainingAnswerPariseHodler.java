/*
 * Binds one row in the list of users who liked an answer: the avatar, name and like time. setData
 * loads the avatar, or the default avatar when the URL is empty. It installs an avatar listener
 * that posts an Intent with action "task_avatar_click_action" and the user id on RxBus, the same
 * event the comment rows use. The views are found in the constructor, so setData can fill them
 * directly.
 */
package com.eltalix.yanxishe.modules.college.vm;

import app.permission.ImageLoader2;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.template.simplelist.viewholder.AbsDataListVH;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.college.entity.HomeWorkPariseUser;

import app.event.RxBus;

/**
 * 答疑点赞用户列表
 */

public class TrainingAnswerPariseHodler extends AbsDataListVH<HomeWorkPariseUser> {

    RoundWebImageView mImgAvatar;
    TextView mTvName;
    WebImageView mImgTeacher;
    Context mContext;
    TextView tvPariseTime;

    public TrainingAnswerPariseHodler(View itemView) {
        super(itemView);
        this.mContext = itemView.getContext();
        // The views are found from the item view passed to the constructor, before any data is
        // bound.
        initView(itemView);
    }

    public static TrainingAnswerPariseHodler build(Context context, @LayoutRes int id) {
        return new TrainingAnswerPariseHodler(LayoutInflater.from(context).inflate(id, null));
    }

    public void initView(View convertView) {
        mImgAvatar =  convertView.findViewById(R.id.img_avatar);
        mTvName =  convertView.findViewById(R.id.tv_name);
        mImgTeacher =  convertView.findViewById(R.id.img_teacher);
        tvPariseTime = convertView.findViewById(R.id.tv_parise_time);
    }

    @Override
    public void setData(final HomeWorkPariseUser user) {
        // A null user returns early, leaving whatever the reused row showed before.
        if (user == null) {
            return;
        }

        // An empty avatar URL sets the default image directly instead of making a request.
        if (!TextUtils.isEmpty(user.getHead_img()))
            ImageLoader2.displayImagePlaceholder(mContext, user.getHead_img(), mImgAvatar, R.mipmap.ic_default_avatar);
        else mImgAvatar.setImageResource(R.mipmap.ic_default_avatar);

        // The listener captures this bind's user, so a recycled row reports the user it currently
        // displays, and an empty id posts nothing.
        mImgAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String userId=user.getUser_id();
                if(!TextUtils.isEmpty(userId)){
                    Intent intent=new Intent();
                    intent.setAction("task_avatar_click_action");
                    intent.putExtra("user_id", userId);
                    RxBus.getInstance().post(intent);
                }
            }
        });

        mTvName.setText(user.getName());
        tvPariseTime.setText(user.getThumb_time());
    }
}
