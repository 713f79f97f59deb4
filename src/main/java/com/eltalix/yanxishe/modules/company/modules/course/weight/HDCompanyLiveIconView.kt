/*
 * Renders a company live-course card from an HDCompanyLiveCardData and makes its button either
 * book the session or open the live page. setData is the entry point: it stores the data, sizes
 * the icon, fills the image and text, then styles the button and attaches its click listener, so
 * the button reflects the last data passed in. A click that needs no booking routes through Router
 * to page_url. Otherwise booking starts, its success is passed on as an app broadcast and a
 * calendar Intent on RxBus, and a click analytics event is sent using the stored data.
 */
package com.eltalix.yanxishe.modules.company.modules.course.weight

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.animation.LiveOrderBooker
import app.event.RxBus
import account.AccountManager
import analytics.ElementTrack
import com.google.gson.JsonObject
import com.eltalix.analytics.model.EventProperties
import com.eltalix.bugatti.webimg.RoundWebImageView
import com.eltalix.debug.klog.EltaLixLog
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.company.R
import com.eltalix.yanxishe.kotlin.ktx.loadImageInto
import com.eltalix.yanxishe.modules.company.modules.study.entity.HDCompanyLiveCardData
import com.eltalix.yanxishe.modules.course.live.entity.net.CoinGameNotice
import com.eltalix.yanxishe.modules.course.live.entity.net.LiveOrder
import com.eltalix.yanxishe.modules.discovery.widget.ItemButtonStatusWidget
import com.eltalix.yanxishe.tools.AppBroadcasts
import com.eltalix.yanxishe.widget.HDCompanyItemButtonStatusWidget
import com.eltalix.yanxishe.widget.SDAvatarListLayout
import router.Router
import kotlin.jvm.JvmOverloads

/**
 * Description: 公司直播icon卡片
 */
class HDCompanyLiveIconView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private lateinit var iconImage: RoundWebImageView
    private lateinit var titleView: TextView
    private lateinit var teacherInfoView: TextView
    private lateinit var orderInfoView: TextView
    private lateinit var avatarList: SDAvatarListLayout
    private lateinit var operateButton: HDCompanyItemButtonStatusWidget

    /**
     * Last data given to setData; reportClick reads course_id from it, and it stays null until
     * setData runs.
     */
    private var liveCardData: HDCompanyLiveCardData? = null

    /**
     * Inflates the layout into this FrameLayout and binds the child views once, so every later
     * setter relies on these ids existing in view_company_live_icon.
     */
    init {
        inflate(context, R.layout.view_company_live_icon, this)
        iconImage = findViewById(R.id.iv_live_icon)
        titleView = findViewById(R.id.tv_live_title)
        teacherInfoView = findViewById(R.id.tv_teacher_info)
        orderInfoView = findViewById(R.id.tv_order_info)
        avatarList = findViewById(R.id.cv_avatar_list)
        operateButton = findViewById(R.id.tv_operate)
    }

    /**
     * Null params do nothing. Only a non-null order tells the home screen to refresh and hands the
     * order's calendar event to addCalendar. A null order does nothing and a failure only logs;
     * the button state is not changed here in any case.
     */
    private fun requestOrder(orderParams: JsonObject?) {
        if (orderParams != null) {
            LiveOrderBooker.bookLiveOrder(orderParams, object : LiveOrderBooker.BookCallback {
                override fun onSuccess(order: LiveOrder?) {
                    if (order != null) {
                        AppBroadcasts.sendActionWithRefresh("ORDER_ACTION_REFRESH_MAIN_HOME")
                        addCalendar(order.calendar_event)
                    }
                }
                override fun onFailure() {
                    EltaLixLog.logDebug("onOrderFail() called")
                }
            })
        }
    }

    private fun reportClick() {
        // page_id is added only when the context is an AbsBaseActivity, so in any other host the
        // event is sent without it.
        val properties = EventProperties().apply {
            (context as? AbsBaseActivity)?.run {
                put("page_id", routerPath)
            }
            put("element_name", "预约")
            put("content_type", "课程")
            put("module", "15")
            put("content_no", liveCardData?.course_id)
            put("company_id", AccountManager.getInstance().skuQuota)
            put("card_type", "直播卡")
            put("card_name", "直播卡")
        }
        ElementTrack.trackElementClick(properties)
    }

    /**
     * 未预约且有预约参数时发起预约并上报埋点，否则跳转到直播页
     */
    private fun HDCompanyLiveIconView.handleClick(data: HDCompanyLiveCardData, view: HDCompanyLiveIconView, clicked: View) {
        clicked.run {
            // Status 1 or 2, or a missing reserve_param, opens page_url; only any other status
            // with params books and is tracked. For example, status 0 with params books, while
            // status 0 without params navigates.
            if (data.reserve_status == 1 || data.reserve_status == 2 || data.reserve_param == null) {
                Router.getInstance().build(Uri.parse(data.page_url))
                    .navigation(view.context)
            } else {
                requestOrder(data.reserve_param)
                reportClick()
            }
        }
    }

    /**
     * 通用设置显示直播相关属性
     */
    private fun HDCompanyLiveIconView.setLiveIconInfo(data: HDCompanyLiveCardData) {
        // A non-empty text_course_image replaces the regular image and leaves the title and
        // teacher text untouched, so on a reused view those keep whatever an earlier setData
        // wrote.
        when {
            // 纯文字图片优先，此时不设置标题、讲师信息
            !TextUtils.isEmpty(data.text_course_image) -> {
                iconImage.loadImageInto(data.text_course_image)
            }
            else -> {
                iconImage.loadImageInto(data.course_image)
                titleView.text = data.course_name
                // The teacher line is the name and title joined by a single space.
                teacherInfoView.text = SpannableStringBuilder().apply {
                    append(data.teacher_name + " " + data.teacher_title)
                }
            }
        }
        // Booking text and avatars are set in both branches.
        orderInfoView.text = data.reserve_text
        avatarList.setAvatarListUrl(data.head_images)
    }

    /**
     * 设置用户预约状态信息
     * 当前预约状态(1=已预约, 2=直播中, 其他=未预约)
     */
    private fun HDCompanyLiveIconView.setOrderStateInfo(data: HDCompanyLiveCardData) {
        // Each status sets style resources before status and label; the states differ in the
        // second drawable argument, which is 0 while live, and in the last color resource.
        when (data.reserve_status) {
            // 直播中
            2 -> {
                operateButton.setStyleResources(R.drawable.shape_cr_hd_white_on_r14, 0, Color.parseColor("#f04343"), resources.getColor(R.color.HD_grey01))
                operateButton.setStatus(ItemButtonStatusWidget.STATE_PLAYING, "直播中")
            }
            // 已预约
            1 -> {
                operateButton.setStyleResources(R.drawable.shape_cr_hd_white_on_r14, R.drawable.shape_cr_hd_white_on_r14, Color.parseColor("#f04343"), resources.getColor(R.color.HD_grey01))
                operateButton.setStatus(ItemButtonStatusWidget.STATE_UPCOMING, "已预约")
            }
            // 立即预约
            else -> {
                operateButton.setStyleResources(R.drawable.shape_cr_hd_white_on_r14, R.drawable.shape_cr_ff7801_r14, Color.parseColor("#f04343"), resources.getColor(R.color.HD_white))
                operateButton.setStatus(ItemButtonStatusWidget.STATE_UPCOMING, "预约")
            }
        }
        // The listener is replaced on each setData, so a click acts on the latest data; inside the
        // lambda, this is the card itself.
        operateButton.setOnClickListener { handleClick(data, this, it) }
    }

    /**
     * 设置icon图片的宽高比
     */
    private fun setupLiveIconRatio(imageRatio: Float) {
        // 设置宽高比有效时，按比例设置，无效时默认使用依赖此View的外部布局进行设置
        if (imageRatio != 0f) {
            (iconImage.layoutParams as? ConstraintLayout.LayoutParams)?.run {
                // Under ConstraintLayout the ratio string is read as width:height, so 1.5f becomes
                // "1.5" and the icon is one and a half times as wide as tall. Because run returns
                // Unit, the elvis branch below runs only when the params are of another type.
                dimensionRatio = imageRatio.toString()
            } ?: (iconImage.layoutParams ?: ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )).apply {
                // The fallback sizes the icon from this card view, not from the icon: width copies
                // the card's measured width and height is the card's width over the ratio, e.g.
                // 300 / 1.5 gives 200. Both values read the card's size at the moment of the call.
                width = measuredWidth
                height = (this@HDCompanyLiveIconView.width / imageRatio).toInt()
            }.also {
                iconImage.layoutParams = it
            }
        }
    }

    /**
     * Wraps the event, which may be null, in the Intent's bundle and posts it on RxBus; whatever
     * listens for that action does the calendar work.
     */
    fun addCalendar(notice: CoinGameNotice?) {
        val msg = Intent("RECEIVER_ACTION_ADD_CALENDAR")
        val bundle = Bundle()
        bundle.putSerializable("INTENT_EXTRA_KEY_CALENDAR", notice)
        msg.putExtras(bundle)
        RxBus.getInstance().post(msg)
    }

    /**
     * Stores the data first so reportClick sees this card, then applies ratio, content and button
     * state. Each step overwrites the previous card's values, except those setLiveIconInfo skips.
     */
    fun setData(data: HDCompanyLiveCardData) {
        liveCardData = data
        setupLiveIconRatio(data.image_ratio)
        setLiveIconInfo(data)
        setOrderStateInfo(data)
    }
}
