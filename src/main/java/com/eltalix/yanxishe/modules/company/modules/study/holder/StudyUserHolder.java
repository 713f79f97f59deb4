/*
 * Binds one user row: avatar, name and department from the user info, plus a completion mark shown
 * only when the row carries a finish logo.
 */
package com.eltalix.yanxishe.modules.company.modules.study.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.template.simplelist.viewholder.AbsDataListVH;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.modules.mine.entity.CollegeUserInfo;
import com.eltalix.yanxishe.modules.company.modules.study.entity.CompanyTaskProForUser;

/**
 * 用户资料
 */

public class StudyUserHolder extends AbsDataListVH<CompanyTaskProForUser> {

    Context mContext;

    RoundWebImageView mRoundWegImagHead;
    TextView   mTvUserName;
    TextView   mTvDepartment;
    WebImageView mWebImageMark;

    CompanyTaskProForUser  mData;

    public StudyUserHolder(View itemView) {
        super(itemView);

        mContext = itemView.getContext();
        // Views are looked up in the constructor, so setData can run right after construction.
        initView();
    }

    @Override
    public void initView() {

        mRoundWegImagHead = (RoundWebImageView) itemView.findViewById(R.id.webimg_anchor_avatar);
        mTvUserName = (TextView) itemView.findViewById(R.id.tv_name);
        mTvDepartment = (TextView) itemView.findViewById(R.id.tv_user_department);
        mWebImageMark = (WebImageView) itemView.findViewById(R.id.webimg_complete_mark);


    }

    @Override
    public void setData(CompanyTaskProForUser data) {
        // A null row leaves the previous content in place.
        if(data == null){
            return;
        }

       this.mData = data;

        CollegeUserInfo userInfo = data.getUser_info();

        // Without user info the avatar, name and department keep their earlier values, but the
        // mark below is still updated.
        if(userInfo != null){
            mRoundWegImagHead.setImageUrl(userInfo.getHead_img());
            mTvUserName.setText(userInfo.getName());
            mTvDepartment.setText(userInfo.getDepartment());
        }

        // GONE removes the mark from the layout when there is no logo, so a view that showed a
        // mark for an earlier row loses it.
        if(!TextUtils.isEmpty(mData.getFinish_logo())){
            mWebImageMark.setVisibility(View.VISIBLE);
            mWebImageMark.setImageUrl(mData.getFinish_logo());
        }else{
            mWebImageMark.setVisibility(View.GONE);
        }

    }
}
