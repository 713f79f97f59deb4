/*
 * Binds a list row for a team with no study plan this week and picks its content by
 * team_member_type. Type 1 gets a create button that opens the plan editor, plus reminder avatars
 * and a colored count when that count is nonzero. Type 2 gets a remind button whose style follows
 * the notified flag. Any other type gets a plain notice. A type-2 click calls
 * remindTeamLeaderCreatePlan, and its success callback sets the flag and restyles the button.
 */
package com.eltalix.yanxishe.modules.sytafen.holder

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.eltalix.astonmartin.ToastUtils
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.modules.sytafen.entity.item.SytafenPlanItem
import com.eltalix.yanxishe.square.subjecthall.IOnSquareItemClick
import com.eltalix.yanxishe.widget.SDAvatarListLayout

class SytafenTeamStudyNoPlanHolder(view: View?, iBaseMultiCallBack: IBaseMultiCallBack?) : AbsBaseMultiViewHolder<SytafenPlanItem>(view, iBaseMultiCallBack), IBaseSytafenTeamStudyNoPlanHolder {

    /**
     * Cached by setData; the click handler and the notified callback both read this same item.
     */
    private var mPlanItem: SytafenPlanItem? = null

    private lateinit var mTvTip: TextView
    private lateinit var mTvPlanNotify : TextView
    private lateinit var mLayoutTeamLeader :ViewGroup
    private lateinit var mTeamPlanNotifyTipAvatarlist: SDAvatarListLayout
    private lateinit var mTvTeamPlanNotifyTip : TextView

    override fun initView() {
        mLayoutTeamLeader = getView(R.id.layout_team_leader)
        mTeamPlanNotifyTipAvatarlist = getView(R.id.team_plan_notify_tip_avatarlist)
        mTvTeamPlanNotifyTip = getView(R.id.tv_team_plan_notify_tip)
        mTvPlanNotify = getView(R.id.tv_plan_notify)
        mTvTip = getView(R.id.tv_tip)
        // The listener is set once, but it reads mPlanItem at click time, so it always acts on the
        // most recently bound item. Types other than 1 and 2 do nothing on click.
        mTvPlanNotify.setOnClickListener {
            val planEntity = mPlanItem?.sytafenPlan
            if (planEntity?.team_member_type == 1) {//跳转到创建界面
                ARouter.getInstance().build("/learnplan/planedit")
                        .withLong("team_id", mPlanItem?.sytafenPlan?.plan_info?.team_id ?: 0)
                        .navigation(mContext)
                elementClickTrack("去创建")
            } else if (planEntity?.team_member_type == 2) {//直接提醒组长
                // Only the request branch reports a click for tracking; the toast branch does not.
                if (planEntity.hasNotified()) {//如果已经提醒过了，就弹toast提示
                    ToastUtils.showShortStatus("已提醒组长", ToastUtils.ToastStatus.SUCCESS)
                } else {//没提醒过，就调用提醒请求
                    remindTeamLeaderCreatePlan()
                    elementClickTrack("提醒组长配置本周共学")
                }
            }
        }
    }

    override fun setPlanHasNotifiedUi() {
        // Writes the flag into the cached entity so the next click's hasNotified() check and later
        // rebinds of this item see it.
        mPlanItem?.sytafenPlan?.has_notified = 1
        setNotifiedUi()
    }

    /**
     * @param elementName 点击控件名称
     */
    private fun elementClickTrack(elementName: String = "") {
        // as? yields null when the callback is not an IOnSquareItemClick, and then nothing is
        // tracked.
        val onItemClick = mIBaseItemCallBack as? IOnSquareItemClick
        onItemClick?.onCommonElementClick(elementName, "学习计划", "本周学习")
    }

    /**
     * 刷新刚点完提醒后的UI
     */
    private fun setNotifiedUi() {
        val planEntity = mPlanItem?.sytafenPlan
        // Does nothing when no plan is bound.
        planEntity?.let {
            if (it.hasNotified()) {
                mTvPlanNotify.text = "已提醒组长配置本周共学"
                mTvPlanNotify.setTextColor(Color.parseColor("#888d98"))
                mTvPlanNotify.setBackgroundResource(R.drawable.shape_cr_f5f5f5_r15)
            } else {
                mTvPlanNotify.text = "提醒组长配置本周共学"
                mTvPlanNotify.setTextColor(Color.parseColor("#333333"))
                mTvPlanNotify.setBackgroundResource(R.drawable.shape_cr_fdcd00_r15)
            }
        }

    }

    override fun setData(data: SytafenPlanItem?) {
        mPlanItem = data
        // When data or its plan is null, every view keeps whatever the previous bind left.
        if (data?.sytafenPlan != null) {
            if (data.sytafenPlan.team_member_type == 1) {//队长: 显示去创建
                mTvTip.visibility = View.VISIBLE
                mTvPlanNotify.text = "去创建"
                mTvPlanNotify.setTextColor(Color.parseColor("#333333"))
                mTvPlanNotify.setBackgroundResource(R.drawable.shape_cr_fdcd00_r15)
                val planNotify = data.sytafenPlan.plan_notify
                // The avatar block is hidden both when plan_notify is null and when notify_num is
                // 0.
                if (planNotify != null && planNotify.notify_num != 0) {
                    mLayoutTeamLeader.visibility = View.VISIBLE
                    mTeamPlanNotifyTipAvatarlist.setAvatarListUrl(planNotify.getNotifyUserImgHeads())
                    val builder = SpannableStringBuilder()
                    // Example: with notify_num 3, "3位" covers 0..2 and is colored red, then
                    // notify_text runs from 2 to the end in the second color.
                    var region = builder.length
                    builder.append(planNotify.notify_num.toString() + "位")
                    builder.setSpan(ForegroundColorSpan(Color.RED), region, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    region = builder.length
                    builder.append(planNotify.notify_text)
                    val color = Color.parseColor("#333333")
                    builder.setSpan(ForegroundColorSpan(color), region, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    mTvTeamPlanNotifyTip.text = builder
                } else {
                    mLayoutTeamLeader.visibility = View.GONE
                }

            } else if (data.sytafenPlan.team_member_type == 2) {//队员: 省略文本,提醒按钮
                mTvTip.visibility = View.GONE
                // The leader-only avatar block is hidden explicitly, because a recycled view may
                // still show it from an earlier type-1 bind.
                mLayoutTeamLeader.visibility = View.GONE
                //按是否已提醒刷新提醒按钮样式
                setNotifiedUi()

            } else {//既不是队长队员: 省略底部tip文本,显示未配置计划的文本
                mLayoutTeamLeader.visibility = View.GONE
                mTvTip.visibility = View.GONE
                mTvPlanNotify.text = "该组本周尚未配置学习计划"
                mTvPlanNotify.setTextColor(Color.parseColor("#888d98"))
                // Removes the drawable that a recycled view may still carry from a type-1 or
                // type-2 bind.
                mTvPlanNotify.background = null
            }
        }
    }


}
