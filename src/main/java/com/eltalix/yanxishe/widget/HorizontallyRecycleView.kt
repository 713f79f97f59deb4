/*
 * Reports horizontal scrollability as true for both directions, whatever the content or scroll
 * position, so scroll checks always treat this list as able to scroll sideways.
 */
package com.eltalix.yanxishe.widget

import android.content.Context
import android.util.AttributeSet

import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView

/**
 * 控制只允许横向滚动的效果
 */
@StabilityInferred(parameters = 1)
open class HorizontallyRecycleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null):RecyclerView(context, attrs) {
    override fun canScrollHorizontally(direction: Int): Boolean {
        return true
    }
}
