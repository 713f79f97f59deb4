/*
 * Renders one live-course card: cover, start time, a title optionally prefixed with an orange
 * rounded tag, a teacher line, and a status button whose text and style follow the live's state
 * and booking flag. setData stores the item and fills every part, and both the card click and the
 * status button route to the external LiveItemListener's onHandleJumpTo. For upcoming lives that
 * have booking data and aren't yet ordered, the status button instead reports a click track and
 * requests a booking through LiveOrderHelper. On success, that request marks the item booked and
 * adds a calendar event.
 */
package com.eltalix.yanxishe.modules.obvoTro.view

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.permission.ImageLoader2
import app.common.CollectionUtils
import app.spans.RoundedTagSpan
import com.google.gson.JsonObject
import com.eltalix.debug.klog.EltaLixLog
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.course.live.entity.net.LiveOrder
import com.eltalix.yanxishe.modules.discovery.entity.DiscoverySmallLive
import com.eltalix.yanxishe.modules.discovery.widget.ItemButtonStatusWidget
import com.eltalix.yanxishe.tools.LiveOrderHelper
import com.eltalix.yanxishe.tools.TextMixUtils
import com.eltalix.yanxishe.tools.entity.RichText
import com.makeramen.roundedimageview.RoundedImageView

class HDObvoTroLiveItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /**
     * The item last passed to setData; button clicks and booking results read it.
     */
    private var live: DiscoverySmallLive? = null
    private val coverImage: RoundedImageView
    private val titleView: TextView
    private val teacherView: TextView
    private val timeView: TextView
    private val statusButton: ItemButtonStatusWidget
    /**
     * A null or empty lttag returns the title unchanged; otherwise the tag becomes a filled span
     * with an orange background and 12 text size, placed before the title, and TextMixUtils merges
     * both pieces into one spannable.
     */
    private fun buildTitle(lttag: String?, title: String): CharSequence {
        if (TextUtils.isEmpty(lttag)) {
            return title
        }
        val spans: MutableList<RichText> = ArrayList()
        val tag = RichText()
        tag.str = lttag
        tag.frameSpan = RoundedTagSpan.Builder()
                .setUseFullMetrics(true)
                .setStrokeColor(Color.parseColor("#fff1e5"))
                .setLeftInset(4)
                .setVerticalPadding(2)
                .setPadding(4)
                .setBorderWidth(4)
                .setStyle(Paint.Style.FILL)
                .setBackgroundColor(Color.parseColor("#ff7801"))
                .setTextSize(12f)
                .build()
        spans.add(tag)
        val titleSpan = RichText()
        titleSpan.str = title
        spans.add(titleSpan)
        return TextMixUtils.buildSpannable(spans, context)
    }

    private fun jumpTo(live: DiscoverySmallLive?) {
        live?.let {
            listener?.onHandleJumpTo(live)
        }
    }

    /**
     * Nothing is requested when bespeak_obj is null; the source string passed here matches the
     * page string used for click tracking in init.
     */
    private fun placeOrder(bespeak_obj: JsonObject?) {
        bespeak_obj?.let {
            val target = live
            LiveOrderHelper.requestOrder(it, "ai_yxs_home_course_live", object : LiveOrderHelper.OrderCallback {
                override fun onOrder(order: LiveOrder) {
                    // target pins the item that was bound when the request started: if setData has
                    // since bound another item, only that earlier item's is_bespeak is set, so
                    // this card's button isn't redrawn for the wrong item.
                    if (live === target) markBespeaked() else target?.is_bespeak = 1
                    LiveOrderHelper.addCalendarEvent(order.calendar_event)
                }

                override fun onError() {
                    EltaLixLog.logDebug("onOrderFail() called")
                }
            })
        }
    }

    /**
     * Sets the booking flag on the current item and redraws the button; for an upcoming live this
     * switches it to the booked style.
     */
    protected fun markBespeaked() {
        val info: DiscoverySmallLive = live ?: return
        info.is_bespeak = 1
        setButtonStatusInfo(live)
    }

    private fun setButtonStatusInfo(live: DiscoverySmallLive?) {
        if (live == null) {
            return
        }
        // Three branches by state_style: STATE_PLAYING, STATE_UPCOMING split by is_bespeak == 1,
        // and any other value treated as a replay; each picks the label, button drawables and
        // colors before setStatus applies the state and label.
        var status: String
        if (live.state_style == ItemButtonStatusWidget.STATE_PLAYING) {
            status = "直播中"
            statusButton.setStatusStyle(R.drawable.shape_cr_f8f8f8_r12, 0,
                    Color.parseColor("#f04343"),
                    Color.parseColor("#333333")
            )
        } else if (live.state_style == ItemButtonStatusWidget.STATE_UPCOMING) {
            if (live.is_bespeak == 1) {
                status = "已预约"
                statusButton.setStatusStyle(R.drawable.shape_cr_f8f8f8_r15,
                        R.drawable.shape_cr_f8f8f8_r15,
                        Color.parseColor("#f04343"),
                        Color.parseColor("#333333")
                )
            } else {
                status = "预约"
                statusButton.setStatusStyle(R.drawable.shape_cr_f8f8f8_r15,
                        R.drawable.shape_cr_fdcd00_r15,
                        Color.parseColor("#f04343"),
                        Color.parseColor("#333333")
                )
            }
        } else {
            status = "回放"
            statusButton.setStatusStyle(
                    R.drawable.shape_cr_f8f8f8_r15, R.drawable.shape_cr_fdcd00_r15,
                    Color.parseColor("#f04343"),
                    Color.parseColor("#333333")
            )
        }
        statusButton.setStatus(live.state_style, status)
    }

    private fun setTeacherInfo(live: DiscoverySmallLive?) {
        if (live == null) {
            return
        }
        // Hidden first so a reused card doesn't keep the previous item's text; it is shown again
        // only when lbwords is non-empty.
        teacherView.visibility = View.GONE
        val info = live.lbwords
        if (!TextUtils.isEmpty(info)) {
            teacherView.visibility = View.VISIBLE
            teacherView.text = info
        }
    }

    private fun setTitleInfo(live: DiscoverySmallLive?) {
        if (live == null) {
            return
        }

        // Only the first entry of multi_titles is used; a null or empty list clears the title text.
        titleView.text = ""
        live.multi_titles?.takeIf { CollectionUtils.isEmpty(it).not() }?.let {
            val lttag: String? = live.lttag
            titleView.text = buildTitle(lttag, it[0])
        }
    }

    /**
     * Returns the host AbsBaseActivity's routerPath, or an empty string when the context is any
     * other type.
     */
    fun getRouterPath(): String? {
        (context as? AbsBaseActivity)?.let {
            return it.routerPath
        }
        return ""
    }

    private var listener: LiveItemListener? = null

    fun setSmallLiveClickListener(listener: LiveItemListener?) {
        this.listener = listener
    }

    fun setData(live: DiscoverySmallLive) {
        this.live = live
        ImageLoader2.displayImagePlaceholder(context, live.cover_img, coverImage, R.mipmap.ic_course_main_default_121)
        timeView.text = live.start_time
        setTitleInfo(live)
        setTeacherInfo(live)
        setButtonStatusInfo(live)
        // The click listener is replaced on each setData and captures this item.
        setOnClickListener { jumpTo(live) }
    }

    interface LiveItemListener {
        fun onHandleJumpTo(live: DiscoverySmallLive?): Boolean
        fun clickTrack(action: String?, entity_id: String?, page: String?)
    }

    init {
        inflate(context, R.layout.ai_school_live_item_view, this)
        coverImage = findViewById(R.id.iv_cover_img)
        titleView = findViewById(R.id.tv_title)
        teacherView = findViewById(R.id.tv_teacher_info)
        timeView = findViewById(R.id.tv_time)
        statusButton = findViewById(R.id.btn_status)
        // Status button click order: jump when there is no booking data or the live is on air;
        // jump when the state is ended or cancelled; jump when already ordered; only otherwise
        // track the click and request a booking.
        statusButton.setButtonSize(30f, 76f)
        statusButton.setOnClickListener {
            live?.let {
                if (it.bespeak_obj == null || it.isLiving) {
                    jumpTo(live)
                } else {
                    if ((it.state_style == ItemButtonStatusWidget.STATE_ENDED)
                            || (it.state_style == ItemButtonStatusWidget.STATE_CANCELLED)
                    ) {
                        jumpTo(live)
                    } else {
                        if (it?.isOrdered == true) {
                            jumpTo(live)
                        } else {
                            listener?.clickTrack("预约",
                                    live!!.course_id,
                                    "ai_yxs_home_course_live")
                            placeOrder(live!!.bespeak_obj)
                        }
                    }
                }
            }
        }
    }
}
