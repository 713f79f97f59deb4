/*
 * Holds a snapshot of bar visibility, bar heights and keyboard state as read from window insets,
 * plus a helper that puts a floor under the bottom spacing.
 */
package com.eltalix.yanxishe.tools.system.setting

import app.common.ResourceUtils
import com.eltalix.yanxishe.common.R
import java.io.Serializable

/**
 * 系统栏状态信息
 */
data class SystemBarsStatus(
    // 状态栏是否显示
    val statusBarsVisible: Boolean = true,
    // 状态栏高度
    val statusBarsHeight: Int = 0,
    // 导航栏是否显示
    val navigationBarsVisible: Boolean = true,
    // 导航栏高度
    val navigationBarsHeight: Int = 0,
    // 手势区域高度
    val navigationBarsGestureHeight: Int = 0,
    // 软键盘是否显示
    val isImeVisible: Boolean = false,
    // 软键盘高度
    var imeheight: Int = 0
) : Serializable {
    /**
     * 最小应保护的高度
     */
    fun minNavigationBarsSpacing() =
        if (navigationBarsHeight >= ResourceUtils.getDimension2(R.dimen.default_no_navigation_bottom_spacing)
                .toInt()
        ) {
            // Returns the larger of navigationBarsHeight and default_no_navigation_bottom_spacing.
            // For example, a hidden bar reports 0, so the dimension is returned.
            navigationBarsHeight
        } else {
            ResourceUtils.getDimension2(R.dimen.default_no_navigation_bottom_spacing).toInt()
        }
}
