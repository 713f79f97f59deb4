/*
 * Renders the weekly study plan card in a multi-type list: progress and hope text, an optional
 * live card, and a course/practice panel with two switchable tabs. initView looks up every view
 * once and attaches listeners that read mPlanItem only when clicked, so they always act on the
 * item bound last. setData stores the item, resets each section's visibility and refills it, then
 * calls showCourseOrTopicPlan to apply the tab selection. That selection is kept in
 * courseInfo.isShowCourse on the item itself, so binding the same item again restores the last
 * chosen tab. Clicks open pages through Router and report tracking events, which are sent only
 * when the callback is an IOnSquareItemClick.
 */
package com.eltalix.yanxishe.modules.sytafen.holder

import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.eltalix.bugatti.webimg.RoundWebImageView
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.modules.sytafen.entity.item.SytafenPlanItem
import com.eltalix.yanxishe.modules.sytafen.widget.ColearingPlanCourseView
import com.eltalix.yanxishe.modules.p2plive.widget.P2PLiveItemCardView
import com.eltalix.yanxishe.square.subjecthall.IOnSquareItemClick
import com.eltalix.yanxishe.widget.SDAvatarListLayout
import router.Router

/**
 * 本周学习 - 学习计划
 */
class SytafenTeamStudyPlanHolder(
    view: View?, back: IBaseMultiCallBack?
) : AbsBaseMultiViewHolder<SytafenPlanItem>(view, back) {

    /**
     * These lateinit views are assigned in initView; reading one before initView runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mTvHistoryPlan: TextView
    private lateinit var mTvStudyProgress: TextView
    private lateinit var mTvHopeMsg: TextView
    private lateinit var mLiveCardView: P2PLiveItemCardView
    private lateinit var mTvCourseLable: TextView
    private lateinit var mTvPracticeLable: TextView
    private lateinit var mLayoutCourse: ColearingPlanCourseView
    private lateinit var mLayoutTopic: ViewGroup
    private lateinit var mIvTopicCover: RoundWebImageView
    private lateinit var mTvTopicTitle: TextView
    private lateinit var mTvTopicFinishStatus: TextView
    private lateinit var mTopicFinishAvatarList: SDAvatarListLayout
    private lateinit var mTvTOpicFinishDes: TextView

    /**
     * Passed as the card name to every tracking call and to the course view's bind.
     */
    private val cardName = "本周学习"
    /**
     * Set at the start of each setData; the click listeners set up in initView read it when
     * clicked instead of capturing an item.
     */
    private var mPlanItem: SytafenPlanItem? = null

    override fun initView() {
        mTvHistoryPlan = getView(R.id.tv_history_plan)
        mTvStudyProgress = getView(R.id.tv_study_progress)
        mTvHopeMsg = getView(R.id.tv_hope_msg)
        mLiveCardView = getView(R.id.liveCardView)
        mTvCourseLable = getView(R.id.tv_course_lable)
        mTvPracticeLable = getView(R.id.tv_topic_lable)
        mLayoutCourse = getView(R.id.layout_course)
        mLayoutTopic = getView(R.id.layout_topic)
        mIvTopicCover = getView(R.id.iv_topic_cover)
        mTvTopicTitle = getView(R.id.tv_topic_title)
        mTvTopicFinishStatus = getView(R.id.tv_topic_finish_status)
        mTopicFinishAvatarList = getView(R.id.team_topic_finish_avatarlist)
        mTvTOpicFinishDes = getView(R.id.tv_team_topic_finish_des)

        // Writing the choice into the item lets a later setData keep it; when courseInfo is null
        // the write is skipped and showCourseOrTopicPlan returns without changing anything.
        mTvCourseLable.setOnClickListener {
            mPlanItem?.courseInfo?.isShowCourse = true
            showCourseOrTopicPlan(true)
        }
        mTvPracticeLable.setOnClickListener {
            mPlanItem?.courseInfo?.isShowCourse = false
            showCourseOrTopicPlan(false)
        }
        mLiveCardView.setOnCardClickListener { cardId, pageUrl, clickComponent ->
            (mIBaseItemCallBack as? IOnSquareItemClick)
                ?.onLiveCardClick(cardId.toString(), clickComponent, pageUrl)
        }

        // Both this label and the progress label open the same bottom_url; the tracking event is
        // sent even when that URL is null and nothing opens.
        mTvHistoryPlan.setOnClickListener {
            mPlanItem?.sytafenPlan?.plan_info?.bottom_url?.let {
                Router.getInstance().build(Uri.parse(it)).navigation(mContext)
            }
            elementClickTrack("查看往期")
        }
        mTvStudyProgress.setOnClickListener {
            mPlanItem?.sytafenPlan?.plan_info?.bottom_url?.let {
                Router.getInstance().build(Uri.parse(it)).navigation(mContext)
            }
            elementClickTrack("学习进度")
        }
    }

    /**
     * Each section is hidden or reset before it is filled, so a view shown for an earlier item
     * does not stay visible for an item without that data.
     */
    override fun setData(item: SytafenPlanItem?) {
        mPlanItem = item
        val headInfo = mPlanItem?.sytafenPlan?.plan_info

        headInfo?.let { data ->
            //本周学习进度
            if (mPlanItem?.sytafenPlan?.isInTeam() == true) {
                // Kotlin evaluates setSpan arguments left to right, so start is the length before
                // append and end is the length after it. Example: "已完成 " spans 0..4 in grey, then
                // "3/5" spans 4..7 in red.
                val spanBuilder = SpannableStringBuilder()
                var foregroudColorSpan = ForegroundColorSpan(Color.parseColor("#888d98"))
                spanBuilder.setSpan(
                    foregroudColorSpan,
                    spanBuilder.length,
                    spanBuilder.append("已完成 ").length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                foregroudColorSpan = ForegroundColorSpan(Color.RED)
                spanBuilder.setSpan(
                    foregroudColorSpan,
                    spanBuilder.length,
                    spanBuilder.append("${data.finished_task_num}/${data.task_num}").length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                mTvStudyProgress.text = spanBuilder
                mTvStudyProgress.visibility = View.VISIBLE
            } else {
                mTvStudyProgress.visibility = View.GONE
            }

            //期望
            mTvHopeMsg.visibility = View.GONE
            // A null or blank hope leaves the line hidden by the reset just above.
            if (!data.hope.isNullOrBlank()) {
                mTvHopeMsg.visibility = View.VISIBLE
                mTvHopeMsg.text = "寄语: ${data.hope}"
            }
        }

        //直播卡片
        mLiveCardView.visibility = View.GONE
        // The live card is shown only when the item carries a live list entry.
        mPlanItem?.p2PLiveListItem?.let {
            mLiveCardView.visibility = View.VISIBLE
            mLiveCardView.setData(it)
        }

        //支持课程或者练习
        mLayoutCourse.visibility = View.GONE
        mLayoutTopic.visibility = View.GONE
        val courseInfo = mPlanItem?.courseInfo
        // The two tab labels appear only when a topic exists; each case sets its own background
        // drawable on the course layout.
        if (courseInfo?.topic_info != null) {
            //既有课程有练习
            mTvCourseLable.visibility = View.VISIBLE
            mTvPracticeLable.visibility = View.VISIBLE

            //设置背景
            mLayoutCourse.setBackgroundResource(R.drawable.shape_cr_ffffff_tr_r8_bl_r8_br_r8)
        } else {
            //只有课程
            mTvCourseLable.visibility = View.GONE
            mTvPracticeLable.visibility = View.GONE

            //设置背景
            mLayoutCourse.setBackgroundResource(R.drawable.shape_cr_ffffff_r8)
        }

        // Removes any click listener left on the reused course layout before bind runs for the new
        // data.
        mLayoutCourse.setOnClickListener(null)
        if (courseInfo != null) {
            mLayoutCourse.visibility = View.VISIBLE
            mLayoutCourse.bind(courseInfo, cardName, mIBaseItemCallBack)
        }

        // The topic panel is filled whenever a topic exists; which panel ends up visible is
        // decided later by showCourseOrTopicPlan.
        val topicInfo = mPlanItem?.courseInfo?.topic_info
        mLayoutTopic.setOnClickListener(null)
        topicInfo?.let { data ->
            mLayoutTopic.visibility = View.VISIBLE
            //标题
            mTvTopicTitle.text = data.exercise_name
            //封面
            mIvTopicCover.setImageUrl(data.cover_image)
            //状态
            mTvTopicFinishStatus.text = data.exercise_answer_state

            // Avatars and the description start hidden and are shown only for a non-empty member
            // list or a non-blank description.
            mTopicFinishAvatarList.visibility = View.GONE
            mTvTOpicFinishDes.visibility = View.GONE

            val learnObj = data.learn_obj
            learnObj?.let { learnData ->
                if (!learnData.finish_member_list.isNullOrEmpty()) {
                    mTopicFinishAvatarList.visibility = View.VISIBLE
                    mTopicFinishAvatarList.setAvatarListUrl(learnData.getFinishUserImgHeads())
                }

                if (!learnData.learn_desc.isNullOrBlank()) {
                    mTvTOpicFinishDes.visibility = View.VISIBLE
                    mTvTOpicFinishDes.text = learnData.learn_desc
                    mTvTOpicFinishDes.setOnClickListener {
                        data.learn_page_url?.let {
                            Router.getInstance().build(Uri.parse(it)).navigation(mContext)
                        }
                        elementClickTrack("组内学习情况-练习")
                    }
                }
            }

            // Navigation and content tracking both happen only when page_url is present; a null
            // exercise_id is reported as an empty string.
            mLayoutTopic.setOnClickListener {
                data.page_url?.let {
                    Router.getInstance().build(Uri.parse(it)).navigation(mContext)
                    contentClickTrack("练习", "话题", data.exercise_id?.toString() ?: "")
                }
            }

        }

        // If isShowCourse is null the call returns at once, leaving the visibility set above
        // unchanged.
        showCourseOrTopicPlan(courseInfo?.isShowCourse)
    }

    /**
     * 展示课程和练习计划
     */
    private fun showCourseOrTopicPlan(isShowCourse: Boolean?) {
        // A null selection means no tab was chosen, so styling and visibility stay as they are.
        isShowCourse ?: return
        val courseInfo = mPlanItem?.courseInfo ?: return
        // The course view is used whenever there is no topic, even if isShowCourse is false.
        // Example: isShowCourse = false with topic_info = null still takes this branch, because
        // there is no practice panel to show.
        if (isShowCourse || courseInfo.topic_info == null) {
            //展示课程
            mTvCourseLable.setTextColor(Color.parseColor("#333333"))
            mTvPracticeLable.setTextColor(Color.parseColor("#888d98"))
            mTvPracticeLable.setTypeface(null, Typeface.NORMAL)
            mTvCourseLable.setTypeface(null, Typeface.BOLD)
            mLayoutCourse.visibility = View.VISIBLE
            mLayoutTopic.visibility = View.GONE

            // The selected tab gets the image background and the other becomes transparent, so
            // only one tab looks active.
            mTvCourseLable.setBackgroundResource(R.mipmap.matecircle_bg_team_detail_course_tab_bg)
            mTvPracticeLable.setBackgroundColor(Color.TRANSPARENT)
        } else {
            //展示练习
            mTvCourseLable.setTextColor(Color.parseColor("#888d98"))
            mTvPracticeLable.setTextColor(Color.parseColor("#333333"))
            mTvCourseLable.setTypeface(null, Typeface.NORMAL)
            mTvPracticeLable.setTypeface(null, Typeface.BOLD)
            mLayoutCourse.visibility = View.GONE
            mLayoutTopic.visibility = View.VISIBLE

            mTvPracticeLable.setBackgroundResource(R.mipmap.matecircle_bg_team_detail_topic_tab_bg)
            mTvCourseLable.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    /**
     * Sends a content click with the fixed module name and cardName; it does nothing when the
     * callback is not an IOnSquareItemClick.
     */
    private fun contentClickTrack(
        contentType: String = "", recommendReason: String, resourceId: String
    ) {
        (mIBaseItemCallBack as? IOnSquareItemClick)?.onCommonContentClick(
            contentType, "学习计划", cardName, recommendReason, resourceId
        )

    }

    /**
     * Sends an element click labelled by resContent, for example "查看往期" or "学习进度", under the same
     * module and card names.
     */
    private fun elementClickTrack(resContent: String = "") {
        (mIBaseItemCallBack as? IOnSquareItemClick)?.onCommonElementClick(
            resContent, "学习计划", cardName
        )
    }
}
