/*
 * Binds one task record onto an already-inflated task header layout. The constructor loads a digit
 * font and then looks up every child view once through initViews. setData fills the plan, user and
 * study blocks independently, each only when its part of the record is present. Click listeners
 * open the plan or study page URL through ARouter, and the score tip passes the score description
 * to ToastUtils.show. Views of a block whose data is absent are left unchanged on a later setData.
 */
package com.eltalix.yanxishe.modules.company.modules.study.holder;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalix.astonmartin.DisplayUtil;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.template.uiinterface.IBaseViewHolder;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.modules.mine.entity.CollegeUserInfo;
import com.eltalix.yanxishe.modules.company.modules.study.entity.CollegeStudyData;
import com.eltalix.yanxishe.modules.company.modules.study.entity.CompanyStudyPlanBean;
import com.eltalix.yanxishe.modules.company.modules.study.entity.CompanyTaskInfo;
import com.eltalix.yanxishe.widget.SDAvatarListLayout;

/**
 * 任务信息相关view holder，需在外部设置数据
 */

public class TaskBasicViewHolder implements IBaseViewHolder<CompanyTaskInfo> {
    TextView titleView;
    WebImageView timeIcon;
    TextView periodView;

    SDAvatarListLayout avatarListLayout;
    TextView progressMoreView;
    TextView groupProgressView;

    RoundWebImageView anchorAvatar;
    TextView userNameView;
    TextView userDepartmentView;

    TextView voteCountView;
    TextView rankNumView;
    TextView scoreNumView;

    TextView voteDescView;
    TextView rankDescView;
    TextView scoreDescView;

    /**
     * Container whose click opens the study page; it gets its listener only in the study block of
     * setData.
     */
    View userStudyInfoView;
    ImageView scoreTipIcon;
    WebImageView completeIcon;

    /**
     * Last record given to setData, assigned before any view is filled.
     */
    CompanyTaskInfo taskInfo;

    Context context;
    View itemView;
    /**
     * Condensed font from the app assets, applied to the three number views.
     */
    Typeface typeface;

    public TaskBasicViewHolder(View itemView) {
        this.context = itemView.getContext();
        this.itemView = itemView;
        // The font must be loaded before initViews, because initViews applies it to the vote, rank
        // and score number views.
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/DINCondensedC-2.ttf");
        initViews();
    }

    /**
     * Navigates through ARouter to the plan's page URL with this holder's context; a null or empty
     * URL makes the click do nothing.
     */
    private void openPlanPage(CompanyStudyPlanBean planData, View view) {

        if (!TextUtils.isEmpty(planData.getPage_url())) {
            ARouter.getInstance().build(Uri.parse(planData.getPage_url())).navigation(context);
        }
    }

    /**
     * Same as openPlanPage, but uses the study data's page URL.
     */
    private void openStudyPage(CollegeStudyData studyData, View view) {
        if (!TextUtils.isEmpty(studyData.getPage_url())) {

            ARouter.getInstance().build(Uri.parse(studyData.getPage_url())).navigation(context);
        }
    }

    /**
     * Static because it needs only the study data; the score description string goes straight to
     * ToastUtils.show.
     */
    private static void showScoreDesc(CollegeStudyData studyData, View view) {
        ToastUtils.show(studyData.getScore_desc());
    }

    /**
     * Finds every child view by id; it must run before setData, which writes to these fields. The
     * title is made invisible here, and setData changes only its text.
     */
    public void initViews() {
        titleView = itemView.findViewById(R.id.tv_title);
        titleView.setVisibility(View.INVISIBLE);
        periodView = itemView.findViewById(R.id.tv_period);
        timeIcon = itemView.findViewById(R.id.iv_time_icon);
        avatarListLayout = itemView.findViewById(R.id.sdavatar_userslist);
        // Avatars get a one-dp white border, converted to pixels for the screen density.
        avatarListLayout.setBorder(DisplayUtil.getInstance().dpToPx(1.0F),
                avatarListLayout.getResources().getColor(R.color.HD_white));
        groupProgressView = itemView.findViewById(R.id.tv_group_task_progress);
        progressMoreView = itemView.findViewById(R.id.tv_progress_more);
        anchorAvatar = itemView.findViewById(R.id.webimg_anchor_avatar);
        userNameView = itemView.findViewById(R.id.tv_name);
        userDepartmentView = itemView.findViewById(R.id.tv_user_department);
        voteCountView = itemView.findViewById(R.id.tv_num_vote);
        rankNumView = itemView.findViewById(R.id.tv_num_rank);
        scoreNumView = itemView.findViewById(R.id.tv_num_score);
        voteCountView.setTypeface(typeface);
        rankNumView.setTypeface(typeface);
        scoreNumView.setTypeface(typeface);
        voteDescView = itemView.findViewById(R.id.tv_desc_vote);
        rankDescView = itemView.findViewById(R.id.tv_desc_rank);
        scoreDescView = itemView.findViewById(R.id.tv_desc_score);
        userStudyInfoView = itemView.findViewById(R.id.include_user_study_info);
        completeIcon = itemView.findViewById(R.id.iv_complete_icon);
        scoreTipIcon = itemView.findViewById(R.id.iv_score_tip);

    }

    /**
     * A null item returns with nothing changed. Otherwise the plan block, the user block and the
     * study block are each bound only when their own data is present.
     */
    @Override
    public void setData(CompanyTaskInfo item) {

        if (item == null) {
            return;
        }

        taskInfo = item;

        CompanyStudyPlanBean planData = taskInfo.getPlan_info();
        if (planData != null) {
            titleView.setText(planData.getStudy_plan_title());
            periodView.setText(planData.getRange_time());
            timeIcon.setImageUrl(item.getTime_icon());
            avatarListLayout.setAvatarListUrl(planData.getHead_img_list());
            groupProgressView.setText(planData.getFinish_str());
            // The lambda captures this call's planData, so each rebind replaces the listener with
            // one for the new plan.
            progressMoreView.setOnClickListener(view -> openPlanPage(planData, view));
        }


        CollegeUserInfo userInfoData = taskInfo.getUser_info();
        CollegeStudyData studyData = taskInfo.getStudy_data();

        if (userInfoData != null) {
            anchorAvatar.setImageUrl(userInfoData.getHead_img());
            userNameView.setText(userInfoData.getName());
            userDepartmentView.setText(userInfoData.getDepartment());

        }

        // Numbers, the study click and the score tip are bound only after the task has begun and
        // study data exists; otherwise these views keep what they showed before.
        if (taskInfo.isTaskBegin() && studyData != null) {
            voteCountView.setText(String.valueOf(studyData.getGroup_rank_num()));
            voteDescView.setText(studyData.getGroup_rank_title());

            rankNumView.setText(studyData.getRank_num());
            rankDescView.setText(studyData.getRank_num_title());

            // A zero plan score shows a dash, so 0 gives "-" and 85 gives "85".
            scoreNumView.setText(studyData.getPlan_score() == 0 ? "-" : String.valueOf(studyData.getPlan_score()));
            scoreDescView.setText(studyData.getPlan_score_title());

            userStudyInfoView.setOnClickListener(view -> openStudyPage(studyData, view));
            scoreTipIcon.setOnClickListener(view -> showScoreDesc(studyData, view));


            //func : 完课标志
            String finishLogo = studyData.getFinish_logo();
            // The completion icon is shown only with a non-empty logo URL and set to GONE
            // otherwise, so rebinding clears a previous logo.
            if (!TextUtils.isEmpty(finishLogo)) {
                completeIcon.setVisibility(View.VISIBLE);
                completeIcon.setImageUrl(finishLogo);
            } else {
                completeIcon.setVisibility(View.GONE);
            }
        }
    }


}
