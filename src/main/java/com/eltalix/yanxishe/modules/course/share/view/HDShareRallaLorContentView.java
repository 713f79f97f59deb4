/*
 * Draws a course-appraisal share poster from one ShareWayInfo. The poster shows a title, a header
 * image, the account's avatar and name, an action line, a star rating, the appraisal text, course
 * info and a QR block. initViews binds the views and makes a tap on the outer layout call the
 * cancel listener. setData fills the views, and getContentView returns the scrollable poster area.
 */
package com.eltalix.yanxishe.modules.course.share.view;

import app.permission.ImageLoader2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.yanxishe.modules.share.entity.ShareWayInfo;
import com.eltalix.yanxishe.weight.ShareFloatRatingBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.mysong.share.R;

import account.AccountManager;

public class HDShareRallaLorContentView extends FrameLayout {

    private ConstraintLayout contentLayout;

    private TextView titleView;

    private NestedScrollView scrollView;

    private RoundWebImageView headerImage;

    private RoundedImageView userAvatar;

    private TextView userName;

    private TextView userAction;

    private TextView scoreHint;

    private ShareFloatRatingBar scoreRatingBar;

    private TextView appraiseContent;

    private TextView courseName;

    private TextView teacherInfo;

    private WebImageView qrImage;

    private TextView qrName;

    private TextView qrIntroduce;

    private AppraiseCancelListener cancelListener;

    public HDShareRallaLorContentView(@NonNull Context context) {
        // The shorter constructors chain down to the three-argument one with a null attribute set
        // and style 0.
        this(context, null);
    }

    public HDShareRallaLorContentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HDShareRallaLorContentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout must be inflated before initViews can find its children.
        inflate(context, R.layout.view_share_course_appraise, this);
        initViews();
    }

    private void initViews() {
        contentLayout = findViewById(R.id.cl_content);
        titleView = findViewById(R.id.tv_title);
        // The cl_share_content id resolves to a NestedScrollView here, and getContentView hands
        // that view out.
        scrollView = findViewById(R.id.cl_share_content);
        headerImage = findViewById(R.id.iv_header);
        userAvatar = findViewById(R.id.iv_user_avatar);
        userName = findViewById(R.id.tv_user_name);
        userAction = findViewById(R.id.tv_user_action);
        scoreHint = findViewById(R.id.tv_score_hint);
        scoreRatingBar = findViewById(R.id.fb_score_angle);
        appraiseContent = findViewById(R.id.tv_course_appraise_content);
        courseName = findViewById(R.id.tv_course_name);
        teacherInfo = findViewById(R.id.tv_teacher_info);
        qrImage = findViewById(R.id.iv_qr);
        qrName = findViewById(R.id.tv_qr_name);
        qrIntroduce = findViewById(R.id.tv_qr_introduce);

        // Tapping the outer cl_content layout does nothing unless a cancel listener is set.
        contentLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
            }
        });
    }

    public View getContentView() {
        return scrollView;
    }

    public void setCancelListener(AppraiseCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * Only the argument, the extra info and the related-object info are null-checked. The common
     * share info, the QR info and the logged-in user are used directly and must be present.
     */
    public void setData(ShareWayInfo shareWayInfo) {
        if (shareWayInfo == null) {
            return;
        }
        titleView.setText(shareWayInfo.getContainer_text());
        headerImage.setImageUrl(shareWayInfo.getCommon_share_info().getBg_img_url());
        // The avatar is loaded through ImageLoader2 into a RoundedImageView, while the header and
        // QR images go through setImageUrl.
        ImageLoader2.loadImage(getContext(), AccountManager.getInstance().getHeadImg(), userAvatar);
        userName.setText(AccountManager.getInstance().getUser().getUserName());
        userAction.setText(shareWayInfo.getCommon_share_info().getAction_desc());
        // Without extra info, the rating bar keeps its previous rate instead of being reset.
        if(shareWayInfo.getExtra_info()!=null){
            // The user's star value goes straight to the rating bar's setRate.
            scoreRatingBar.setRate(shareWayInfo.getExtra_info().getUser_star());
        }
        appraiseContent.setText(shareWayInfo.getCommon_share_info().getContent());
        // Without related-object info, the course name and teacher lines keep their earlier text.
        if(shareWayInfo.getCommon_share_info().getRelate_obj_info()!=null){
            courseName.setText(shareWayInfo.getCommon_share_info().getRelate_obj_info().getRelate_obj_title());
            teacherInfo.setText(shareWayInfo.getCommon_share_info().getRelate_obj_info().getRelate_obj_state());
        }
        // The QR image, its lead wording and its tips wording all come from the QR info part of
        // the ShareWayInfo.
        qrImage.setImageUrl(shareWayInfo.getQr_code_info().getQr_code());
        qrName.setText(shareWayInfo.getQr_code_info().getLead_wording());
        qrIntroduce.setText(shareWayInfo.getQr_code_info().getTips_wording());
    }

    public interface AppraiseCancelListener {
        void onCancel();
    }

}
