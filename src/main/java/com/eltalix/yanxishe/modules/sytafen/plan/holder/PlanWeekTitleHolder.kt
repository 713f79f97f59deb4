/*
 * Binds the title row that heads each week's plan. It shows the plan day and an optional message
 * line, and it shows the edit control only when the plan has an edit link. initView attaches click
 * handlers once. The handlers read mPlanWeekTitleItem when clicked, so a recycled row always acts
 * on the item bound most recently. Share hands the plan's share_param to CourseShareManager, using
 * the activity found from the context. Edit opens edit_jump_url through Router.
 */
package com.eltalix.yanxishe.modules.sytafen.plan.holder

import android.net.Uri
import android.view.View
import android.widget.TextView
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.modules.sytafen.entity.net.TeamWeekPlanInfo
import com.eltalix.yanxishe.modules.sytafen.plan.entity.item.PlanWeekTitleItem
import com.eltalix.yanxishe.modules.course.audio.widget.WidgetBinder
import com.eltalix.yanxishe.modules.course.share.CourseShareManager
import router.Router
import org.json.JSONObject

/**
 * Description:文案清单-标题
 */
class PlanWeekTitleHolder(itemView: View?, iBaseCallBack: IBaseMultiCallBack?) : AbsBaseMultiViewHolder<PlanWeekTitleItem>(itemView, iBaseCallBack) {

    private lateinit var mTvWeekTitle: TextView
    private lateinit var mTvPlanEdit: TextView
    private lateinit var mDividerShare: View
    private lateinit var mTvPlanShare: TextView
    private lateinit var mTvPlanHope: TextView
    /**
     * Set by setData and read by both click handlers. While it is null, before the first bind or
     * after a null bind, clicks do nothing.
     */
    private var mPlanWeekTitleItem: PlanWeekTitleItem? = null

    override fun initView() {
        mTvWeekTitle = getView(R.id.tv_week_title)
        mTvPlanEdit = getView(R.id.tv_plan_edit)
        mDividerShare = getView(R.id.divider_tv_share)
        mTvPlanShare = getView(R.id.tv_plan_share)
        mTvPlanHope = getView(R.id.tv_plan_hope)

        // Share stays clickable for every plan. It does nothing only when there is no item or
        // planInfo.
        mTvPlanShare.setOnClickListener {
            mPlanWeekTitleItem?.planInfo?.let {
                CourseShareManager.getInstance().shareCourseBasic(
                    WidgetBinder.findActivity(mContext),
                    null, null, null, it.share_param, JSONObject()
                )
            }
        }

        mTvPlanEdit.setOnClickListener {
            mPlanWeekTitleItem?.planInfo?.let {
                // A null edit_jump_url skips navigation. setData already hides the edit control
                // when the URL is blank.
                it.edit_jump_url?.let {
                    Router.getInstance().build(Uri.parse(it)).navigation(mContext)
                }
            }
        }
    }

    override fun setData(copyItem: PlanWeekTitleItem?) {
        // Stored before the null check, so binding null also clears the item the click handlers
        // would use.
        mPlanWeekTitleItem = copyItem
        copyItem?.let {
            it.planInfo?.let {

                mTvWeekTitle.text = it.plan_day

                // Null, empty or whitespace-only text counts as absent; for example, a hope of "
                // " hides the line.
                if (!it.hope.isNullOrBlank()) {
                    mTvPlanHope.visibility = View.VISIBLE
                    mTvPlanHope.text = "寄语: ${it.hope}"
                } else {
                    mTvPlanHope.visibility = View.GONE
                }


                // The edit control and divider are toggled together, so the divider appears only
                // when edit sits beside share.
                if (!(it.edit_jump_url).isNullOrBlank()) {
                    mTvPlanEdit.visibility = View.VISIBLE
                    mDividerShare.visibility = View.VISIBLE
                } else {
                    mTvPlanEdit.visibility = View.GONE
                    mDividerShare.visibility = View.GONE
                }
            }
        }

    }
}
