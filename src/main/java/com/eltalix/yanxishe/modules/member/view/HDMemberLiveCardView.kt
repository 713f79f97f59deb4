/*
 * Renders a course card from HDMemberLiveCardData: a title with an optional "see all" link, a live
 * icon, a recommendation line with a styled prefix, a divider and a list of entrances. setData
 * stores the data in cardData, and the see-all and entrance listeners read that field when clicked
 * to build their analytics events. The whole card, the see-all hot area and each entrance report
 * an element-click event through reportEvent. The card and the hot area also navigate with Router.
 * mViewTab is read at click time, so it can be set before or after setData.
 */
package com.eltalix.yanxishe.modules.member.view

import android.content.Context
import android.graphics.Typeface
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_INCLUSIVE_EXCLUSIVE
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import analytics.ElementTrack
import com.eltalix.analytics.model.EventProperties
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.discovery.v2.entity.EntranceObj
import com.eltalix.yanxishe.modules.discovery.v2.entity.HDMemberLiveCardData
import com.eltalix.yanxishe.modules.discovery.v2.widget.EntranceListView
import com.eltalix.yanxishe.modules.member.bean.FullTextBean
import router.Router

class HDMemberLiveCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val liveInfoView: TextView
    private val recommendView: TextView
    private val dividerView: View
    private val entranceList: EntranceListView
    private val seeAllView: TextView
    private val liveIconView: HDMemberLiveIconView
    private val hotSpaceView: View

    /**
     * This is the last value passed to setData. Its id fields are read lazily by the listeners,
     * with card_id falling back to mCardId and mCardDesc falling back to a fixed card type.
     */
    private var cardData: HDMemberLiveCardData? = null

    /**
     * view_tab is added to events only while this is non-null.
     */
    var mViewTab: String? = null

    init {
        inflate(context, R.layout.view_member_live_card, this)

        liveInfoView = findViewById(R.id.tv_live_info)
        recommendView = findViewById(R.id.tv_recommend_info)
        dividerView = findViewById(R.id.v_divider)
        entranceList = findViewById(R.id.entranceListView)
        seeAllView = findViewById(R.id.tv_see_all)
        liveIconView = findViewById(R.id.cv_live_icon)
        hotSpaceView = findViewById(R.id.v_hot_space)
    }

    /**
     * When module is null, a fixed default label is sent. content_type is always the same fixed
     * value.
     */
    private fun reportEvent(title: String?, module: String?, contentNo: String?, contentType: String?) {
        val properties = EventProperties().apply {
            (context as? AbsBaseActivity)?.let { put("page_id", it.routerPath) }
            title?.let { put("element_name", it) }
            contentType?.let { put("card_type", it) }
            put("module", module ?: "课程上新")
            contentNo?.let { put("content_no", it) }
            mViewTab?.also { put("view_tab", it) }
            put("content_type", "课程")
        }
        ElementTrack.trackElementClick(properties)
    }

    private fun bindFullText(liveInfo: String?, bean: FullTextBean?) {
        liveInfoView.setText(liveInfo)

        // The link and its hot area appear only when bean has non-blank text. For example, a text
        // of "  " hides both.
        if (bean == null || bean.text.isNullOrBlank()) {
            seeAllView.isGone = true
            hotSpaceView.isGone = true
        } else {
            seeAllView.isVisible = true
            seeAllView.text = bean.text
            hotSpaceView.isVisible = true
            // The tap target is the hot area, not the link text. Here the event is reported before
            // navigation.
            hotSpaceView.setOnClickListener {
                reportEvent(
                    bean.text,
                    cardData?.card_id ?: cardData?.mCardId,
                    cardData?.course_id,
                    cardData?.mCardDesc ?: "course_new_card"
                )
                Router.getInstance().build(Uri.parse(bean.page_url)).navigation(context)
            }
        }
    }

    private fun setLearnDataInfo(list: List<EntranceObj>?) {
        // A null or empty list hides the entrance view. Clicking an entrance only reports the
        // string EntranceListView passes back as the element name; this view does not navigate.
        list?.takeIf { it.isNotEmpty() }?.also {
            entranceList.isVisible = true
            entranceList.setEntrances(list) {
                reportEvent(it, cardData?.card_id ?: cardData?.mCardId, cardData?.course_id, cardData?.mCardDesc ?: "course_new_card")
            }
        } ?: let {
            entranceList.isGone = true
        }
    }

    private fun setRecommendInfo(recommendText: String?) {
        if (recommendText.isNullOrEmpty()) {
            recommendView.isGone = true
        } else {
            recommendView.isVisible = true
            val spannableStringBuilder = SpannableStringBuilder()
            val boldSpan = StyleSpan(Typeface.BOLD)
            val colorSpan = ForegroundColorSpan(resources.getColor(R.color.HD_grey01))
            // The builder is new, so start is 0. Both spans cover only the prefix, for example
            // 0..4 for a four-character prefix. Because the span end is exclusive, recommendText
            // appended afterwards stays unstyled.
            val start = spannableStringBuilder.length
            spannableStringBuilder.append("推荐语：")
            spannableStringBuilder.setSpan(colorSpan, start, spannableStringBuilder.length, SPAN_INCLUSIVE_EXCLUSIVE)
            spannableStringBuilder.setSpan(boldSpan, start, spannableStringBuilder.length, SPAN_INCLUSIVE_EXCLUSIVE)
            spannableStringBuilder.append(recommendText)
            recommendView.setText(spannableStringBuilder)
        }
    }

    fun setData(data: HDMemberLiveCardData) {
        cardData = data

        bindFullText(data.title, data.full_list)

        liveIconView.setData(data)

        // 课程推荐语
        setRecommendInfo(data.recommend_text)

        // 分割条
        dividerView.isVisible = !data.recommend_text.isNullOrEmpty() && !data.entrance_list.isNullOrEmpty()

        // 册册信息&练习入口等
        setLearnDataInfo(data.entrance_list)

        // The listener is replaced on every setData call and holds this data. Unlike the see-all
        // click, it navigates first and reports the event afterwards.
        setOnClickListener {
            Router.getInstance().build(Uri.parse(data.page_url)).navigation(context)
            reportEvent(data.course_name, data.card_id ?: data.mCardId, data.course_id, data.mCardDesc ?: "course_new_card")
        }
    }
}
