/*
 * Holds display settings for one tab, pairing normal and selected values for text size, text color
 * and background. create supplies defaults for height, margins, sizes and colors.
 */
package com.eltalix.yanxishe.base.compose.tab

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * tab item数据
 */
data class TabItemData(
    val text: String,
    val index: Int,
    val height: Dp,
    val horizontal_margin: Dp,
    val horizontal_padding: Dp,
    val normalTextSize: TextUnit,
    val selectTextSize: TextUnit,
    val normalTextColor: Color,
    val selectTextColor: Color,
    val normalBgColor: Color,
    val selectBgColor: Color
) {
    /**
     * create cannot set the background colors; both are passed explicitly, and the remaining
     * parameters pass through unchanged.
     */
    companion object {
        /**
         * 背景色固定为透明
         */
        fun create(
            text: String,
            index: Int,
            height: Dp = 30.dp,
            horizontal_margin: Dp = 8.dp,
            horizontal_padding: Dp = 12.dp,
            normalTextSize: TextUnit = 18.sp,
            selectTextSize: TextUnit = 20.sp,
            normalTextColor: Color = Color(0xFF666666),
            selectTextColor: Color = Color(0xFF333333)
        ): TabItemData = TabItemData(
            text,
            index,
            height,
            horizontal_margin,
            horizontal_padding,
            normalTextSize,
            selectTextSize,
            normalTextColor,
            selectTextColor,
            Color.Transparent,
            Color.Transparent
        )
    }
}
