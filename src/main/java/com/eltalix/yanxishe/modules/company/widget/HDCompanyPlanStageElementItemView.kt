/*
 * Displays one plan-stage element as an icon with tag, title, extra-info and progress text,
 * inflated from a fixed layout.
 */
package com.eltalix.yanxishe.modules.company.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.eltalix.bugatti.webimg.RoundWebImageView
import com.eltalix.yanxishe.company.R
import com.eltalix.yanxishe.modules.company.entity.HDCompanyPlanStageElementBean

class HDCompanyPlanStageElementItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val iconView: RoundWebImageView
    private val tagView: TextView
    private val titleView: TextView
    private val infoView: TextView
    private val progressView: TextView

    /**
     * The five views are looked up once here, after inflate attaches the layout to this
     * FrameLayout, and are kept for each later setData call.
     */
    init {
        inflate(context, R.layout.item_plan_stage_element_view, this)
        iconView = findViewById(R.id.iv_element_icon)
        tagView = findViewById(R.id.tv_element_tag)
        titleView = findViewById(R.id.tv_element_title)
        infoView = findViewById(R.id.tv_element_info)
        progressView = findViewById(R.id.tv_element_progress)
    }

    /**
     * Copies each field straight into its view with no formatting, so the bean's text appears
     * exactly as given; calling it again overwrites all five views.
     */
    fun setData(data: HDCompanyPlanStageElementBean) {
        iconView.setImageUrl(data.element_img)
        titleView.text = data.element_title
        tagView.text = data.element_tag
        infoView.text = data.element_extra_info
        progressView.text = data.element_progress
    }
}
