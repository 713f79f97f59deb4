/*
 * Passes the parent's width and height to DrawerLayout as exact sizes, which DrawerLayout's own
 * measuring requires.
 */
package com.eltalix.yanxishe.widget

import android.content.Context
import android.util.AttributeSet

import androidx.compose.runtime.internal.StabilityInferred
import androidx.drawerlayout.widget.DrawerLayout

/**
 * 宽高均按 EXACTLY 模式测量
 */
@StabilityInferred(parameters = 1)
class HDCustomerDrawerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) :
    DrawerLayout(context, attrs) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The size is kept whatever the parent's mode; under UNSPECIFIED that size may be 0.
        val wrapWrapWidthSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY);
        val wrapWrapHeightSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.EXACTLY);
        super.onMeasure(wrapWrapWidthSpec, wrapWrapHeightSpec);
    }
}
