/*
 * Stores one measured pixel height into the shared dp height state.
 */
package com.eltalix.yanxishe.modules.course.reward.widget

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal class ItemHeightMeasure(
    private val density: Density,
    private val itemHeight: MutableState<Dp>
) : (Int) -> Unit {
    override fun invoke(measuredHeight: Int) {
        // Only the first call made while the stored height is 0.dp writes a value; for example,
        // 300 px at density 2 becomes 150.dp, and later calls leave it unchanged.
        if (getItemHeight(itemHeight) == 0.dp) {
            //只测量一个item
            setItemHeight(itemHeight, density.toDp(measuredHeight))
        }
    }
}
