/*
 * A FrameLayout that only inflates a fixed plan-stage info layout into itself; it takes no data
 * and exposes no views.
 */
package com.eltalix.yanxishe.modules.company.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.eltalix.yanxishe.company.R

class HDCompanyPlanStageInfoItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    init {
        inflate(context, R.layout.item_plan_stage_info, this)
    }
}
