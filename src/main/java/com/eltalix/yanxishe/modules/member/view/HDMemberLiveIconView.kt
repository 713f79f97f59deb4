/*
 * Binds an `HDMemberLiveCardData` into a live-course card with a cover image, an optional explore
 * badge, title and teacher text, reservation text, an avatar row and a status button. A click on
 * the button either opens `page_url` or requests a reservation through `LiveOrderHelper`. A
 * successful reservation posts `HDLiveOrderSuccessEvent` and a calendar `Intent` on `RxBus`. On
 * its first attach the view subscribes to that event, and a match on `course_id` sets
 * `reserve_status` to 1 and restyles the button. `setData` must run before the button has a
 * listener.
 */
package com.eltalix.yanxishe.modules.member.view

import analytics.ElementTrack
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.event.EventReceiver
import app.event.RxBus
import com.google.gson.JsonObject
import com.eltalix.analytics.model.EventProperties
import com.eltalix.bugatti.webimg.RoundWebImageView
import com.eltalix.bugatti.webimg.WebImageView
import com.eltalix.debug.klog.DebugLog
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.kotlin.ktx.loadImageInto
import com.eltalix.yanxishe.modules.course.live.entity.net.CoinGameNotice
import com.eltalix.yanxishe.modules.course.live.entity.net.LiveOrder
import com.eltalix.yanxishe.modules.discovery.v2.entity.HDMemberLiveCardData
import com.eltalix.yanxishe.modules.discovery.widget.ItemButtonStatusWidget
import com.eltalix.yanxishe.rxbus.event.HDLiveOrderSuccessEvent
import com.eltalix.yanxishe.tools.LiveOrderHelper
import com.eltalix.yanxishe.widget.SDAvatarListLayout
import router.Router

/**
 * 会员中心 直播课程组件
 */
class HDMemberLiveIconView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    
    /**
     * The child views are looked up once in `init` from the inflated layout and are never
     * reassigned.
     */
    private val liveIconView : RoundWebImageView
    private val exploreIconView : WebImageView
    private val liveTitleView : TextView
    private val teacherInfoView : TextView
    private val orderInfoView : TextView
    private val avatarListView : SDAvatarListLayout
    private val operateButton : ItemButtonStatusWidget
    
    /**
     * This holds the last object passed to `setData` and is null until then; the order callback,
     * the event receiver and the tracking code read it.
     */
    private var liveCardData : HDMemberLiveCardData? = null
    
    /**
     * This flag keeps repeated attaches from adding another `RxBus` receiver.
     */
    private var bookedEventSubscribed = false
    
    init {
        // The layout is inflated with this view as its root, which must happen before the
        // `findViewById` calls below can find the children.
        inflate(context, R.layout.view_member_live_icon, this)
        liveIconView = findViewById(R.id.iv_live_icon)
        exploreIconView = findViewById(R.id.iv_explore_icon)
        liveTitleView = findViewById(R.id.tv_live_title)
        teacherInfoView = findViewById(R.id.tv_teacher_info)
        orderInfoView = findViewById(R.id.tv_order_info)
        avatarListView = findViewById(R.id.cv_avatar_list)
        avatarListView.setBorder(1.0f, Color.WHITE)
        operateButton = findViewById(R.id.tv_operate)
    }
    
    fun setData(data: HDMemberLiveCardData) {
        liveCardData = data
        // A null or empty URL hides the badge; the `else` branch sets `VISIBLE` explicitly so that
        // a view rebound with new data shows the badge again.
        if(data.explore_icon_url.isNullOrEmpty()){
            exploreIconView.visibility = GONE
        }else{
            exploreIconView.visibility = VISIBLE
            exploreIconView.setImageUrl(liveCardData?.explore_icon_url)
        }
    
        // The ratio is applied before the images load, so the cover view already has its target
        // shape.
        setupLiveIconRatio(data.image_ratio)
        setLiveIconInfo(data)
        setOrderStateInfo(data)
    }
    
    // 直播课程图片及文字信息
    private fun setLiveIconInfo(data: HDMemberLiveCardData) {
        // When a cover with its own text exists, the title and teacher views are hidden.
        if (!TextUtils.isEmpty(data.text_course_image)) {
            liveIconView.loadImageInto(data.text_course_image)
            liveTitleView.visibility = GONE
            teacherInfoView.visibility = GONE
        } else {
            // 无带文字的课程图时，显示课程名、教师信息
            liveIconView.loadImageInto(data.course_image)
            liveTitleView.visibility = VISIBLE
            teacherInfoView.visibility = VISIBLE
            liveTitleView.text = data.course_name
            // Null parts become empty strings, so a name "A" with a null title produces "A " with
            // a trailing space.
            teacherInfoView.text =
                SpannableStringBuilder().append("${data.teacher_name ?: ""} ${data.teacher_title ?: ""}")
        }
        // The reservation text and the avatars are set in both branches.
        orderInfoView.text = data.reserve_text
        avatarListView.setAvatarListUrl(data.head_images)
    }
    
    // 1-显示已预约状态，2-显示直播中状态，其他-显示未预约状态
    private fun setOrderStateInfo(data: HDMemberLiveCardData) {
        // The three branches pass the same first drawable and colour; they differ in the second
        // drawable (0 for live), the text colour resource, the state constant and the label.
        when (data.reserve_status) {
            1 -> { // 已预约
                operateButton.setStatusStyle(
                    R.drawable.shape_cr_hd_white_on_r14,
                    R.drawable.shape_cr_hd_white_on_r14,
                    Color.parseColor("#f04343"),
                    resources.getColor(R.color.HD_grey01)
                )
                operateButton.setStatus(ItemButtonStatusWidget.STATE_UPCOMING, "已预约")
            }
            2 -> { // 直播中
                operateButton.setStatusStyle(
                    R.drawable.shape_cr_hd_white_on_r14,
                    0,
                    Color.parseColor("#f04343"),
                    resources.getColor(R.color.HD_grey01)
                )
                operateButton.setStatus(ItemButtonStatusWidget.STATE_PLAYING, "直播中")
            }
            else -> { // 未预约
                operateButton.setStatusStyle(
                    R.drawable.shape_cr_hd_white_on_r14,
                    R.drawable.shape_cr_fdcd00_r14,
                    Color.parseColor("#f04343"),
                    resources.getColor(R.color.grey01)
                )
                operateButton.setStatus(ItemButtonStatusWidget.STATE_UPCOMING, "预约")
            }
        }
        
        // Each call replaces the listener, which captures this `data`; a later `onLiveBookedEvent`
        // rebinds it so that the next click navigates.
        operateButton.setOnClickListener {
            // Cards that are reserved, live, or have no `reserve_param` open `page_url`; only an
            // unreserved card with parameters requests a reservation.
            if (data.reserve_status == 1 || data.reserve_status == 2 || data.reserve_param == null) {
                Router.getInstance().build(Uri.parse(data.page_url)).navigation(context)
            } else {
                reserveLiveCourse(data.reserve_param)
                // Tracking fires as soon as the request is sent, not after it succeeds; the card
                // type falls back to "course_new_card" when `mCardDesc` is null.
                trackClick(operateButton.stateDesc, liveCardData?.mCardDesc ?: "course_new_card", liveCardData?.course_id)
            }
        }
    }
    
    private fun reserveLiveCourse(json: JsonObject?) {
        json ?: return
        LiveOrderHelper.requestOrder(json, "live_course_card", object :
            LiveOrderHelper.OrderCallback {
            override fun onOrder(liveOrder: LiveOrder?) {
                // A null order posts no event and adds no calendar entry.
                liveOrder ?: return
                // The button is updated through the event rather than directly: this view's own
                // receiver, and any other attached card with the same `course_id`, picks it up. A
                // null `liveCardData` skips the post.
                liveCardData?.apply { RxBus.getInstance().post(HDLiveOrderSuccessEvent(course_id)) }
                // The calendar data travels as an `Intent` object posted on `RxBus`; it is not
                // broadcast through the `Context`.
                addToCalendar(liveOrder.calendar_event)
            }
            
            override fun onError() {
                // On failure the error is only logged, and the button stays in the unreserved
                // style.
                DebugLog.logDebug("onOrderFail() called")
            }
        })
    }
    
    fun addToCalendar(notice: CoinGameNotice?) {
        val intent = Intent("RECEIVER_ACTION_ADD_CALENDAR")
        val bundle = Bundle()
        // A null notice is stored as a null serializable under the key.
        bundle.putSerializable("INTENT_EXTRA_KEY_CALENDAR", notice)
        intent.putExtras(bundle)
        RxBus.getInstance().post(intent)
    }
    
    /**
     * A subscription is made on the first attach only. Its lifetime is tied to bindComponent(context),
     * not to detach.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (bookedEventSubscribed) return
        // The flag is set before subscribing, so that an attach happening during subscription
        // cannot subscribe twice.
        bookedEventSubscribed = true
        /**
         * 监听直播课程 预约 事件
         */
        RxBus.getInstance().observeEvents(HDLiveOrderSuccessEvent::class.java).subscribe(object : EventReceiver<HDLiveOrderSuccessEvent>(){
            override fun onReceive(data: HDLiveOrderSuccessEvent?) {
                data?.let {
                    // Events for other courses are ignored.
                    if(it.course_id.equals(liveCardData?.course_id)) {
                        onLiveBookedEvent()
                    }
                }
            }
        }.bindComponent(context))
    }
    
    private fun onLiveBookedEvent() {
        liveCardData?.run {
            // This mutates the shared data object so that later reads see the reserved state;
            // `setOrderStateInfo` then restyles the button and swaps the listener to navigation.
            reserve_status = 1
            setOrderStateInfo(this)
        }
    }
    
    private fun setupLiveIconRatio(ratio: Float) {
        // The ratio is applied only when the cover's parent uses `ConstraintLayout` params;
        // otherwise it is silently skipped.
        val layoutParams = liveIconView.layoutParams as? ConstraintLayout.LayoutParams ?: return
        // For example, 1.5f becomes "1.5", which `ConstraintLayout` reads as width divided by
        // height. Reassigning the params requests a new layout.
        layoutParams.dimensionRatio = ratio.toString()
        liveIconView.layoutParams = layoutParams
    }
    
    private fun trackClick(
        elementName: String?,
        cardType: String?,
        contentNo: String?
    ) {
        val eventProperties = EventProperties().apply {
            // `page_id` is sent only when the hosting context is an `AbsBaseActivity`.
            if (context is AbsBaseActivity) {
                val path = (context as AbsBaseActivity).routerPath
                put("page_id", path)
            }
            elementName?.let { put("element_name", it) }
            cardType?.let { put("card_type", it) }
            contentNo?.let { put("content_no", it) }
            // `pid`, `view_tab` and `content_type` are fixed for every click from this card.
            put("pid", "live_course_card")
            put("view_tab", "会员")
            put("content_type", "课程")
        }
        ElementTrack.trackElementClick(eventProperties)
    }
}
