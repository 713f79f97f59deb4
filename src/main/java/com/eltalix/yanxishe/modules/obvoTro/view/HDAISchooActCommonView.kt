/*
 * Vertical card that shows one comment entry: a header, the comment text, a status block and an
 * optional summary line. Construction runs through ComponentLayout callbacks started by
 * setupChildren in init, and bindContext must run before setData because setData uses the view
 * binding. setData stores the entry and fills the child views. The two click handlers later read
 * that stored entry and the properties given to setEventProperties, open the entry's page through
 * Router when a URL is present, and report a click event.
 */
package com.eltalix.yanxishe.modules.obvoTro.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import analytics.ElementTrack
import com.eltalix.analytics.model.EventProperties
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.course.databinding.ObvoTroDynamicCommonViewBinding
import com.eltalix.yanxishe.modules.obvoTro.bean.HDAISchoolDynamicCommentInfo
import com.eltalix.yanxishe.modules.course.audio.widget.ComponentLayout
import com.eltalix.yanxishe.modules.course.audio.widget.ViewHelper
import router.Router

class HDAISchooActCommonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0

    ) : LinearLayout(
    context,
    attrs,
    defStyleAttr
), ComponentLayout {

    /**
     * Kept so the click handlers, which run later, read the latest entry passed to setData.
     */
    private var commentInfo: HDAISchoolDynamicCommentInfo? = null

    /**
     * The click handlers add element_name to this same object in place, so the key stays on it
     * after each click.
     */
    private var eventProperties: EventProperties? = null

    /**
     * Assigned in bindContext; using it in setData before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mViewBinding: ObvoTroDynamicCommonViewBinding

    init {
        setupChildren(context, this)
    }

    override fun getLayoutResId(): Int {
        return R.layout.ai_school_dynamic_common_view
    }

    override fun setupViews() {
    }

    override fun setupListeners() {
    }

    override fun readAttributes(context: Context?, attrs: AttributeSet?) {
        ViewHelper.ignoreAttributes(this, context, attrs)
    }

    override fun bindContext(context: Context?) {
        // bind(this) looks up child views already inside this layout, so the layout must be
        // inflated before this runs.
        mViewBinding = ObvoTroDynamicCommonViewBinding.bind(this)
        orientation = VERTICAL
    }

    override fun inflateLayout(context: Context?, parent: ViewGroup?) {
        ViewHelper.inflateLayout(this, context, parent)
    }

    fun setupChildren(context: Context, parent: ViewGroup) {
        ViewHelper.attachView(this, context, parent)
    }

    override fun initWithAttributes(context: Context?, attrs: AttributeSet?, parent: ViewGroup) {
        ViewHelper.initView(this, context, attrs, parent)
    }

    fun setEventProperties(eventProperties: EventProperties?) {
        this.eventProperties = eventProperties
    }

    fun setData(commentInfo: HDAISchoolDynamicCommentInfo?) {
        this.commentInfo = commentInfo
        mViewBinding.run {
            postHeader.setData(this@HDAISchooActCommonView.commentInfo?.base)
            comment.text = this@HDAISchooActCommonView.commentInfo?.content
            // Set on every setData call, replacing the earlier listener.
            comment.setOnClickListener {
                onHeadClick(it)
            }
            // The properties are handed over at this moment, so setEventProperties must be called
            // before setData for the status block to get them.
            statusInfo.setEventProperties(eventProperties)
            statusInfo.setCommentData(this@HDAISchooActCommonView.commentInfo)
            val showContent = this@HDAISchooActCommonView.commentInfo?.all_info?.text
            // Null or whitespace-only text, such as "  ", hides the summary line.
            if (showContent.isNullOrBlank()) {
                allInfo.visibility = View.GONE
            } else {
                allInfo.text = showContent
                allInfo.visibility = View.VISIBLE
                // The listener is attached only while the line is visible; a hidden line keeps any
                // earlier listener but cannot be tapped.
                allInfo.setOnClickListener {
                    onContentClick(it)
                }
            }
        }
    }

    private fun onHeadClick(view: View) {
        val pageUrl = commentInfo?.page_url
        // Navigation happens only for a non-blank URL; the click is tracked either way.
        if (pageUrl.isNullOrBlank().not()) {
            Router.getInstance().build(Uri.parse(commentInfo?.page_url)).navigation(context)
        }
        // apply returns its receiver, so also runs only when eventProperties is non-null;
        // element_name may be null if base is null.
        eventProperties?.apply {
            put("element_name", commentInfo?.base?.name)

        }?.also {
            ElementTrack.trackElementClick(it)
        }
    }

    private fun onContentClick(view: View) {
        // Same flow as onHeadClick, but it uses the summary's own URL and reports the summary text
        // as element_name.
        val pageUrl = commentInfo?.all_info?.page_url
        if (pageUrl.isNullOrBlank().not()) {
            Router.getInstance().build(Uri.parse(pageUrl)).navigation(context)
        }
        eventProperties?.apply {
            put("element_name", commentInfo?.all_info?.text)

        }?.also {
            ElementTrack.trackElementClick(it)
        }
    }
}
