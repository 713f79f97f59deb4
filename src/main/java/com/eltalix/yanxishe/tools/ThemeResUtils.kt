/*
 * Reads one value from the context theme, either a color or a resource id, and falls back to 0
 * when the value is unset.
 */
package com.eltalix.yanxishe.tools

import android.content.Context
import androidx.annotation.StyleableRes

/**
 * 获取当前主题资源的工具类
 */
fun getThemeColor(context: Context, @StyleableRes styleableId: IntArray, attrId: Int): Int {
    val typedArray = context.theme.obtainStyledAttributes(styleableId)
    // attrId is an index into styleableId, not an attribute id.
    val colorId = typedArray.getColor(attrId, 0)
    typedArray.recycle()
    return colorId
}

fun getThemeResourceId(context: Context, @StyleableRes styleableId: IntArray, attrId: Int): Int {
    val typedArray = context.theme.obtainStyledAttributes(styleableId)
    val id = typedArray.getResourceId(attrId, 0)
    typedArray.recycle()
    return id
}
