/*
 * Binds one share-preview card in a RecyclerView from a ShareContentBean. The constructor looks up
 * the child views once. bind then copies the share title, content and thumbnail into two card
 * layouts: the main card and the one whose views carry the wx_circle ids. It also adds the current
 * account's head image and user name. The caption comes from findContainerText, which takes the
 * first share-way entry of type 2.
 */
package com.eltalix.yanxishe.modules.course.share.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.yanxishe.modules.share.entity.ShareContentBean;
import com.mysong.share.R;

import app.common.CollectionUtils;

import account.AccountManager;

public class HDH5UrlShareHolder extends RecyclerView.ViewHolder {

    private ImageView wxIcon;

    private RoundWebImageView userIcon;

    private TextView courseName;

    private TextView teacherInfo;

    private RoundWebImageView teacherIcon;

    private RoundWebImageView wxCircleUserIcon;

    private TextView shareUserName;

    private RoundWebImageView wxCircleTeacherIcon;

    private TextView wxCircleCourseName;

    private TextView title;

    public HDH5UrlShareHolder(@NonNull View itemView) {
        super(itemView);

        wxIcon = itemView.findViewById(R.id.iv_wx_icon);
        userIcon = itemView.findViewById(R.id.iv_user_icon);
        courseName = itemView.findViewById(R.id.tv_course_name);
        teacherInfo = itemView.findViewById(R.id.tv_teacher_info);
        teacherIcon = itemView.findViewById(R.id.iv_teacher_icon);
        wxCircleUserIcon = itemView.findViewById(R.id.iv_wx_circle_share_user_icon);
        shareUserName = itemView.findViewById(R.id.tv_share_user_name);
        wxCircleTeacherIcon = itemView.findViewById(R.id.iv_wx_circle_share_teacher_icon);
        wxCircleCourseName = itemView.findViewById(R.id.tv_wx_circle_share_course_name);
        title = itemView.findViewById(R.id.tv_title);
    }

    /**
     * Returns the container text of the first entry whose share_info_type is 2, or null when the
     * bean is null, the list is empty or no entry matches. For types [1, 2, 2] it returns the text
     * at index 1, because the loop breaks on the first match.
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

    /**
     * A null bean leaves every view unchanged. getShareInfo() is used without a check, so the bean
     * must carry share info.
     */
    public void bind(ShareContentBean shareContentBean) {
        if (shareContentBean == null) {
            return;
        }
        String shareTitle = shareContentBean.getShareInfo().getTitle();
        String shareContent = shareContentBean.getShareInfo().getContent();
        String shareImgUrl = shareContentBean.getShareInfo().getThumbnail();
        userIcon.setImageUrl(AccountManager.getInstance().getHeadImg());

        String containerText = findContainerText(shareContentBean);
        // When no caption is found, the title is not cleared, so a reused holder keeps whatever
        // text it showed before.
        if (!TextUtils.isEmpty(containerText)) {
            title.setText(containerText);
        }

        // The same title and thumbnail feed both layouts: courseName and teacherIcon on the main
        // card, and the wxCircle views on the second.
        courseName.setText(shareTitle);
        teacherInfo.setText(shareContent);
        teacherIcon.setImageUrl(shareImgUrl);
        // The head image is set whether or not anyone is logged in. Only the user name below is
        // guarded, so a logged-out bind leaves shareUserName with its earlier text.
        wxCircleUserIcon.setImageUrl(AccountManager.getInstance().getHeadImg());
        // The user name is set only when a user is logged in.
        if (AccountManager.getInstance().getUser() != null) {
            shareUserName.setText(AccountManager.getInstance().getUser().getUserName());
        }
        wxCircleTeacherIcon.setImageUrl(shareImgUrl);
        wxCircleCourseName.setText(shareTitle);
    }



}
