/*
 * Binds one expanded study plan card. setData fills the title, status, avatars, divider,
 * background and the mission element, then starts a per-second countdown for plans with a time
 * limit. The countdown is an Rx interval whose subscription is held in mCountdownDisposable, and
 * refreshTimePerSecond disposes the previous one before it starts another. The attach and detach
 * callbacks registered in initView start and stop the countdown as the card enters and leaves the
 * window. When the remaining time reaches zero, the card posts a refresh event on RxBus and stops
 * its timer.
 */
package com.eltalix.yanxishe.modules.company.modules.study.holder

import android.graphics.Color
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.LeadingMarginSpan
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group

import app.common.ScreenUtils
import app.event.RxBus
import com.eltalix.bugatti.webimg.WebImageView
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.yanxishe.company.R
import com.eltalix.yanxishe.modules.company.entity.toElementFromCourse
import com.eltalix.yanxishe.modules.company.entity.toElementFromLink
import com.eltalix.yanxishe.modules.company.entity.toElementFromReport
import com.eltalix.yanxishe.modules.company.entity.toElementFromTopic
import com.eltalix.yanxishe.modules.company.event.HDRefreshStudyDataEvent
import com.eltalix.yanxishe.modules.company.modules.study.entity.CompanyStudyPlanBean
import com.eltalix.yanxishe.modules.company.modules.study.widget.HDCompanyCourseView
import com.eltalix.yanxishe.widget.SDAvatarListLayout

import router.Router

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

/**
 * desc   : 学习列表-任务展开
 */
class StudyHomePlanCardHolderV3(view: View?, mCallBack: IBaseMultiCallBack?) : StudyBaseCardHold<CompanyStudyPlanBean>(view, mCallBack) {
    private lateinit var mCvAvatar: SDAvatarListLayout
    private lateinit var mClContent: ConstraintLayout
    private lateinit var mVDivider: View

    private lateinit var mIvPlanStatus: WebImageView
    /**
     * Plan stored by the latest setData. The interval captures the bean that was bound when it
     * started, and setData restarts the interval, so the countdown follows the latest binding.
     */
    private var mPlanBean: CompanyStudyPlanBean? = null
    private lateinit var mTvPlanStatus: TextView
    /**
     * Subscription of the running countdown interval. It is null until the first start and
     * replaced on each restart.
     */
    private var mCountdownDisposable: Disposable? = null
    private lateinit var mTvPlanName: TextView
    private lateinit var mTvStageName: TextView
    private lateinit var mTvPlanLimit: TextView
    private lateinit var mGpPlanLimit: Group

    private lateinit var mTvLearnTogetherDes: TextView
    private lateinit var mCvStageElement: HDCompanyCourseView
    private lateinit var mTvPlanDetail: TextView
    private lateinit var mTvInnerTip: TextView

    /**
     * 停止倒计时
     */
    private fun disposeTimer() {
        //判断是否处已经dispose，如果disposeable没有dispose，则进行dispose
        if (mCountdownDisposable?.isDisposed == false) {
            mCountdownDisposable?.run {
                dispose()
            }
        }
    }

    /**
     * Indents only the first line of the title so it leaves room for the views placed before it.
     * The wider 91dp margin is used when isOnlineInner, the same case that shows the inner tip.
     * Later lines have no margin, and a null bean gives null.
     */
    private fun getPlanNameWithIndentation(planBean: CompanyStudyPlanBean?): SpannableString? {
        if (planBean == null) return null
        val planNameString = SpannableString(planBean.study_plan_title)
        // 设置header缩进
        //左间距
        val indentationFirst = if (planBean.isOnlineInner) {
            ScreenUtils.getInstance().dp2px(91F)
        } else {
            ScreenUtils.getInstance().dp2px(53F)
        }
        planNameString.setSpan(LeadingMarginSpan.Standard(indentationFirst, 0), 0, planNameString.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

        return planNameString
    }

    /**
     * Seconds in one day (86400), used to pick the day unit in setDayLimitTip.
     */
    private val SECOND_IN_DAY = 24 * 3600L

    /**
     * 每秒刷新倒计时
     */
    private fun refreshTimePerSecond() {
        // Any earlier interval is stopped first, so rebinding or reattaching never leaves two
        // timers updating the same views.
        disposeTimer()
        // A null bean or a null countdown counts as 0, which hides the limit group and starts no
        // timer.
        val countdown = mPlanBean?.countdown ?: 0
        if (countdown <= 0) {
            mGpPlanLimit.visibility = View.GONE
            return
        } else {
            mGpPlanLimit.visibility = View.VISIBLE
            mPlanBean?.run {
                // Emits at once (delay 0) and then every second. Ticks are observed on the main
                // thread because they update views.
                mCountdownDisposable = Flowable.interval(0, 1, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext {
                            // Remaining seconds are recomputed from the clock against limitTime on
                            // each tick rather than decremented, so time spent detached does not
                            // drift. For example, limitTime 90500 ms ahead gives 90.
                            val countdown = (limitTime.time - System.currentTimeMillis()) / 1000
                            setDayLimitTip(countdown)
                            // This is the per-tick value, not the countdown field checked before
                            // starting. At zero, setDayLimitTip has already hidden the limit
                            // group.
                            if (countdown <= 0) {
                                //只有任务倒数完成才请求刷新
                                requestRefreshStudyData()
                                disposeTimer()
                            }
                        }
                        .subscribe()
            }

        }
    }

    /**
     * 发出刷新学习列表的广播
     */
    private fun requestRefreshStudyData() {
        RxBus.getInstance().post(HDRefreshStudyDataEvent())
    }

    /**
     * 计算限时任务剩余时间
     */
    private fun setDayLimitTip(countDown: Long) {
        // Also refreshes the stage name on every tick. Nothing happens when no plan is bound.
        mPlanBean?.run {

            //更新当前阶段名称
            val stageName = stage_title
            if (!TextUtils.isEmpty(stageName)) {
                mTvStageName.run {
                    visibility = View.VISIBLE
                    text = stage_title
                }
            } else {
                mTvStageName.visibility = View.GONE
            }

            // Zero or negative means expired: the group is hidden and the text is left unchanged.
            if (countDown <= 0) {
                mGpPlanLimit.visibility = View.GONE
                return
            } else {
                mGpPlanLimit.visibility = View.VISIBLE
            }
            var time: String
            var timeSubFix: String
            // Picks the largest whole unit, rounded down. For example, 90061 gives 1 day, 7200
            // gives 2 hours, 3599 gives 59 minutes, and 59 stays in seconds.
            when {
                countDown >= SECOND_IN_DAY -> {
                    time = "${countDown / SECOND_IN_DAY}"
                    timeSubFix = "天后结束"
                }
                countDown / 3600 >= 1 -> {
                    time = "${countDown / 3600}"
                    timeSubFix = "时后结束"
                }
                countDown / 60 >= 1 -> {
                    time = "${countDown / 60}"
                    timeSubFix = "分后结束"
                }
                else -> {
                    time = "${countDown}"
                    timeSubFix = "秒后结束"
                }
            }
            // The number is orange and the suffix is grey. Each span covers exactly the text just
            // appended, measured by the builder length before and after each append.
            val finalStr = SpannableStringBuilder()
            val countDownSpan = ForegroundColorSpan(Color.parseColor("#ff7801"))
            val countDownStart = finalStr.length
            finalStr.append(time)
            val countDownEnd = finalStr.length
            finalStr.setSpan(countDownSpan, countDownStart, countDownEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)


            val subFixSpan = ForegroundColorSpan(mTvPlanLimit.resources.getColor(R.color.HD_grey02))
            val subFixStart = finalStr.length
            finalStr.append(timeSubFix)
            val subFixEnd = finalStr.length
            finalStr.setSpan(subFixSpan, subFixStart, subFixEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            mTvPlanLimit.text = finalStr

        }
    }

    /**
     * Looks up every view once per holder and registers the attach listener. The listener lives as
     * long as the holder, so it acts on whichever plan is bound when the item view is attached or
     * detached.
     */
    override fun initView() {

        mIvPlanStatus = getView(R.id.iv_plan_status)
        mTvPlanStatus = getView(R.id.tv_plan_status)
        mTvPlanName = getView(R.id.tv_plan_name)

        mTvStageName = getView(R.id.tv_stage_name)
        mTvPlanLimit = getView(R.id.tv_plan_limit)
        mGpPlanLimit = getView(R.id.gp_plan_limit)

        mCvAvatar = getView(R.id.cv_avatar_list)
        mTvLearnTogetherDes = getView(R.id.tv_learn_together_dec)
        mCvStageElement = getView(R.id.cv_element_info)
        mTvPlanDetail = getView(R.id.tv_plan_detail)
        mTvInnerTip = getView(R.id.tv_inner_tip)
        mClContent = getView(R.id.cl_content)
        mVDivider = getView(R.id.v_divider)



        val borderWidth = ScreenUtils.getInstance().dp2px(1f).toFloat()
        mCvAvatar.setBorder(borderWidth, mCvAvatar.resources.getColor(R.color.HD_white))

        // 卡片离开窗口时停止倒计时，重新显示时再启动
        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                refreshTimePerSecond()
            }

            override fun onViewDetachedFromWindow(v: View) {
                disposeTimer()
            }
        })

    }

    /**
     * Rebinds the views for the plan, so a recycled holder overwrites what its previous item set.
     * A null plan only clears mPlanBean.
     */
    override fun setData(t: CompanyStudyPlanBean?) {
        mPlanBean = t
        t?.run {

            // Only the last card gets the shape with rounded bottom corners; every other card gets
            // the plain white shape.
            if (isFirst && isLast) {
                mClContent.setBackgroundResource(R.drawable.shape_cr_hd_white_bl_r2_br_r2)
            } else if (isLast) {
                mClContent.setBackgroundResource(R.drawable.shape_cr_hd_white_bl_r2_br_r2)
            } else {
                mClContent.setBackgroundResource(R.drawable.shape_cr_hd_white)
            }

            mVDivider.visibility = if (isLast) {
                View.GONE
            } else {
                View.VISIBLE
            }

            mCvAvatar.setAvatarListUrl(head_img_list)
            mTvLearnTogetherDes.text = finish_str
            mTvPlanDetail.text = "任务详情"

            // The listener is replaced on each bind, so it routes to the current plan's page_url.
            itemView.setOnClickListener {
                Router.getInstance()
                        .build(Uri.parse(page_url))
                        .navigation(mContext)
            }

            mTvInnerTip.visibility = if (isOnlineInner) View.VISIBLE else View.GONE
            mTvPlanName.text = getPlanNameWithIndentation(this)

            mIvPlanStatus.setImageUrl(plan_state_icon)
            mTvPlanStatus.text = process_str
            // Made visible again on every bind because a previous item may have hidden it below.
            mCvStageElement.visibility = View.VISIBLE

            // 按节点类型转换为阶段元素：0 课程，3 报告，4 链接，其余为话题
            val element = mission_info?.run {
                if (node_type == 0) {
                    course_node?.toElementFromCourse()
                } else if (node_type == 3) {
                    report_node?.toElementFromReport()
                } else if (node_type == 4) {
                    link_node?.toElementFromLink()
                } else {
                    topic_node?.toElementFromTopic()
                }
            }

            // A null mission_info, or a missing node for its type, gives null and hides the
            // element view.
            if (element != null) {
                mCvStageElement.bindData(element, plan_id)
            } else {
                mCvStageElement.visibility = View.GONE
            }

            // Started last, after mPlanBean is stored, because the countdown reads it.
            refreshTimePerSecond()
        }
    }
}
