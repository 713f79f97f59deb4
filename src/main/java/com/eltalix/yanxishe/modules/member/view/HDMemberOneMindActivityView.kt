/*
 * Binds an `HDMemberOneMindActivityBean` into a card that shows a title, subtitle, description,
 * icon and button text. A click anywhere on the card first records an analytics event and then
 * routes to the bean's `page_url`. A null bean leaves the previous content and click listener in
 * place.
 */
package com.eltalix.yanxishe.modules.member.view

import analytics.ElementTrack
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.eltalix.analytics.model.EventProperties
import com.eltalix.bugatti.webimg.RoundWebImageView
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.member.bean.HDMemberOneMindActivityBean
import router.Router

/**
 * 会员中心 一心活动组件
 */
class HDMemberOneMindActivityView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val titleView: TextView
    private val subTitleView: TextView
    private val descView: TextView
    private val iconView: RoundWebImageView
    private val submitView: TextView

    init {
        // The layout is inflated into this view before the child lookups below.
        inflate(context, R.layout.view_member_one_mind_subject, this)
        titleView = findViewById(R.id.tv_title)
        subTitleView = findViewById(R.id.tv_sub_title)
        descView = findViewById(R.id.tv_subject_desc)
        iconView = findViewById(R.id.iv_subject_icon)
        submitView = findViewById(R.id.tv_submit)
    }

    fun setData(bean: HDMemberOneMindActivityBean?) {
        // A null bean returns before anything is cleared, so the views keep whatever was bound
        // earlier.
        bean ?: return
        titleView.text = bean.title
        subTitleView.text = bean.sub_title
        descView.text = bean.desc
        // A missing `img` passes a null URL to the image view.
        iconView.setImageUrl(bean.img?.img_url)
        submitView.text = bean.button_text

        // The listener sits on the whole card rather than on `submitView`, and each call replaces
        // the previous one.
        setOnClickListener {
            // `card_id` goes into the `cardType` parameter, which `trackClick` writes under
            // "module"; the null `contentNo` leaves out `content_no`.
            trackClick(bean.button_text, bean.card_id, null)
            Router.getInstance().build(Uri.parse(bean.page_url)).navigation(context)
        }
    }

    /**
     * The only call here never passes `isCourseClick`, so `content_type` is not added from this
     * file.
     */
    private fun trackClick(elementName: String?, cardType: String?, contentNo: String?, isCourseClick: Boolean = false) {
        val eventProperties = EventProperties().apply {
            if (context is AbsBaseActivity) {
                val path = (context as AbsBaseActivity).routerPath
                put("page_id", path)
            }
            elementName?.let { put("element_name", it) }
            // 卡位类型固定为 one_mind_member_card，卡片 id 作为 module 回传
            put("card_type", "one_mind_member_card")
            // This `put` runs even when the card id is null, unlike the guarded `put` calls.
            put("module", cardType)
            contentNo?.let { put("content_no", it) }
            if (isCourseClick) {
                put("content_type", "课程")
            }
            put("view_tab", "会员")
        }
        ElementTrack.trackElementClick(eventProperties)
    }
}
