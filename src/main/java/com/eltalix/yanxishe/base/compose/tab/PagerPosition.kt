package com.eltalix.yanxishe.base.compose.tab

/**
 * 便于自定义移动点指示器的自定义接口
 */
interface PagerPosition {
    /**
     * 当前Pager页签
     */
    val currentPage: Int

    /**
     * 页签偏移分数
     */
    val currentPageOffsetFraction: Float
}
