/*
 * Binds one card of a mini-program share in a RecyclerView. It reads two parts of a
 * ShareContentBean: the card bean (getWxShareCard) fills the main card's title and image, and the
 * info bean (getWxShareInfo) fills the wx_circle views' cover and title. The caption comes from
 * the first type-2 share-way entry. The account's name and both avatars are filled only while a
 * user is logged in.
 */
package com.eltalix.yanxishe.modules.course.share.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.yanxishe.modules.share.entity.MinAppCardBean;
import com.eltalix.yanxishe.modules.share.entity.MinAppInfo;
import com.eltalix.yanxishe.modules.share.entity.ShareContentBean;
import com.mysong.share.R;

import app.common.CollectionUtils;

import account.AccountManager;

public class HDRoutineShareHolder extends RecyclerView.ViewHolder {

    private Context context;

    private ConstraintLayout contentLayout;

    private RoundWebImageView userIcon;

    private TextView courseName;

    private RoundWebImageView teacherIcon;

    private RoundWebImageView wxCircleUserIcon;

    private TextView shareUserName;

    private RoundWebImageView wxCircleTeacherIcon;

    private TextView wxCircleCourseName;

    private TextView title;

    public HDRoutineShareHolder(@NonNull View itemView) {
        super(itemView);
        context = itemView.getContext();
        contentLayout = itemView.findViewById(R.id.cl_share_content);
        userIcon = itemView.findViewById(R.id.iv_user_icon);
        courseName = itemView.findViewById(R.id.tv_course_name);
        teacherIcon = itemView.findViewById(R.id.iv_teacher_icon);
        wxCircleUserIcon = itemView.findViewById(R.id.iv_wx_circle_share_user_icon);
        shareUserName = itemView.findViewById(R.id.tv_share_user_name);
        wxCircleTeacherIcon = itemView.findViewById(R.id.iv_wx_circle_share_teacher_icon);
        wxCircleCourseName = itemView.findViewById(R.id.tv_wx_circle_share_course_name);
        title = itemView.findViewById(R.id.tv_title);
    }

    /**
     * Uses the same rule as HDH5UrlShareHolder.findContainerText: the container text of the first
     * entry with share_info_type 2, else null, including for a null bean or an empty list.
     */
    private String findContainerText(ShareContentBean shareContentBean) {
        String text = null;
        if (shareContentBean != null) {
            // 查找出container_text
            if (!CollectionUtils.isEmpty(shareContentBean.getShareWayInfos())) {
                for (int i = 0; i < shareContentBean.getShareWayInfos().size(); i++) {
                    if (shareContentBean.getShareWayInfos().get(i).getShare_info_type() == 2) {
                        text = shareContentBean.getShareWayInfos().get(i).getContainer_text();
                        break;
                    }
                }
            }
        }

        return text;
    }

    public void bind(ShareContentBean shareContentBean) {
        if (shareContentBean == null || shareContentBean.getWxShareInfo() == null) {
            return;
        }
        MinAppInfo wxShareInfo = shareContentBean.getWxShareInfo();
        MinAppCardBean wxShareCard = shareContentBean.getWxShareCard();
        String containerText = findContainerText(shareContentBean);
        // With no caption found, the title keeps its previous text.
        if (!TextUtils.isEmpty(containerText)) {
            title.setText(containerText);
        }

        // The two layouts draw from different sources: the main card uses the card's title and
        // hd_image, and the circle card uses the info's cover_img and title.
        courseName.setText(wxShareCard.getTitle());
        teacherIcon.setImageUrl(wxShareCard.getHd_image());
        wxCircleTeacherIcon.setImageUrl(wxShareInfo.getCover_img());
        wxCircleCourseName.setText(wxShareInfo.getTitle());

        // The name and both avatars are set only while a user is logged in. A logged-out bind
        // leaves all three views as they were, unlike the H5 holder, which always sets the
        // avatars.
        if (AccountManager.getInstance().getUser() != null) {
            shareUserName.setText(AccountManager.getInstance().getUser().getUserName());
            userIcon.setImageUrl(AccountManager.getInstance().getHeadImg());
            wxCircleUserIcon.setImageUrl(AccountManager.getInstance().getHeadImg());
        }

    }
}
