/*
 * Shows a dialog that invites the user to book a live course, built from a BespeakPopInfo passed
 * through the fragment arguments. newInstance stores the info, initData reads it back,
 * onContentInflated binds the views, and bindData fills in the course header and date, starts a
 * one-second countdown and logs a pop view. The countdown lowers the info's count_down in place
 * and shows days, hours, minutes and seconds until it reaches zero. Dismissing the dialog, or
 * destroying its view, cancels the countdown. The commit button books the course first; once
 * orderState is 1, the same button shares the course and closes the dialog.
 */
package com.eltalix.yanxishe.modules.course.live.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import analytics.CueTrack
import app.course.detail.CourseDetailHolder
import com.eltalix.analytics.model.EventProperties
import com.eltalix.debug.klog.DebugLog
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.chat.entity.Chat
import com.eltalix.yanxishe.modules.course.live.entity.net.LiveOrder
import com.eltalix.yanxishe.modules.course.share.CourseShareManager
import com.eltalix.yanxishe.tools.LiveOrderHelper
import com.eltalix.yanxishe.tools.TextMixUtils
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class HDLiveOrderDialog : HDBaseCourseInfoDialog() {

    private lateinit var dateText: TextView
    private lateinit var commitText: TextView
    private lateinit var dayText: TextView
    private lateinit var hourText: TextView
    private lateinit var minuteText: TextView
    private lateinit var secondText: TextView
    private var bespeakPopInfo: Chat.BespeakPopInfo? = null
    /**
     * 86400; used to split the remaining seconds into whole days and a remainder.
     */
    private val secondsPerDay = 24 * 60 * 60
    private var orderState = 0 // 是否已经预约 0 未预约 1 已预约
    /**
     * Holds the running countdown subscription so it can be cancelled before a restart and on
     * teardown.
     */
    private var countDownDisposable: Disposable? = null

    companion object {

        /**
         * Puts the info under BUNDLE_KEY_BESPEAK, the same key initData reads, and turns off
         * cancelling by back press or outside touch.
         */
        fun newInstance(bespeakPopInfo: Chat.BespeakPopInfo): HDLiveOrderDialog {
            val dialog = HDLiveOrderDialog()
            val bundle = Bundle()
            bundle.putSerializable("BUNDLE_KEY_BESPEAK", bespeakPopInfo)
            dialog.arguments = bundle
            dialog.isCancelable = false
            return dialog
        }
    }

    override fun initData() {
        super.initData()
        // Null when the arguments are missing; the course header and the countdown are then
        // skipped.
        bespeakPopInfo = arguments?.getSerializable("BUNDLE_KEY_BESPEAK") as Chat.BespeakPopInfo?
    }

    override fun bindData() {
        super.bindData()
        bespeakPopInfo?.run {
            super.setCourseInfo(cover_image, title, teacher_desc)
        }
        dateText.text = TextMixUtils.boldTagColors(
            context, bespeakPopInfo?.school_time, R.color.HD_grey01, R.color.HD_grey02)

        startCountDown()
        EventProperties().run {
            put("page_id", "/course/live")
            put("course_id", CourseDetailHolder.getInstance().courseId)
            put("pop_name", "课程预约弹窗")
            CueTrack.trackPopView(this)
        }
    }

    private fun startCountDown() {
        // Cancels any earlier timer so that calling bindData again does not run two countdowns on
        // the same value.
        disposeTimer()
        val info = bespeakPopInfo ?: return
        if (info.count_down <= 0) {
            return
        }
        // With an initial delay of 0, the first tick fires at once, so a count_down of 90 shows 89
        // right away (00 00 01 29).
        val observable = Flowable.interval(0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())

        countDownDisposable = observable
            .doOnNext {
                // Lowers the value on the info object itself, so the remaining time is kept on the
                // info and not in the timer.
                info.count_down--
                renderCountDown(info.count_down)
                // Stops the timer after the zero frame has been drawn.
                if(info.count_down <= 0) {
                    disposeTimer()
                }
            }
            .subscribe()
    }

    private fun disposeTimer() {
        countDownDisposable?.run {
            if (!this.isDisposed) {
                this.dispose()
            }
        }
    }

    /**
     * Example: 90061 seconds gives 1 day, 1 hour, 1 minute and 1 second, shown as 01 01 01 01.
     */
    private fun renderCountDown(second: Int) {
        dayText.text = padZero("${second / secondsPerDay}")
        hourText.text = padZero("${(second % secondsPerDay) / 3600}")
        minuteText.text = padZero("${(second % 3600) / 60}")
        secondText.text = padZero("${second % 60}")
    }

    /**
     * Pads only values of one character; day counts of 100 or more stay as they are.
     */
    private fun padZero(s: String): String {
        return if (s.length == 1) {
            "0" + s
        } else {
            s
        }
    }

    override fun dismiss() {
        super.dismiss()
        // Cancels the timer on each teardown path so that later ticks no longer write to the
        // views.
        disposeTimer()
    }

    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
        disposeTimer()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposeTimer()
    }

    override fun bindListener() {
        super.bindListener()
        commitText.setOnClickListener {
            EventProperties().run {
                put("page_id", "/course/live")
                put("course_id", CourseDetailHolder.getInstance().courseId)
                put("element_name", commitText.text.toString())
                put("pop_name", "课程预约弹窗")
                CueTrack.trackPopClick(this)
            }

            // With orderState 0 the click books the course; after a successful booking the same
            // button shares the course and closes the dialog.
            if (orderState == 0) submitOrder() else {
                CourseShareManager.getInstance().shareCourseById(
                    context, bespeakPopInfo?.bespeak_course_id, null)
                dismiss()
            }
        }
    }

    private fun submitOrder() {
        LiveOrderHelper.requestOrderByCourse(bespeakPopInfo?.bespeak_course_id,
            "live_course_pop", object : LiveOrderHelper.OrderCallback {
                // A failure is only logged; orderState stays 0, so a later click tries the booking
                // again.
                override fun onError() {
                    DebugLog.logDebug("onError() called")
                }

                override fun onOrder(liveOrder: LiveOrder) {
                    commitText.text = "已预约，邀请好友一起看"
                    // Switches the button to its share role for the next click.
                    orderState = 1
                    LiveOrderHelper.addCalendarEvent(liveOrder.calendar_event)
                }
            })
    }

    /**
     * Assigns the lateinit views; they must be set before bindData or the click listener uses
     * them.
     */
    override fun onContentInflated(rootView: View) {

        dateText = rootView.findViewById(R.id.tv_date)
        commitText = rootView.findViewById(R.id.tv_commit)
        dayText = rootView.findViewById(R.id.tv_day_num)
        hourText = rootView.findViewById(R.id.tv_hour_num)
        minuteText = rootView.findViewById(R.id.tv_minute_num)
        secondText = rootView.findViewById(R.id.tv_second_num)
    }

    override fun getContentLayoutRes(): Int {
        return R.layout.view_live_order
    }
}
