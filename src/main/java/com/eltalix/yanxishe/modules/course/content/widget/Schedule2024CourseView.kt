/*
 * Renders a schedule course item whose status button reflects its live and booking state, and lets
 * the user book a course from the list. bindCourse stores the item and either shows the
 * add-to-study text or styles the button through setOrderStateInfo, which also installs the
 * button's click handler. A click on an unbooked course in state 1 or 2 goes to bookCourse, which
 * calls LiveOrderHelper and, on success, sets has_bespeak, restyles the button and requests
 * calendar permission to add the returned event. Other clicks reach openCourse, which blocks state
 * 1 with a toast. bindContext must run first because the button is lateinit.
 */
package com.eltalix.yanxishe.modules.course.content.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View

import androidx.fragment.app.FragmentActivity

import app.common.ResourceUtils
import app.permission.calendarPermissions

import com.eltalix.astonmartin.ToastUtils
import com.eltalix.template.AbsBaseActivity
import com.eltalix.template.tools.system.permission.PermissionBuilderFactory
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.course.content.entity.net.Schedule2024CourseItemEntity
import com.eltalix.yanxishe.modules.course.live.entity.net.CoinGameNotice
import com.eltalix.yanxishe.modules.course.live.entity.net.LiveOrder
import com.eltalix.yanxishe.modules.course.live.helper.CalendarHelper
import com.eltalix.yanxishe.modules.course.widget.CourseView
import com.eltalix.yanxishe.modules.discovery.widget.ItemButtonStatusWidget
import com.eltalix.yanxishe.tools.LiveOrderHelper

class Schedule2024CourseView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : CourseView(context, attrs) {

    private var courseEntity: Schedule2024CourseItemEntity? = null
    private lateinit var mBtnCourseStatus: ItemButtonStatusWidget

    override fun bindContext(context: Context?) {
        super.bindContext(context)
        mBtnCourseStatus = findViewById(R.id.btn_course_status)
    }


    /**
     * Called on every bind and again after a booking, and each call replaces the click listener,
     * which captures this entity. State 3 gets the live style. Any other state is styled by
     * has_bespeak alone: 1 shows the grey booked label, and any other value shows the yellow
     * booking label.
     */
    private fun setOrderStateInfo(entity: Schedule2024CourseItemEntity) {
        when (entity.course_state) {
            3 -> {
                mBtnCourseStatus.setStatusStyle(
                        R.drawable.shape_cr_f8f8f8_r14,
                        R.drawable.shape_cr_f8f8f8_r14,
                        Color.parseColor("#f04343"),
                        resources.getColor(R.color.HD_grey01)
                )
                mBtnCourseStatus.setStatus(ItemButtonStatusWidget.STATE_PLAYING, "直播中")
            }
            else -> {
                if (entity.has_bespeak == 1) {
                    mBtnCourseStatus.setStatusStyle(
                            R.drawable.shape_cr_f8f8f8_r14,
                            R.drawable.shape_cr_f8f8f8_r14,
                            Color.parseColor("#999999"),
                            Color.parseColor("#999999")
                    )
                    mBtnCourseStatus.setStatus(ItemButtonStatusWidget.STATE_UPCOMING, "已预约")
                } else {
                    mBtnCourseStatus.setStatusStyle(
                            R.drawable.shape_cr_fdcd00_r14,
                            R.drawable.shape_cr_fdcd00_r14,
                            Color.parseColor("#333333"),
                            Color.parseColor("#333333")
                    )
                    mBtnCourseStatus.setStatus(ItemButtonStatusWidget.STATE_UPCOMING, "预约")
                }
            }
        }

        // Courses in state 1 or 2 that are not yet booked get booked; all others are opened
        mBtnCourseStatus.setOnClickListener {
            when (entity.course_state) {
                1, 2 -> {
                    if (entity.has_bespeak == 1) {
                        openCourse()
                    } else {
                        bookCourse()
                    }

                }
                else -> {
                    openCourse()
                }
            }
        }

    }

    /**
     * course_type 1 maps to 1; any other value, or no bound item, maps to 2.
     */
    override val addCourseType: Int get() {
        return if (courseEntity?.course_type == 1) {
            1
        } else {
            2
        }
    }

    /**
     * An item in state 1, such as a booked one clicked from the status button, gets a toast
     * instead of opening; with no bound item super.openCourse runs.
     */
    override fun openCourse() {
        if(courseEntity?.course_state == 1){
            ToastUtils.showShort("课程尚未解锁，敬请期待")
        }else{
            super.openCourse()
        }
    }

    fun addCalendarEvent(calender: CoinGameNotice) {
        // Returns silently when the view's context is not a FragmentActivity, so there is neither
        // a permission prompt nor a calendar event.
        val ctx = mContext as? FragmentActivity ?: return
        PermissionBuilderFactory.forActivity(ctx)
                .permissions(calendarPermissions)
                .showRationaleFirst()
                .rationale(ResourceUtils.getString2(R.string.permission_calendar_tip), true)
                .request { grantedPermissions, deniedPermissions, neverAskAgainPermissions ->
                    if (grantedPermissions) {
                        if (calender != null) {
                            // Runs only when the request reports the permission as granted; the
                            // remove call comes before the add for the same notice.
                            CalendarHelper.removeCalendarEvent(mContext, calender)
                            CalendarHelper.addCoinGameNotice(mContext, calender)
                        }
                    }
                }
    }

    fun bindCourse(entity: Schedule2024CourseItemEntity?, listener: CourseView.CourseActionListener?) {
        // Stored before bind so that the click handler path, addCourseType and the booking
        // callback all read this item.
        courseEntity = entity
        bind(entity, listener)
        textDec.setTextColor(Color.parseColor("#999999"))
        entity?.apply {
            // Add-to-study mode hides the status button entirely, so no booking click is possible
            // there.
            if (couldAddStudying) {
                mBtnCourseStatus.visibility = View.GONE
                textAddToStudy.visibility = View.VISIBLE
            } else {
                mBtnCourseStatus.visibility = View.VISIBLE
                textAddToStudy.visibility = View.GONE
                setOrderStateInfo(this)
            }
        } ?: let {
            // A null entity hides the status button but leaves textAddToStudy as it was.
            mBtnCourseStatus.visibility = View.GONE
        }
    }

    private fun bookCourse() {
        // Captured in a local so the callback updates the item the request was made for, even if
        // the view is rebound in the meantime.
        val entity = courseEntity ?: return
        (mContext as? AbsBaseActivity)?.showLoading()
        LiveOrderHelper.requestOrderByCourse(entity.courseId, "course_page", object : LiveOrderHelper.OrderCallback {
            override fun onOrder(data: LiveOrder) {
                (mContext as? AbsBaseActivity)?.hideLoadingProgress()
                // Marks the item booked locally and, while this view still shows it, restyles it
                // without reloading the list.
                entity.has_bespeak = 1
                if (courseEntity === entity) setOrderStateInfo(entity)
                data.calendar_event?.let {
                    addCalendarEvent(it)
                }
            }

            // Failure leaves has_bespeak and the button unchanged, so the user can tap again to
            // retry.
            override fun onError() {
                (mContext as? AbsBaseActivity)?.hideLoadingProgress()
                ToastUtils.showShort("预约失败，请重试")
            }
        })
    }

}
