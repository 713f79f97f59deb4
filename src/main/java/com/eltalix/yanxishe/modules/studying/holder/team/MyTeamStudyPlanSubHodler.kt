/*
 * Binds one team study-plan row, using the isMustSee flag to pick either teamBrief's must_see_obj
 * or its plan_obj for the task title and background image. setData stores the item and fills the
 * avatar, name, type badge, title and image. initView must run first because it creates
 * viewBinding. The click listeners read mPlanSubItem when they fire, so they act on whatever item
 * was bound last. A row click routes to getJumpUrl and logs a click event, and a tap on the avatar
 * or name opens the team's jump_url.
 */
package com.eltalix.yanxishe.modules.studying.holder.team

import android.graphics.Color
import android.net.Uri
import android.view.View
import app.permission.ImageLoader2
import com.eltalix.analytics.model.EventProperties
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.matecircle.databinding.MatecircleStudyingMyTeamStudyItemTeamPlanSubitemBinding
import com.eltalix.yanxishe.modules.studying.entity.item.team.MyTeamStudyPlanSubItem
import analytics.ElementTrack
import router.Router

/**
 * @description 小组学习计划子项
 */
class MyTeamStudyPlanSubHodler(itemView: View?, iCallBack: IBaseMultiCallBack?) :
    AbsBaseMultiViewHolder<MyTeamStudyPlanSubItem>(itemView, iCallBack) {

    /**
     * Created in initView; reading it before then throws, because the property is lateinit.
     */
    private lateinit var viewBinding: MatecircleStudyingMyTeamStudyItemTeamPlanSubitemBinding

    /**
     * Set on each setData call; a recycled holder's clicks act on the item it shows now.
     */
    private var mPlanSubItem: MyTeamStudyPlanSubItem? = null

    override fun initView() {
        viewBinding = MatecircleStudyingMyTeamStudyItemTeamPlanSubitemBinding.bind(itemView)

        itemView.setOnClickListener {
            // Navigation is skipped when there is no jump URL, but the tracking call below still
            // runs for any bound item.
            mPlanSubItem?.getJumpUrl()?.let { url ->
                Router.getInstance().build(Uri.parse(url)).navigation(mContext)
            }
            mPlanSubItem?.let {
                onClickTrack(it.getTaskTitle(),it.getContentType(),it.getContentNo())
            }
        }

        // Shared by the avatar and the name so both open the same team link; it does nothing when
        // teamBrief or jump_url is null.
        val teamClick: (View) -> Unit = {
            mPlanSubItem?.teamBrief?.jump_url?.let { url ->
                Router.getInstance().build(Uri.parse(url)).navigation(mContext)
            }
        }

        viewBinding.teamAvatar.setOnClickListener { teamClick(it) }
        viewBinding.teamName.setOnClickListener { teamClick(it) }
    }

    override fun setData(data: MyTeamStudyPlanSubItem?) {
        mPlanSubItem = data
        // The early return leaves the views showing the previous item's content, although
        // mPlanSubItem, which the clicks use, is already the new item.
        val teamBrief = mPlanSubItem?.teamBrief ?: return

        viewBinding.teamAvatar.setImageUrl(teamBrief.head_img)
        viewBinding.teamName.text = teamBrief.team_name

        if (mPlanSubItem?.isMustSee == true) {
            viewBinding.type.text = "进组必看"
            viewBinding.type.setBackgroundResource(R.drawable.shape_cr_fff1e5_r4)
            viewBinding.type.setTextColor(Color.parseColor("#ff7801"))
        } else {
            viewBinding.type.text = "本周共学"
            viewBinding.type.setBackgroundResource(R.drawable.shape_cr_ecf3fe_r4)
            viewBinding.type.setTextColor(Color.parseColor("#4287fb"))
        }

        // Reads the same object the badge branch chose; when that object is missing the title is
        // set to null and the old text is cleared.
        val taskTitle: String? = if (mPlanSubItem?.isMustSee == true) {
            teamBrief.must_see_obj?.task_title
        } else {
            teamBrief.plan_obj?.task_title
        }
        viewBinding.taskTitle.text = taskTitle

        // With no image URL nothing is loaded, so rightImage keeps whatever it showed before.
        if (mPlanSubItem?.isMustSee == true) {
            teamBrief.must_see_obj?.back_ground_img?.let {
                ImageLoader2.loadImage(mContext, it, viewBinding.rightImage)
            }
        } else {
            teamBrief.plan_obj?.back_ground_img?.let {
                ImageLoader2.loadImage(mContext, it, viewBinding.rightImage)
            }
        }
    }

    private fun onClickTrack(
        taskTitle: String?,
        contentType: String?,
        contentId: String?,
    ) {
        // Null arguments are put in as they are; page_id and module are fixed for every row click
        // from this holder.
        val doneProperties = EventProperties().apply {
            put("page_id", "/home/study")
            put("module", "小组学习")
            put("content_type", contentType)
            put("element_name", taskTitle)
            put("content_no", contentId)
        }

        ElementTrack.trackElementClick(doneProperties)
    }
}
