/*
 * Binds a course calendar card: a title, an optional "more" link and a nested vertical list of
 * calendar rows drawn over CourseCalendarDecoration. initView must run before setData, since
 * setData uses the lateinit binding and adapter. Each row shows a date, a name, an entrance list
 * and a reserve button. Tapping the button opens the detail page if the row is already reserved.
 * Otherwise it requests a reservation through LiveOrderHelper, and a ReserveOrderCallback later
 * marks the row reserved and posts a calendar-add Intent on RxBus.
 */
package com.eltalix.yanxishe.modules.discovery.v2.viewholder

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.course.databinding.CourseDiscoveryItemCourseCalendarCardBinding
import com.eltalix.yanxishe.modules.course.live.entity.net.CoinGameNotice
import com.eltalix.yanxishe.modules.discovery.v2.entity.CourseCalendarCard
import com.eltalix.yanxishe.modules.discovery.v2.widget.EntranceListView
import com.eltalix.yanxishe.tools.LiveOrderHelper
import router.Router
import app.event.RxBus

/**
 * 课程日历 Holder
 */
class DiscoverCourseCalendarCardHolder(view: View, adapter: BaseQuickAdapter<*, BaseViewHolder>?) :
    DiscoveryBaseHolder<CourseCalendarCard>(view, adapter) {

    /**
     * Always reports full span for this card.
     */
    override fun isLayoutFullSpan(): Boolean = true

    /**
     * Holds the last card passed to setData; the row click and the "more" button read from it. It
     * stays null until setData runs.
     */
    private var mData: CourseCalendarCard? = null
    /**
     * Both lateinit fields are assigned in initView, and reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mNewCoursesAdapter: BaseQuickAdapter<CourseCalendarCard.CourseCalendar, BaseViewHolder>
    private lateinit var mViewBinding: CourseDiscoveryItemCourseCalendarCardBinding

    override fun initView() {
        mViewBinding = CourseDiscoveryItemCourseCalendarCardBinding.bind(mRootView)

        mNewCoursesAdapter =
            object :
                BaseQuickAdapter<CourseCalendarCard.CourseCalendar, BaseViewHolder>(R.layout.course_discovery_item_course_calendar_card_item,
                    null) {
                override fun convert(helper: BaseViewHolder,
                    calendar: CourseCalendarCard.CourseCalendar?,
                ) {
                    helper.setText(R.id.tv_data, calendar?.course_date)
                    helper.setText(R.id.tv_course_title, calendar?.course_name)

                    val entranceListView: EntranceListView =
                        helper.getView(R.id.entrance_list_view)
                    val entranceList = calendar?.entrance_list
                    if (!entranceList.isNullOrEmpty()) {
                        entranceListView.visibility = View.VISIBLE
                        // The entrance click is tracked with the course id, or an empty string
                        // when the id is null.
                        entranceListView.setEntrances(entranceList) {
                            trackClickEvent(it, "课程", calendar?.course_id ?: "")
                        }
                    } else {
                        // INVISIBLE rather than GONE keeps the row's space, so rows with and
                        // without entrances stay the same height.
                        entranceListView.visibility = View.INVISIBLE
                    }

                    val tvOrder = helper.getView<TextView>(R.id.tv_order)
                    // Only status 1 shows the greyed reserved label. Any other value, including a
                    // null calendar or status, shows the yellow reserve button.
                    if (calendar?.reserve_status == 1) {
                        tvOrder.setTextColor(Color.parseColor("#999999"))
                        tvOrder.setBackgroundResource(R.drawable.shape_cr_f7f7f7_r12)
                        tvOrder.setText("已预约")
                    } else {
                        tvOrder.setTextColor(Color.parseColor("#333333"))
                        tvOrder.setBackgroundResource(R.drawable.shape_cr_fdcd00_r12)
                        tvOrder.setText("预约")
                    }
                    // The status is read at click time, so after the callback sets it to 1, a tap
                    // opens the detail page instead of reserving again.
                    tvOrder.setOnClickListener {
                        if (calendar?.reserve_status == 1) {
                            jumpDetail(calendar)
                        } else {
                            calendar?.let { orderLive(calendar) }
                        }
                    }
                }
            }

        mViewBinding.recyclerList.layoutManager =
            LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        mViewBinding.recyclerList.addItemDecoration(CourseCalendarDecoration())

        // getOrNull returns null for an out-of-range position or a null list, and jumpDetail then
        // does nothing.
        mNewCoursesAdapter.setOnItemClickListener { adapter, view, position ->
            val calendarCard = mData?.course_list?.getOrNull(position)
            jumpDetail(calendarCard)
        }
        mViewBinding.recyclerList.adapter = mNewCoursesAdapter

        mViewBinding.more.setOnClickListener {
            // A null or blank URL makes the tap do nothing, with no tracking.
            if (!mData?.right_top_page_url.isNullOrBlank()) {
                trackClickEvent(mData?.right_top_title)
                Router.getInstance().build(Uri.parse(mData?.right_top_page_url)).navigation(mContext)
            }
        }
    }

    private fun jumpDetail(calendarCard: CourseCalendarCard.CourseCalendar?) {
        // Without a page_url, nothing is opened or tracked. Navigation happens before the click is
        // tracked.
        calendarCard?.page_url?.let {
            Router.getInstance().build(Uri.parse(it)).navigation(mContext)
            trackClickEvent(calendarCard?.course_name, "课程", calendarCard?.course_id)
        }
    }

    /**
     * The request is skipped when the calendar or its reserve_param is null. "reservation_card" is
     * passed as the request's source tag.
     */
    private fun orderLive(calendar: CourseCalendarCard.CourseCalendar?) {
        if (calendar != null) {
            val reserveParam = calendar.reserve_param
            if (reserveParam != null) {
                LiveOrderHelper.requestOrder(reserveParam, "reservation_card",
                    ReserveOrderCallback(calendar, this))
            }
        }
    }

    /**
     * The Intent is posted on RxBus, not sent as a system broadcast, and it is posted even when
     * notice is null.
     */
    fun sendAddCalenderEventBroadcast(notice: CoinGameNotice?) {
        val intent = Intent("RECEIVER_ACTION_ADD_CALENDAR")
        val bundleExtras = Bundle()
        bundleExtras.putSerializable("INTENT_EXTRA_KEY_CALENDAR", notice)
        intent.putExtras(bundleExtras)
        RxBus.getInstance().post(intent)
    }

    /**
     * super runs first. A null card clears mData but leaves the previous title and rows on screen.
     */
    override fun setData(data: CourseCalendarCard?) {
        super.setData(data)
        mData = data

        if (data != null) {
            mNewCoursesAdapter.setNewData(data?.course_list)
            mViewBinding.cardTitle.text = data.title
            // The "more" button is hidden when its title is blank and shown with that text
            // otherwise.
            if (data.right_top_title.isNullOrBlank()) {
                mViewBinding.more.visibility = View.GONE
            } else {
                mViewBinding.more.visibility = View.VISIBLE
                mViewBinding.more.setText(data.right_top_title)
            }
        }
    }
}
