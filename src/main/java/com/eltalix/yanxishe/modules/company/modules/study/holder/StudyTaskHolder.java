/*
 * Fills a study-task view with the plan's title, time range, participant avatars and group
 * progress, plus the current user's profile and rank, vote and score figures. The constructor
 * loads a font from assets and then calls initViews, which looks up every view and applies that
 * font to the three number views, so setData works only after construction. setData fills each
 * section only when its data is present: plan details need plan_info, the profile needs user_info,
 * and the statistics need both a started task and study_data. Taps open the plan or study page
 * through Router, or show the score description as a long toast.
 */
package com.eltalix.yanxishe.modules.company.modules.study.holder;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.modules.mine.entity.CollegeUserInfo;
import com.eltalix.yanxishe.modules.company.modules.study.entity.CollegeStudyData;
import com.eltalix.yanxishe.modules.company.modules.study.entity.CompanyStudyPlanBean;
import com.eltalix.yanxishe.modules.company.modules.study.entity.CompanyTaskInfo;
import com.eltalix.yanxishe.widget.SDAvatarListLayout;

import callback.DataCallback;

import app.common.ScreenUtils;

import router.Router;

/**
 * ============================================================
 *
 * @Description：主线任务 Item
 * <p>
 * ============================================================
 */

public class StudyTaskHolder implements DataCallback<CompanyTaskInfo> {

	Context mContext;

	/**
	 * 根布局
	 */
	View mRootView;

	/**
	 * 竞赛任务的标题
	 */
	TextView mTvTitle;

	/**
	 * 学习周期
	 */
	TextView mTvPeriod;

	/**
	 * 学习周期后的时间icon
	 */
	WebImageView mIvTimeIcon;

	/**
	 * 头像集合
	 */
	SDAvatarListLayout mSDAvatarsListLayout;

	/**
	 * 组任务进度的文案
	 */
	TextView mTvGroupTaskProgress;

	/**
	 * 查看更多
	 */
	TextView mTvProgressMore;

	/**
	 * 用户头像
	 */
	RoundWebImageView mWebImgAnchorAvatar;

	/**
	 * 昵称
	 */
	TextView mTvName;

	/**
	 * 部门
	 */
	TextView mTvDepartment;

	/**
	 * 排名
	 */
	TextView mTvNumRank;

	/**
	 * 分数
	 */
	TextView mTvNumScore;

	/**
	 * Despite its name, setData puts the group rank number here.
	 */
	TextView mTvNumVote;

	/**
	 * Receives the rank title.
	 */
	TextView mTvDescRank;

	/**
	 * Receives the group rank title.
	 */
	TextView mTvDescVote;

	/**
	 * Receives the plan score title.
	 */
	TextView mTvDescScore;

	/**
	 * 分数解释
	 */
	ImageView mIvScoreTip;

	/**
	 * 结束标志
	 */
	WebImageView mIvCompleteIcon;

	/**
	 * 用户统计信息，排名，分数，得票
	 */
	View mIncludeUserStudyInfo;
	CompanyTaskInfo taskInfo;

	Typeface typeface;


	public StudyTaskHolder(View itemView) {
		mContext = itemView.getContext();
		mRootView = itemView;

		// Loaded before initViews because initViews applies it to the number views; each new
		// holder loads the font again.
		typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/DINCondensedC-2.ttf");
		initViews();
	}


	/**
	 * 跳转到计划页面
	 *
	 * @param v
	 */
	private void navigateToPlanPage(CompanyStudyPlanBean plan_info, View v) {
		// A missing or empty url makes the tap do nothing.
		if (!TextUtils.isEmpty(plan_info.getPage_url())) {
			Router.getInstance()
					.build(Uri.parse(plan_info.getPage_url()))
					.navigation(mContext);
		}
	}

	/**
	 * 跳转到学习页面
	 *
	 * @param v
	 */
	private void navigateToStudyPage(CollegeStudyData study_data, View v) {
		if (!TextUtils.isEmpty(study_data.getPage_url())) {
			Router.getInstance()
					.build(Uri.parse(study_data.getPage_url()))
					.navigation(mContext);
		}
	}

	private static void showScoreTip(CollegeStudyData collegeStudyData, View v) {
		ToastUtils.showLong(collegeStudyData.getScore_desc());
	}

	public void initViews() {


		//竞赛任务的标题
		mTvTitle = (TextView) mRootView.findViewById(R.id.tv_title);
		// INVISIBLE rather than GONE keeps the title's space in the layout.
		mTvTitle.setVisibility(View.INVISIBLE);
		//学习周期
		mTvPeriod = (TextView) mRootView.findViewById(R.id.tv_period);
		//学习周期后的时间icon
		mIvTimeIcon = (WebImageView) mRootView.findViewById(R.id.iv_time_icon);

		//头像集合
		mSDAvatarsListLayout = (SDAvatarListLayout) mRootView.findViewById(R.id.sdavatar_userslist);

		mSDAvatarsListLayout.setBorder(ScreenUtils.getInstance().dp2px(1.0F), mSDAvatarsListLayout.getResources().getColor(R.color.HD_white));

		//组任务进度
		mTvGroupTaskProgress = (TextView) mRootView.findViewById(R.id.tv_group_task_progress);
		//组任务进度文案
		mTvProgressMore = (TextView) mRootView.findViewById(R.id.tv_progress_more);
		//用户头像
		mWebImgAnchorAvatar = (RoundWebImageView) mRootView.findViewById(R.id.webimg_anchor_avatar);
		//昵称
		mTvName = (TextView) mRootView.findViewById(R.id.tv_name);
		//部门
		mTvDepartment = (TextView) mRootView.findViewById(R.id.tv_user_department);

		mTvNumVote = (TextView) mRootView.findViewById(R.id.tv_num_vote);
		mTvNumRank = (TextView) mRootView.findViewById(R.id.tv_num_rank);
		mTvNumScore = (TextView) mRootView.findViewById(R.id.tv_num_score);

		mTvNumVote.setTypeface(typeface);
		mTvNumRank.setTypeface(typeface);
		mTvNumScore.setTypeface(typeface);


		//排名
		mTvDescVote = (TextView) mRootView.findViewById(R.id.tv_desc_vote);
		mTvDescRank = (TextView) mRootView.findViewById(R.id.tv_desc_rank);

		mTvDescScore = (TextView) mRootView.findViewById(R.id.tv_desc_score);
		//用户统计信息
		mIncludeUserStudyInfo = mRootView.findViewById(R.id.include_user_study_info);

		mIvCompleteIcon = (WebImageView) mRootView.findViewById(R.id.iv_complete_icon);
		mIvScoreTip = (ImageView) mRootView.findViewById(R.id.iv_score_tip);
	}


	@Override
	public void setData(CompanyTaskInfo data) {
		// A null task leaves every view as it was last bound.
		if (data == null) {
			return;
		}
		this.taskInfo = data;
		CompanyStudyPlanBean plan_info = taskInfo.getPlan_info();

		//==============任务进度和时间
		if(plan_info != null) {
			//标题
			mTvTitle.setText(plan_info.getStudy_plan_title());
			//时间
			mTvPeriod.setText(plan_info.getRange_time());
			//时间图标
			mIvTimeIcon.setImageUrl(data.getTime_icon());
			//头像列表
			mSDAvatarsListLayout.setAvatarListUrl(plan_info.getHead_img_list());
			//其他的选项
			mTvGroupTaskProgress.setText(plan_info.getFinish_str());
			// The lambda captures this call's plan, so each bind replaces the listener with one
			// for the new plan.
			mTvProgressMore.setOnClickListener(v -> navigateToPlanPage(plan_info, v));
		}

		//==============自己任务进度的灯塔
		CollegeUserInfo collegeUserInfo = taskInfo.getUser_info();
		// If the task has not begun or study_data is missing, the statistics, their click
		// listeners and the completion badge keep what they showed before.
		CollegeStudyData collegeStudyData = taskInfo.getStudy_data();
		if (collegeUserInfo != null) {
			//头像
			mWebImgAnchorAvatar.setImageUrl(collegeUserInfo.getHead_img());
			//昵称
			mTvName.setText(collegeUserInfo.getName());
			//部门
			mTvDepartment.setText(collegeUserInfo.getDepartment());
		}
		//判断任务是否开始(未开始/已结束)
		if (taskInfo.isTaskBegin() && collegeStudyData != null) {
			//排名
			mTvNumVote.setText(String.valueOf(collegeStudyData.getGroup_rank_num()));

			mTvDescVote.setText(collegeStudyData.getGroup_rank_title());

			// Rank text is set as returned. The score below shows "-" when the plan score is 0:
			// for example, 0 gives "-" and 85 gives "85".
			mTvNumRank.setText(collegeStudyData.getRank_num());
			//(排名)
			mTvDescRank.setText(collegeStudyData.getRank_num_title());
			//总分数
			mTvNumScore.setText(collegeStudyData.getPlan_score() != 0 ? String.valueOf(collegeStudyData.getPlan_score()) : "-");

			mTvDescScore.setText(collegeStudyData.getPlan_score_title());


			//学习页面
			mIncludeUserStudyInfo.setOnClickListener(v -> navigateToStudyPage(collegeStudyData, v));
			//查看分数tip
			mIvScoreTip.setOnClickListener(v -> showScoreTip(collegeStudyData, v));
			// The completion badge appears only when a finish logo url is given, and otherwise is
			// removed from the layout.
			if (!TextUtils.isEmpty(collegeStudyData.getFinish_logo())) {
				mIvCompleteIcon.setVisibility(View.VISIBLE);
				mIvCompleteIcon.setImageUrl(collegeStudyData.getFinish_logo());
			} else {
				mIvCompleteIcon.setVisibility(View.GONE);
			}
		}
	}
}
