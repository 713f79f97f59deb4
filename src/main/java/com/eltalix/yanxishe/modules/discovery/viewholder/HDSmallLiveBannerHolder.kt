/*
 * Binds one discovery-feed row for a small live course: the cover, a tagged title with an optional
 * subtitle, a teacher line, a status button and an optional footer. The footer shows either a
 * preparation hint or a recommendation. bind stores the bean in currentBean and sets click
 * handlers that report an analytics event through reportEvent and navigate through the router.
 * Tapping the status button on an unbooked row calls bespeakLive. When that request succeeds, it
 * marks the live as booked and restyles the button through orderSuccess and bindButtonState, but
 * only if the holder still shows that same live.
 */
package com.eltalix.yanxishe.modules.discovery.viewholder

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import app.common.CollectionUtils
import app.permission.ImageLoader2
import app.spans.RoundedTagSpan
import analytics.HomeTrack
import com.google.gson.JsonObject
import com.eltalix.analytics.model.EventProperties
import com.eltalix.bugatti.webimg.WebImageView
import com.eltalix.debug.klog.DebugLog
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.course.live.entity.net.LiveOrder
import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryScrollableSmallLiveBean
import com.eltalix.yanxishe.modules.discovery.entity.DiscoverySmallLive
import com.eltalix.yanxishe.modules.discovery.widget.ItemButtonStatusWidget
import com.eltalix.yanxishe.tools.LiveOrderHelper
import com.eltalix.yanxishe.tools.TextMixUtils
import com.eltalix.yanxishe.tools.entity.RichText
import com.makeramen.roundedimageview.RoundedImageView
import router.Router

class HDSmallLiveBannerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val rootView: View = itemView
    private val context = itemView.context
    private val coverImage: RoundedImageView = itemView.findViewById(R.id.iv_cover_img)
    private val titleView: TextView = itemView.findViewById(R.id.tv_title)
    private val subTitleView: TextView = itemView.findViewById(R.id.tv_sub_title)
    private val teacherInfoView: TextView = itemView.findViewById(R.id.tv_teacher_info)
    private val liveOrderCountView: TextView = itemView.findViewById(R.id.tv_live_order_count)
    private val statusButton: ItemButtonStatusWidget = itemView.findViewById(R.id.btn_status)
    private val extraInfoGroup: Group = itemView.findViewById(R.id.gp_extra_info)
    private val extraInfoView: TextView = itemView.findViewById(R.id.tv_extra_info)
    private val iconImage: WebImageView = itemView.findViewById(R.id.iv_icon)
    private val extraContentView: View = itemView.findViewById(R.id.v_extra_content)
    private val detailIcon: ImageView = itemView.findViewById(R.id.iv_detail)
    /**
     * The bean from the latest bind call, null included. The booking callback compares against it
     * to tell whether the holder has since been rebound to another row.
     */
    private var currentBean: DiscoveryScrollableSmallLiveBean? = null

    /**
     * 添加服务端返回的事件参数
     */
    private fun addServiceProperties(response: EventProperties?, extraParams: JsonObject?) {
        // Copies each non-null, non-JSON-null entry of the server parameters into the event as a
        // string. If an element cannot be read as a string, asString throws and the catch only
        // logs it. Entries copied before that point stay, and later ones are dropped.
        try {
            if (response == null) {
                return
            }
            if (extraParams != null && extraParams.isJsonObject) {
                for ((key, value1) in extraParams.entrySet()) {
                    if (value1 != null && !value1.isJsonNull) {
                        response.put(key, value1.asString)
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Returns the title unchanged when the tag is null or empty. Otherwise it builds two rich-text
     * pieces, the tag drawn inside a filled rounded frame followed by the title, and joins them
     * into one spannable.
     */
    private fun buildTitleSpan(tag: String?, title: String): CharSequence? {
        if (TextUtils.isEmpty(tag)) {
            return title
        }
        val richs: MutableList<RichText> = ArrayList()
        val richText = RichText()
        richText.str = tag
        richText.frameSpan = RoundedTagSpan.Builder()
                .setUseFullMetrics(true)
                .setStrokeColor(Color.parseColor("#fdcd00"))
                .setLeftInset(4)
                .setVerticalPadding(1)
                .setPadding(4)
                .setBorderWidth(2)
                .setStyle(Paint.Style.FILL)
                .setBackgroundColor(Color.parseColor("#333333"))
                .setTextSize(11f)
                .build()
        richs.add(richText)

        val secondText = RichText()
        secondText.str = title
        richs.add(secondText)

        return TextMixUtils.buildSpannableWithoutContext(richs)
    }

    /**
     * Builds and sends a home element click event. page_id is set first, the server-supplied
     * parameters come next, and element_name, card_name, content_type and content_no are put last.
     * Each nullable argument is left out entirely when it is null.
     */
    private fun reportEvent(cardName: String, extraParams: JsonObject?, elementName: String? = null, contentType: String? = null, contentNo: String? = null) {
        val response = EventProperties()

        // Falls back to an empty page id when the view's context is not an AbsBaseActivity.
        val pageId = (context as? AbsBaseActivity)?.routerPath ?: ""

        response.put("page_id", pageId)
        // 添加服务端返回的参数
        addServiceProperties(response, extraParams)

        if (elementName != null) {
            response.put("element_name", elementName)
        }
        response.put("card_name", cardName)
        if (contentType != null) {
            response.put("content_type", contentType)
        }
        if (contentNo != null) {
            response.put("content_no", contentNo)
        }
        HomeTrack.trackHomeElementClick(response)
    }

    private fun jumpPageUrl(live: DiscoverySmallLive) {
        // Every navigation from this row passes the same page_from value.
        skipByUri(context, live.page_url, "/home/home")
    }

    /**
     * Applies the same state_style and is_bespeak styling rules used in bind, so a booking result
     * can refresh just the button without rebinding the row. A null live leaves the button
     * untouched.
     */
    private fun bindButtonState(live: DiscoverySmallLive?) {
        if (live == null) {
            return
        }
        // 根据 `state_style` 和 `is_bespeak` 显示样式
        val string: String
        // The playing state hides the order count and ignores is_bespeak. Any other state shows
        // state_desc and picks the booked or the bookable style depending on whether is_bespeak ==
        // 1.
        if (live.state_style == ItemButtonStatusWidget.STATE_PLAYING) {
            // 直播中
            statusButton.setStatusStyle(R.drawable.shape_cr_f8f8f8_r12, Color.TRANSPARENT, Color.parseColor("#f04343"), Color.parseColor("#333333"))
            liveOrderCountView.visibility = View.GONE
            string = "直播中"
        } else {
            // 预约状态
            liveOrderCountView.visibility = View.VISIBLE
            liveOrderCountView.text = live.state_desc
            if (live.is_bespeak == 1) {
                // 已预约
                statusButton.setStatusStyle(R.drawable.shape_cr_f8f8f8_r12, R.drawable.shape_cr_f8f8f8_r12, Color.parseColor("#f04343"), Color.parseColor("#888d98"))
                string = "已预约"
            } else {
                // 预约样式
                statusButton.setStatusStyle(R.drawable.shape_cr_f8f8f8_r12, R.drawable.shape_cr_fdcd00_r12, Color.parseColor("#f04343"), Color.parseColor("#333333"))
                string = "预约"
            }
        }
        statusButton.setStatus(live.state_style, string)
    }

    /**
     * Sends a booking request with the server-provided booking object. A null object sends
     * nothing.
     */
    fun bespeakLive(params: JsonObject?) {
        if (params == null) {
            return
        }

        // Captured before the request so the result is applied to the live that was tapped, even
        // if the holder is recycled in the meantime.
        val live = currentBean?.small_live
        LiveOrderHelper.requestOrder(params, null, object : LiveOrderHelper.OrderCallback {
            override fun onOrder(order: LiveOrder) {
                live?.is_bespeak = 1
                // Identity check: the button is restyled only while the holder still shows the
                // same live object. The calendar event below is added either way.
                if (currentBean?.small_live === live) {
                    orderSuccess()
                }
                LiveOrderHelper.addCalendarEvent(order.calendar_event)
            }

            // A failed booking is only logged, so is_bespeak and the button keep their previous
            // state.
            override fun onError() {
                DebugLog.logDebug("onOrderFail() called")
            }
        })
    }

    /**
     * Rebinds every part of the row, so state left on this recycled view by a previous bean is
     * overwritten. A null bean, or a bean without small_live, returns early after updating
     * currentBean and leaves the existing views as they were.
     */
    fun bind(bean: DiscoveryScrollableSmallLiveBean?, showExtraInfo: Boolean, extraParams: JsonObject?) {
        currentBean = bean
        if (bean == null) {
            return
        }
        val smallLive = bean.small_live ?: return

        ImageLoader2.displayImagePlaceholder(context, smallLive.cover_img, coverImage, R.mipmap.ic_course_main_default_121)

        // The title and subtitle are filled only when multi_titles has entries; otherwise both are
        // cleared. Index 0 is the title and index 1 is the subtitle.
        if (!CollectionUtils.isEmpty(smallLive.multi_titles)) {
            val multiTitles = smallLive.multi_titles
            // 处理title和sub_title

            val lttag = smallLive.lttag

            // Only index 0 and index 1 of multi_titles are shown; any further entries are ignored.
            val sequence = buildTitleSpan(lttag, multiTitles[0])

            titleView.text = sequence

            // With a subtitle the title is kept to one line; without one it may use two. For
            // example, ["Intro", "Week 1"] gives a one-line title and a visible subtitle, while
            // ["Intro"] gives a two-line title.
            if (multiTitles.size > 1) {
                titleView.maxLines = 1
                subTitleView.visibility = View.VISIBLE
                subTitleView.text = multiTitles[1]
            } else {
                subTitleView.visibility = View.GONE
                titleView.maxLines = 2
            }
        } else {
            titleView.text = ""
            subTitleView.visibility = View.GONE
        }

        // 老师信息
        teacherInfoView.visibility = View.GONE
        // Joins head and words with two spaces, and trimming drops the padding when one side is
        // missing. For example, lbhead "Li" with lbwords null gives "Li  ", which trims to "Li".
        // Both null give "  ", which trims to empty, so the view stays gone.
        val teacherInfo = String.format("%s  %s", smallLive.lbhead ?: "", smallLive.lbwords ?: "")
        if (!TextUtils.isEmpty(teacherInfo.trim())) {
            teacherInfoView.visibility = View.VISIBLE
            teacherInfoView.text = teacherInfo.trim()
        }

        // 预约相关信息
        // 根据 `state_style` 和 `is_bespeak` 显示样式
        val string: String
        if (smallLive.state_style == ItemButtonStatusWidget.STATE_PLAYING) {
            // 直播中
            statusButton.setStatusStyle(R.drawable.shape_cr_f8f8f8_r12, Color.TRANSPARENT, Color.parseColor("#f04343"), Color.parseColor("#333333"))
            liveOrderCountView.visibility = View.GONE
            string = "直播中"
        } else {
            // 预约状态
            liveOrderCountView.visibility = View.VISIBLE
            liveOrderCountView.text = smallLive.state_desc
            if (smallLive.is_bespeak == 1) {
                // 已预约
                statusButton.setStatusStyle(R.drawable.shape_cr_f8f8f8_r12, R.drawable.shape_cr_f8f8f8_r12, Color.parseColor("#f04343"), Color.parseColor("#888d98"))
                string = "已预约"
            } else {
                // 预约样式
                statusButton.setStatusStyle(R.drawable.shape_cr_f8f8f8_r12, R.drawable.shape_cr_fdcd00_r12, Color.parseColor("#f04343"), Color.parseColor("#333333"))
                string = "预约"
            }
        }
        statusButton.setStatus(smallLive.state_style, string)
        // The listener reads is_bespeak at tap time. After a successful booking sets it to 1, the
        // next tap opens the live page instead of booking again.
        statusButton.setOnClickListener {
            val title = smallLive.title
            // Booking applies only when a booking object exists and the live is not in progress.
            // In every other case the tap navigates first and then reports.
            if (smallLive.bespeak_obj != null && !smallLive.isLiving) {
                if (smallLive.is_bespeak == 1) {
                    // 前往直播间
                    reportEvent(title, extraParams, contentType = "课程", contentNo = smallLive.course_id)
                    jumpPageUrl(smallLive)
                } else {
                    reportEvent(title, extraParams, elementName = "立即预约", contentType = "课程", contentNo = smallLive.course_id)
                    // 预约
                    bespeakLive(smallLive.bespeak_obj)
                }
            } else {
                jumpPageUrl(smallLive)
                reportEvent(title, extraParams, contentType = "课程", contentNo = smallLive.course_id)
            }
        }

        // Tapping anywhere else on the row only navigates and sends no analytics event.
        rootView.setOnClickListener {
            jumpPageUrl(smallLive)
        }
        // prepare takes precedence over recommend. With neither, the footer becomes INVISIBLE and
        // keeps its space. With showExtraInfo false, it becomes GONE and collapses.
        if (showExtraInfo) {
            // 底部额外显示信息
            when {
                bean.prepare != null -> {
                    extraInfoGroup.visibility = View.VISIBLE
                    iconImage.visibility = View.VISIBLE
                    detailIcon.visibility = View.VISIBLE
                    // 底部提示引导信息
                    iconImage.setImageUrl(bean.prepare.icon)
                    extraInfoView.text = bean.prepare.title
                    extraContentView.setOnClickListener {
                        val title = smallLive.title
                        reportEvent(title, extraParams, elementName = bean.prepare.title)
                        Router.getInstance().build(Uri.parse(bean.prepare.page_url)).navigation(rootView.context)
                    }
                }
                bean.recommend != null -> {
                    extraInfoGroup.visibility = View.VISIBLE
                    iconImage.visibility = View.GONE
                    detailIcon.visibility = View.GONE
                    // 底部补充推荐信息：加粗、着色的标题后接描述
                    val stringBuilder = SpannableStringBuilder()
                    val textStyle = StyleSpan(Typeface.BOLD)
                    val spanPos = stringBuilder.length
                    val colorSpan = ForegroundColorSpan(Color.parseColor("#333333"))
                    val colorPos = stringBuilder.length
                    stringBuilder.append(bean.recommend.title)
                    stringBuilder.setSpan(colorSpan, colorPos, stringBuilder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    stringBuilder.setSpan(textStyle, spanPos, stringBuilder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

                    extraInfoView.text = stringBuilder.append(bean.recommend.desc)
                    extraContentView.setOnClickListener {
                        val title = smallLive.title
                        reportEvent(title, extraParams, elementName = bean.recommend.desc)

                        Router.getInstance().build(Uri.parse(bean.recommend.page_url)).navigation(rootView.context)
                    }
                }
                else -> {
                    extraInfoGroup.visibility = View.INVISIBLE
                    iconImage.visibility = View.INVISIBLE
                    detailIcon.visibility = View.INVISIBLE
                }
            }
        } else {
            extraInfoGroup.visibility = View.GONE
            iconImage.visibility = View.GONE
            detailIcon.visibility = View.GONE
        }

    }

    /**
     * Marks the bound live as booked and restyles the button. Does nothing when no live is bound.
     */
    fun orderSuccess() {
        currentBean?.small_live?.is_bespeak = 1
        bindButtonState(currentBean?.small_live)
    }

    /**
     * Navigates only when url is non-empty. page_from goes into the bundle only when pageFrom is
     * non-empty; otherwise an empty bundle is attached.
     */
    protected fun skipByUri(context: Context?, url: String?, pageFrom: String?) {
        val bundle = Bundle()

        if (!TextUtils.isEmpty(url)) {
            val uri = Uri.parse(url)
            val postcard = Router.getInstance().build(uri)
            if (!TextUtils.isEmpty(pageFrom)) {
                bundle.putString("page_from", pageFrom)
            }
            postcard.with(bundle)
            postcard.navigation(context)
        }
    }
}
