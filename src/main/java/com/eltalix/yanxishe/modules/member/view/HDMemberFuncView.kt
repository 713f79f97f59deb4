/*
 * Shows one StudyEntry as a clickable card with a title, a description and a cover image, and
 * hides the whole view when the entry is null. The child views are inflated and looked up once in
 * init, so bindEntry can be called again to rebind the same instance. A click logs an
 * element-click analytics event and then routes to the entry's page_url through Router.
 */
package com.eltalix.yanxishe.modules.member.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import analytics.ElementTrack
import com.eltalix.analytics.model.EventProperties
import com.eltalix.bugatti.webimg.RoundWebImageView
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.member.bean.StudyEntry
import router.Router

class HDMemberFuncView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val titleView: TextView
    private val subtitleView: TextView
    private val coverView: RoundWebImageView

    init {
        inflate(context, R.layout.view_member_func, this)

        titleView = findViewById(R.id.tv_title)
        subtitleView = findViewById(R.id.tv_subtitle_title)
        coverView = findViewById(R.id.riv_cover)
    }

    /**
     * page_id is added only when the hosting context is an AbsBaseActivity. A null title, cardType
     * or contentNo is skipped, but module is put even when it is null.
     */
    private fun reportEvent(title: String?, module: String?, cardType: String?, contentNo: String?) {
        val properties = EventProperties().apply {
            (context as? AbsBaseActivity)?.let { put("page_id", it.routerPath) }
            title?.let { put("element_name", it) }
            cardType?.let { put("card_type", it) }
            contentNo?.let { put("content_no", it) }
            put("module", module)
            put("view_tab", "会员")
        }
        ElementTrack.trackElementClick(properties)
    }

    fun bindEntry(entry: StudyEntry?, module: String?) {
        entry?.let {
            isVisible = true
            titleView.text = it.title
            subtitleView.text = it.desc
            coverView.setImageUrl(it.background_img?.img_url)
            // Each bind replaces the previous listener, which holds this entry. If page_url is
            // null the click does nothing: no event is reported and no navigation happens.
            setOnClickListener { _ ->
                val url = it.page_url ?: return@setOnClickListener
                reportEvent(it.title, module, "member_info_card", null)
                Router.getInstance().build(Uri.parse(url)).navigation(context)
            }
        } ?: let {
            // Hiding on a null entry keeps text and images from an earlier bind out of sight.
            isGone = true
        }
    }
}
