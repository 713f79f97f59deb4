/*
 * Renders one team row in a list, showing the team's avatar, name, a type tag and a background
 * image, then either a configure prompt for the owner or a remind-the-leader button for everyone
 * else. The item's isMustSee flag picks the must-see or the plan variant throughout. initView must
 * run before setData, because it creates the lateinit binding. The click listeners it registers
 * read mNoPlanSubItem when clicked, so they always act on the item most recently passed to
 * setData. The two set...HasNotifiedUi overrides update the stored brief and then redraw the
 * remind views.
 */
package com.eltalix.yanxishe.modules.studying.holder.team

import android.graphics.Color
import android.net.Uri
import android.view.View
import com.eltalix.astonmartin.ToastUtils
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.matecircle.databinding.MatecircleStudyingMyTeamStudyItemTeamNoplanSubitemBinding
import com.eltalix.yanxishe.modules.sytafen.holder.IBaseSytafenTeamStudyNoMustSeeCourseHolder
import com.eltalix.yanxishe.modules.sytafen.holder.IBaseSytafenTeamStudyNoPlanHolder
import com.eltalix.yanxishe.modules.studying.entity.item.team.MyTeamStudyNoPlanSubItem
import com.eltalix.yanxishe.modules.studying.entity.net.MustSeeBrief
import com.eltalix.yanxishe.modules.studying.entity.net.PlanBrief
import app.permission.ImageLoader2
import app.common.ResourceUtils
import router.Router

class MyTeamStudyNoPlanSubHodler(
    view: View?,
    back: IBaseMultiCallBack?
) : AbsBaseMultiViewHolder<MyTeamStudyNoPlanSubItem>(view, back), IBaseSytafenTeamStudyNoPlanHolder,
    IBaseSytafenTeamStudyNoMustSeeCourseHolder {
    /**
     * Assigned in initView; any access before that throws UninitializedPropertyAccessException.
     */
    private lateinit var viewBinding: MatecircleStudyingMyTeamStudyItemTeamNoplanSubitemBinding
    /**
     * Stays null until setData runs, so clicks before binding do nothing.
     */
    private var mNoPlanSubItem: MyTeamStudyNoPlanSubItem? = null

    // region [Render]

    private fun setMustSeeNotifiedUi(brief: MustSeeBrief?) {
        // The text, text colour and background all follow the same brief?.hasNotice() == true
        // test, so a null brief renders the not-yet-reminded state.
        viewBinding.tvRemindTip.text =
            if (brief?.hasNotice() == true) "已提醒组长" else "未配置，提醒组长"
        viewBinding.tvRemind.text =
            if (brief?.hasNotice() == true) "已提醒" else "立即提醒"
        viewBinding.tvRemind.setTextColor(
            Color.parseColor(
                if (brief?.hasNotice() == true) "#888d98" else "#333333"
            )
        )
        val drawable = ResourceUtils.getDrawable(
            if (brief?.hasNotice() == true) {
                R.drawable.shape_cr_f5f5f5_r12
            } else {
                R.drawable.shape_cr_fdcd00_r12
            }
        )
        viewBinding.tvRemind.background = drawable
    }

    /**
     * Mirrors setMustSeeNotifiedUi but reads a PlanBrief, keeping the plan variant's remind views
     * in the same look as the must-see variant.
     */
    private fun setPlanNotifiedUi(brief: PlanBrief?) {
        viewBinding.tvRemindTip.text =
            if (brief?.hasNotice() == true) "已提醒组长" else "未配置，提醒组长"
        viewBinding.tvRemind.text =
            if (brief?.hasNotice() == true) "已提醒" else "立即提醒"
        viewBinding.tvRemind.setTextColor(
            Color.parseColor(
                if (brief?.hasNotice() == true) "#888d98" else "#333333"
            )
        )
        val drawable = ResourceUtils.getDrawable(
            if (brief?.hasNotice() == true) {
                R.drawable.shape_cr_f5f5f5_r12
            } else {
                R.drawable.shape_cr_fdcd00_r12
            }
        )
        viewBinding.tvRemind.background = drawable
    }

    // endregion

    override fun initView() {
        viewBinding = MatecircleStudyingMyTeamStudyItemTeamNoplanSubitemBinding.bind(itemView)
        // Tapping anywhere on the row opens the item's config jump URL; a null URL makes the tap a
        // no-op.
        itemView.setOnClickListener {
            mNoPlanSubItem?.getConfigJumpUrl()?.let {
                Router.getInstance().build(Uri.parse(it)).navigation(mContext)
            }
        }
        // One lambda is shared by the avatar and the name, so both open the team's jump_url.
        val teamClick: (View) -> Unit = { v: View ->
            mNoPlanSubItem?.teamBrief?.jump_url?.let {
                Router.getInstance().build(Uri.parse(it)).navigation(mContext)
            }
        }
        viewBinding.teamAvatar.setOnClickListener(teamClick)
        viewBinding.tvTeamName.setOnClickListener(teamClick)
        viewBinding.tvRemind.setOnClickListener {
            // The remind button checks the brief matching the row's variant: an already-noticed
            // brief only shows a success toast, otherwise a reminder request is sent.
            if (mNoPlanSubItem?.isMustSee == true) {
                if (mNoPlanSubItem?.teamBrief?.must_see_obj?.hasNotice() == true) {
                    ToastUtils.showShortStatus(
                        "已提醒组长",
                        ToastUtils.ToastStatus.SUCCESS
                    )
                } else {
                    // The must-see reminder receives the team_id, which may be null if teamBrief
                    // is missing.
                    remindTeamLeaderCreateMustSee(mNoPlanSubItem?.teamBrief?.team_id)
                }
            } else {
                if (mNoPlanSubItem?.teamBrief?.plan_obj?.hasNotice() == true) {
                    ToastUtils.showShortStatus(
                        "已提醒组长",
                        ToastUtils.ToastStatus.SUCCESS
                    )
                } else {
                    remindTeamLeaderCreatePlan()
                }
            }
        }
    }

    /**
     * Sets notice_state to 2 on the stored brief before redrawing, so the item's data matches the
     * view if the row is bound again later.
     */
    override fun setMustSeeHasNotifiedUi() {
        mNoPlanSubItem?.teamBrief?.must_see_obj?.notice_state = 2
        setMustSeeNotifiedUi(mNoPlanSubItem?.teamBrief?.must_see_obj)
    }

    /**
     * Applies the same update-then-redraw step to plan_obj.
     */
    override fun setPlanHasNotifiedUi() {
        mNoPlanSubItem?.teamBrief?.plan_obj?.notice_state = 2
        setPlanNotifiedUi(mNoPlanSubItem?.teamBrief?.plan_obj)
    }

    override fun setData(data: MyTeamStudyNoPlanSubItem?) {
        // Stored even when null or lacking a teamBrief, in which case no views are updated and
        // they keep their previous content.
        mNoPlanSubItem = data

        data?.teamBrief?.let { team ->
            viewBinding.teamAvatar.setImageUrl(team.head_img)
            viewBinding.tvTeamName.text = team.team_name
            viewBinding.tvType.text = if (data.isMustSee) "进组必看" else "本周共学"
            viewBinding.tvType.setBackgroundResource(
                if (data.isMustSee) R.drawable.shape_cr_fff1e5_r4 else R.drawable.shape_cr_ecf3fe_r4
            )
            viewBinding.tvType.setTextColor(
                Color.parseColor(if (data.isMustSee) "#ff7801" else "#4287fb")
            )

            // The background image is loaded only when the chosen brief has a back_ground_img, so
            // otherwise rightImage keeps whatever it last showed.
            if (data.isMustSee) {
                team.must_see_obj?.back_ground_img?.let {
                    ImageLoader2.load(mContext, it, viewBinding.rightImage)
                }
            } else {
                team.plan_obj?.back_ground_img?.let {
                    ImageLoader2.load(mContext, it, viewBinding.rightImage)
                }
            }

            when {
                // isOwner() is compared with true and false separately, so a null result runs
                // neither branch and leaves the remind tip and button unchanged.
                team.isOwner() == true -> {
                    // Owners get a configure label with a right arrow, and the remind button is
                    // hidden.
                    viewBinding.tvRemindTip.text = if (data.isMustSee) "配置进组必看" else "配置本周共学"
                    viewBinding.tvRemindTip.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, R.mipmap.ic_arrow_333333_right, 0
                    )
                    viewBinding.tvRemind.visibility = View.GONE
                }
                // Non-owners get the arrow cleared and the remind button shown, with its state
                // drawn from the brief matching isMustSee.
                team.isOwner() == false -> {
                    viewBinding.tvRemindTip.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, 0, 0
                    )
                    viewBinding.tvRemind.visibility = View.VISIBLE
                    if (data.isMustSee) {
                        setMustSeeNotifiedUi(team.must_see_obj)
                    }
                    if (!data.isMustSee) {
                        setPlanNotifiedUi(team.plan_obj)
                    }
                }
            }
        }
    }
}
