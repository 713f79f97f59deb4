/*
 * Binds a list item about a team's must-see content and drives one action button whose text, style
 * and click behavior depend on team_member_type. For type 1 the button opens create_url, and a tip
 * row can show how many members sent reminders, with their avatars. For type 2 the button sends a
 * reminder through RemindTeamLeaderHelper; the success callback setMustSeeHasNotifiedUi marks the
 * item and restyles the button. Other types show a plain label. setData stores the item and
 * applies the per-type layout, while the listener set in initView reads the stored item at click
 * time.
 */
package com.eltalix.yanxishe.modules.sytafen.holder

import android.graphics.Color
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.eltalix.astonmartin.ToastUtils
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.modules.sytafen.entity.item.SytafenMustSeeItem
import com.eltalix.yanxishe.square.subjecthall.IOnSquareItemClick
import com.eltalix.yanxishe.widget.SDAvatarListLayout
import router.Router

/**
 * Implements RemindTeamLeaderContract so it can pass itself to the helper as the target of the
 * success callback.
 */
class SytafenTeamStudyNoMustSeeCourseHolder(view: View?, back: IBaseMultiCallBack?) :
    AbsBaseMultiViewHolder<SytafenMustSeeItem>(view, back), RemindTeamLeaderContract {

    private lateinit var mLayoutTeamLeader: ViewGroup // team owner notify
    private lateinit var mTeamPlanNotifyTipAvatarlist: SDAvatarListLayout
    private lateinit var mTvTeamPlanNotifyTip: TextView

    private lateinit var mTvPlanNotify: TextView

    private lateinit var mTvTip: TextView

    /**
     * Item from the latest setData call; the click listener reads it at tap time, so after a
     * rebind it acts on the new item.
     */
    private var mMustSeeItem: SytafenMustSeeItem? = null

    private val cardName = "进组必看"

    /**
     * Reports a click only when the list callback also implements IOnSquareItemClick; otherwise
     * the cast yields null and nothing is sent.
     */
    private fun elementClickTrack(buttonName: String = "") {
        val squareItemClick = mIBaseItemCallBack as? IOnSquareItemClick
        squareItemClick?.onCommonElementClick(buttonName, "学习计划", cardName)
    }

    override fun initView() {
        mLayoutTeamLeader = getView(R.id.layout_team_leader)
        mTeamPlanNotifyTipAvatarlist = getView(R.id.team_plan_notify_tip_avatarlist)
        mTvTeamPlanNotifyTip = getView(R.id.tv_team_plan_notify_tip)

        mTvPlanNotify = getView(R.id.tv_plan_notify)

        mTvTip = getView(R.id.tv_tip)

        mTvPlanNotify.setOnClickListener {
            // Type 1 navigates through Router only when create_url is non-null, but the click is
            // tracked either way.
            if(mMustSeeItem?.sytafenMustSee?.team_member_type == 1) {
                mMustSeeItem?.sytafenMustSee?.create_url?.let {
                    Router.getInstance().build(Uri.parse(it)).navigation(mContext)
                }
                elementClickTrack("去创建")

            } else if(mMustSeeItem?.sytafenMustSee?.team_member_type == 2) {
                // Once the item is marked notified, a tap only shows a toast and sends no further
                // request.
                if(mMustSeeItem?.sytafenMustSee?.hasNotified() == true) {
                    val status = ToastUtils.ToastStatus.SUCCESS
                    if (status != null) {
                        ToastUtils.showShortStatus("已提醒组长", status)
                    } else {
                        ToastUtils.showShort("已提醒组长")
                    }
                } else {
                    // team_id may be null here and is passed on unchanged into the request body.
                    remindTeamLeaderCreateMustSee(mMustSeeItem?.sytafenMustSee?.mustsee_info?.team_id)
                    elementClickTrack("提醒组长配置进组必看")
                }

            }
        }
    }

    fun remindTeamLeaderCreateMustSee(teamId: Long?) {
        RemindTeamLeaderContract.RemindTeamLeaderHelper.sendRemind(this, teamId)
    }

    /**
     * Writes has_notified into the bound item itself before redrawing, so a later bind of the same
     * item object sees the updated value.
     */
    override fun setMustSeeHasNotifiedUi() {
        mMustSeeItem?.sytafenMustSee?.has_notified = 1
        setNotifiedUi()
    }

    /**
     * Does nothing when sytafenMustSee is null.
     */
    private fun setNotifiedUi() {
        mMustSeeItem?.sytafenMustSee?.let {
            // The two branches swap the text, text color and background drawable between the
            // reminded and the not-yet-reminded look.
            if (it.hasNotified()) {
                mTvPlanNotify.text = "已提醒组长配置进组必看"

                val colorF5F5F5 = Color.parseColor("#888d98")
                mTvPlanNotify.setTextColor(colorF5F5F5)
                mTvPlanNotify.setBackgroundResource(R.drawable.shape_cr_f5f5f5_r15)
            } else {
                mTvPlanNotify.text = "提醒组长配置进组必看"

                val color333333 = Color.parseColor("#333333")
                mTvPlanNotify.setTextColor(color333333)
                mTvPlanNotify.setBackgroundResource(R.drawable.shape_cr_fdcd00_r15)
            }
        }
    }


    override fun setData(data: SytafenMustSeeItem?) {
        // The item is stored before the null check, so a null item, or one without sytafenMustSee,
        // still replaces the previous item while the views keep what the last full bind set.
        mMustSeeItem = data
        val sytafenMustSee = data?.sytafenMustSee
        // preSetPlanNotify runs only when the item carries sytafenMustSee.
        sytafenMustSee?.let {

            preSetPlanNotify()

        }

    }

    /**
     * Each branch sets mTvPlanNotify and the visibility of mTvTip and mLayoutTeamLeader, so a
     * recycled view carries no state over from a previous type.
     */
    private fun preSetPlanNotify() {

        var sytafenMustSee = mMustSeeItem?.sytafenMustSee
        when (sytafenMustSee?.team_member_type) {
            1 -> {//创建者
                mTvTip.visibility = View.VISIBLE

                mTvPlanNotify.text = "去创建"
                mTvPlanNotify.setTextColor(Color.parseColor("#333333"))
                mTvPlanNotify.setBackgroundResource(R.drawable.shape_cr_fdcd00_r15)

                // The tip row is hidden when mustsee_notify is missing or notify_num is 0; for
                // example, a notify_num of 3 shows the row with avatars and the count.
                if (sytafenMustSee.mustsee_notify == null || sytafenMustSee.mustsee_notify!!.notify_num == 0) {
                    mLayoutTeamLeader.visibility = View.GONE
                } else {
                    mLayoutTeamLeader.visibility = View.VISIBLE
                    mTeamPlanNotifyTipAvatarlist.visibility = View.VISIBLE
                    mTvTeamPlanNotifyTip.visibility = View.VISIBLE

                    mTeamPlanNotifyTipAvatarlist.setAvatarListUrl(sytafenMustSee.mustsee_notify!!.getNotifyUserImgHeads())
                    // Builds count-then-text: for a notify_num of 3, "3位" spans indexes 0 to 2 in
                    // red, then notify_text runs from index 2 to the end in #333333.
                    mTvTeamPlanNotifyTip.text = SpannableStringBuilder().apply {
                        val start = length
                        append("${sytafenMustSee.mustsee_notify!!.notify_num}位")
                        setSpan(
                            ForegroundColorSpan(Color.RED),
                            start,
                            length,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )

                        val startT = length
                        append(sytafenMustSee.mustsee_notify!!.notify_text)
                        setSpan(
                            ForegroundColorSpan(Color.parseColor("#333333")),
                            startT,
                            length,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    }

                }

            }
            // Members get no tip row or extra tip, only the remind button styled by their notified
            // state.
            2 -> {  //成员
                mLayoutTeamLeader.visibility = View.GONE

                mTvTip.visibility = View.GONE

                setNotifiedUi()

            }
            else -> {
                mLayoutTeamLeader.visibility = View.GONE

                mTvTip.visibility = View.GONE

                mTvPlanNotify.text = "该组未配置进组必看"
                mTvPlanNotify.setTextColor(Color.parseColor("#888d98"))
                // Removing the background leaves a plain label for any other or null
                // team_member_type; the click listener has no branch for these types, so a tap
                // does nothing.
                mTvPlanNotify.background = null

            }
        }
    }
}
