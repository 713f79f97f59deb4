/*
 * Renders one live-course card as a FrameLayout built from a fixed layout: the cover or text
 * image, the title and teacher lines, reservation text, avatars, an optional explore icon and a
 * status button. setData stores the card, fills the views and styles the button from
 * reserve_status. A button click either opens page_url or sends a reservation through
 * LiveOrderHelper. A successful order posts HDLiveOrderSuccessEvent and a calendar Intent on
 * RxBus. When attached, the view subscribes once to those events and marks its own card reserved
 * when the course_id matches, so every card showing that course updates.
 */
package com.eltalix.yanxishe.modules.member.view

import analytics.EventTracker
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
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

@StabilityInferred(parameters = 0)
class HDMemberLiveIconViewV2 @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * These child views are looked up once in init and never reassigned.
     */
    private val liveIconView: RoundWebImageView
    private val exploreIconView: WebImageView
    private val liveTitleView: TextView
    private val teacherInfoView: TextView
    private val orderInfoView: TextView
    private val avatarListLayout: SDAvatarListLayout
    private val operateButton: ItemButtonStatusWidget

    init {
        // Inflating with this as the root attaches the layout's children under this FrameLayout,
        // which is what lets the findViewById calls below succeed.
        inflate(context, R.layout.view_member_live_icon_v2, this)

        liveIconView = findViewById(R.id.iv_live_icon)
        exploreIconView = findViewById(R.id.iv_explore_icon)
        liveTitleView = findViewById(R.id.tv_live_title)
        teacherInfoView = findViewById(R.id.tv_teacher_info)
        orderInfoView = findViewById(R.id.tv_order_info)

        avatarListLayout = findViewById(R.id.cv_avatar_list)
        avatarListLayout.setBorder(1f, Color.WHITE)
        operateButton = findViewById(R.id.tv_operate)
        operateButton.setButtonSize(32f, 82f)
    }

    /**
     * Holds the card last passed to setData. The order callback, refreshReserved and the event
     * receiver read it, so before setData runs they do nothing.
     */
    private var liveCardData: HDMemberLiveCardData? = null

    /**
     * Keeps onAttachedToWindow from subscribing again on a later attach. Nothing here ever resets
     * it to false.
     */
    private var orderEventReceiverBound = false


    /**
     * Returns without a request when param is null. A non-null order broadcasts success and
     * forwards its calendar_event. A null order does nothing, and an error is only logged.
     */
    private fun reserveCourse(param: JsonObject?) {
        if (param == null) return

        LiveOrderHelper.requestOrder(
            param, "live_course_card", object : LiveOrderHelper.OrderCallback {
                override fun onOrder(liveOrder: LiveOrder?) {
                    liveOrder?.let { notice ->
                        liveCardData?.let {
                            // This reads liveCardData when the callback fires, not when the
                            // request was sent. If setData swapped the card in between, the event
                            // carries the new card's course_id.
                            RxBus.getInstance()
                                .post(HDLiveOrderSuccessEvent(it.course_id))
                        }
                        addCalendarEvent(notice.calendar_event)
                    }
                }

                override fun onError() {
                    DebugLog.logDebug("onOrderFail() called")
                }
            })
    }

    /**
     * Sets the stored card's reserve_status to 1 in place, then restyles only the button. Images
     * and texts are left as they are.
     */
    private fun refreshReserved() {
        liveCardData?.let {
            it.reserve_status = 1
            setOrderStateInfo(it)
        }
    }

    /**
     * Adds each optional field only when it is non-null. page_id is added only when the view's
     * context is itself an AbsBaseActivity. pid, view_tab and content_type are always set to fixed
     * values.
     */
    private fun trackOperateClick(elementName: String?, cardType: String?, module: String?, contentNumber: String?) {
        val properties = EventProperties()
        val activity = context as? AbsBaseActivity
        if (activity != null) {
            properties.put("page_id", activity.routerPath)
        }
        if (elementName != null) {
            properties.put("element_name", elementName)
        }
        if (cardType != null) {
            properties.put("card_type", cardType)
        }
        if (module != null) {
            properties.put("module", module)
        }
        if (contentNumber != null) {
            properties.put("content_no", contentNumber)
        }
        properties.put("pid","live_course_card")

        properties.put("view_tab","会员")
        properties.put("content_type","课程")
        EventTracker.track(properties)
    }

    /**
     * Status 1, 2 or 3, or a missing reserve_param, turns the button into a link that navigates
     * only when page_url is non-empty. Other statuses with a param reserve and track the click.
     * For example, status 0 with a param reserves, while status 3 with a param only navigates.
     */
    private fun onOperateClick(data: HDMemberLiveCardData, view: HDMemberLiveIconViewV2, v: View) {
        if(data.reserve_status == 1 || data.reserve_status == 3 || data.reserve_status == 2 || data.reserve_param == null){
            // 作为跳转作用
            if (data.page_url?.isNotEmpty() == true) {
                val uri = Uri.parse(data.page_url)
                Router.getInstance().build(uri).navigation(view.context)
            }
            return
        }

        if (data.reserve_param != null) {
            view.reserveCourse(data.reserve_param)
            // 加埋点
            val elementName = operateButton.getStateDesc()
            trackOperateClick(
                    elementName, liveCardData?.mCardDesc ?: "course_new_card", liveCardData?.card_id, liveCardData?.course_id
            )
        }
    }


    /**
     * A non-empty text_course_image replaces course_image and hides the title and teacher lines.
     * Otherwise course_image is loaded and the name and teacher lines are shown. Reservation text
     * and avatars are set in both cases.
     */
    private fun setLiveIconInfo(data: HDMemberLiveCardData) {
        if (!TextUtils.isEmpty(data.text_course_image)) {
            liveIconView.loadImageInto(data.text_course_image)
            liveTitleView.visibility = View.GONE
            teacherInfoView.visibility = View.GONE
        } else {
            liveIconView.loadImageInto(data.course_image)
            liveTitleView.visibility = View.VISIBLE
            teacherInfoView.visibility = View.VISIBLE
            liveTitleView.setText(data.course_name)

            // Null name or title parts become empty strings. With both missing, the line is a
            // single space.
            teacherInfoView.text = SpannableStringBuilder() . append ("${data.teacher_name ?: ""} ${data.teacher_title ?: ""}")
        }
        orderInfoView.text = data.reserve_text
        avatarListLayout.setAvatarListUrl(data.head_images)
    }

    /**
     * Maps reserve_status to a button state, style and fixed label: 1 upcoming-reserved, 2
     * playing, 3 ended. Any other value, including unknown ones, gets the upcoming reserve style.
     */
    private fun setOrderStateInfo(data: HDMemberLiveCardData) {
        when (data.reserve_status) {
            1    -> {
                operateButton.setStatusStyle(
                        R.drawable.shape_cr_f8f8f8_r16, R.drawable.shape_cr_f8f8f8_r16,
                        Color.parseColor("#f04343"), resources.getColor(R.color.HD_grey01)
                )

                operateButton.setStatus(ItemButtonStatusWidget.STATE_UPCOMING, "已预约")
            }
            2    -> {
                operateButton.setStatusStyle(
                        R.drawable.shape_cr_f8f8f8_r16, 0,
                        Color.parseColor("#f04343"), resources.getColor(R.color.HD_grey01)
                )
                operateButton.setStatus(ItemButtonStatusWidget.STATE_PLAYING, "直播中")
            }
            3    -> {
                operateButton.setStatusStyle(
                        R.drawable.shape_cr_fdcd00_r16, R.drawable.shape_cr_fdcd00_r16,
                        Color.parseColor("#f04343"), Color.parseColor("#333333")
                )
                operateButton.setStatus(ItemButtonStatusWidget.STATE_ENDED, "开始学习")
            }
            else -> {
                operateButton.setStatusStyle(
                        R.drawable.shape_cr_f8f8f8_r16, R.drawable.shape_cr_fdcd00_r16,
                        Color.parseColor("#f04343"), resources.getColor(R.color.grey01),
                )
                operateButton.setStatus(ItemButtonStatusWidget.STATE_UPCOMING, "预约")
            }
        }

        // Replaces the listener on each call and captures the passed data. refreshReserved passes
        // the same stored object, so later clicks see the updated status.
        operateButton.setOnClickListener {
            onOperateClick(data, this, it)
        }
    }

    /**
     * Wraps the notice, which may be null, in a Bundle under a fixed key, then posts the Intent
     * through RxBus instead of sending it with Context.sendBroadcast.
     */
    fun addCalendarEvent(notice: CoinGameNotice?) {
        val intent = Intent("RECEIVER_ACTION_ADD_CALENDAR")
        val bundle = Bundle()
        bundle.putSerializable("INTENT_EXTRA_KEY_CALENDAR", notice)
        intent.putExtras(bundle)
        RxBus.getInstance().post(intent)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (orderEventReceiverBound) return
        orderEventReceiverBound = true
        // Receives success events from every card, including the ones this view posts itself. The
        // course_id check below keeps only events for this card.
        RxBus.getInstance().observeEvents(HDLiveOrderSuccessEvent::class.java)
                .subscribe(object : EventReceiver<HDLiveOrderSuccessEvent>() {
                    override fun onReceive(event: HDLiveOrderSuccessEvent?) {
                        event?.let {
                            if (it.course_id.equals(liveCardData?.course_id)) {
                                refreshReserved()
                            }
                        }
                    }

                }.bindComponent(context))
    }

    /**
     * Stores the data first, because callbacks and the receiver read the field. The explore icon
     * is hidden when its URL is null or empty and shown otherwise.
     */
    fun setData(data: HDMemberLiveCardData) {
        this.liveCardData = data

        if (liveCardData?.explore_icon_url.isNullOrEmpty()) {
            exploreIconView.visibility = View.GONE
        } else {
            exploreIconView.visibility = View.VISIBLE
            exploreIconView.setImageUrl(liveCardData?.explore_icon_url)
        }
        setLiveIconInfo(data)
        setOrderStateInfo(data)
    }

}
