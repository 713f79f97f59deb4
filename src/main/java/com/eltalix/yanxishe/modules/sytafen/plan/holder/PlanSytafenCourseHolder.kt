/*
 * Binds one plan course item in a multi-type list to a course card plus an optional exercise row.
 * initView runs first to look up the views and attach click listeners that read the current item
 * when clicked. setData then stores the item, fills the course view and its team progress text,
 * shows or hides the exercise row, and picks the background and bottom divider from the item's
 * first and last flags. Each click listener here navigates through Router with a parsed URI, and
 * only when its URL is non-null.
 */
package com.eltalix.yanxishe.modules.sytafen.plan.holder

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder
import com.eltalix.yanxishe.course.weight.TeamCourseView
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.modules.sytafen.plan.entity.item.PlanSytafenCourseItem
import router.Router

class PlanSytafenCourseHolder(
    view: View?,
    back: IBaseMultiCallBack?
) :

    AbsBaseMultiViewHolder<PlanSytafenCourseItem>(view, back) {
    /**
     * 当前item数据
     */
    private var mSytafenCourseItem: PlanSytafenCourseItem? = null

    /**
     * These views are lateinit and assigned in initView, so setData must not run before initView.
     */
    private lateinit var mLayoutCourse: TeamCourseView
    private lateinit var mTopicLine: View
    private lateinit var mLayoutTopic: ViewGroup
    private lateinit var mTvTopicTitle: TextView
    private lateinit var mTvTopicTeamFinishStatus: TextView
    private lateinit var mVBottomLine: View

    override fun initView() {
        mLayoutCourse = getView(R.id.layout_course) as TeamCourseView
        mTopicLine = getView(R.id.line)
        mLayoutTopic = getView(R.id.layout_topic) as ViewGroup
        mTvTopicTitle = getView(R.id.tv_topic_title) as TextView
        mTvTopicTeamFinishStatus = getView(R.id.tv_team_topic_finish_des) as TextView
        mVBottomLine = getView(R.id.bottom_line)
        // Listeners read mSytafenCourseItem at click time, so they follow whichever item setData
        // bound last; a null item or URL does nothing.
        mLayoutCourse.setOnClickListener {
            val pageUrl = mSytafenCourseItem?.courseInfo?.page_url
            if (pageUrl != null) {
                Router.getInstance().build(Uri.parse(pageUrl)).navigation(mContext)
            }
        }
        // Uses the exercise's own page_url, not the learn_page_url that the status text opens.
        mLayoutTopic.setOnClickListener {
            val pageUrl = mSytafenCourseItem?.courseInfo?.topic_info?.page_url
            if (pageUrl == null) {
                return@setOnClickListener
            } else {
                Router.getInstance().build(Uri.parse(pageUrl)).navigation(mContext)
            }
        }
    }

    /**
     * A null item is stored, but no view is changed.
     */
    override fun setData(mSytafenCourseItem: PlanSytafenCourseItem?) {
        this.mSytafenCourseItem = mSytafenCourseItem
        if (mSytafenCourseItem != null) {
            val courseInfo = mSytafenCourseItem.courseInfo
            if (courseInfo != null) {
                mLayoutCourse.setData(courseInfo)
                val finishNum = courseInfo.finish_num
                // For example, a finish_num of 3 gives "组内3人已学完"; a null count shows 0.
                val text = "组内" + (finishNum ?: 0) + "人已学完"
                mLayoutCourse.setTeamProgress(text, courseInfo.learn_page_url)
            }
            // The exercise views are hidden first, so a holder reused from an item that had an
            // exercise does not keep showing it when this item has none.
            mTvTopicTeamFinishStatus.setVisibility(View.GONE)
            val topicMapInfo = mSytafenCourseItem.courseInfo?.topic_info
            mLayoutTopic.setVisibility(View.GONE)
            mTopicLine.setVisibility(View.GONE)
            if (topicMapInfo != null) {
                mTvTopicTitle.setText(topicMapInfo.exercise_name)
                mLayoutTopic.setVisibility(View.VISIBLE)
                mTopicLine.setVisibility(View.VISIBLE)
                mTvTopicTeamFinishStatus.setVisibility(View.VISIBLE)
                val finishNum = topicMapInfo.finish_num
                val text = "组内" + (finishNum ?: 0) + "人已提交"
                mTvTopicTeamFinishStatus.setText(text)
                // A new listener is set on each bind and captures this item's topic info,
                // replacing the one from any earlier bind.
                mTvTopicTeamFinishStatus.setOnClickListener {
                    val pageUrl = topicMapInfo.learn_page_url
                    if (pageUrl != null) {
                        Router.getInstance().build(Uri.parse(pageUrl)).navigation(mContext)
                    }
                }
            }

            // Picks one of four backgrounds from the first and last flags; the bottom divider is
            // shown exactly when the item is not last.
            if (mSytafenCourseItem.isCardFirst && mSytafenCourseItem.isCardLast) {
                itemView.setBackgroundResource(R.drawable.shape_cr_ffffff_r8)
                mVBottomLine.setVisibility(View.GONE)
            } else if (mSytafenCourseItem.isCardFirst) {
                itemView.setBackgroundResource(R.drawable.shape_cr_ffffff_tr_r8_tl_r8)
                mVBottomLine.setVisibility(View.VISIBLE)
            } else if (mSytafenCourseItem.isCardLast) {
                this.itemView.setBackgroundResource(R.drawable.shape_cr_ffffff_br_r8_bl_r8)
                mVBottomLine.setVisibility(View.GONE)
            } else {
                itemView.setBackgroundResource(R.drawable.shape_cr_ffffff)
                mVBottomLine.setVisibility(View.VISIBLE)
            }
        }
    }
}
