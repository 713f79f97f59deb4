/*
 * Reads a single color or resource id from the context's theme through a styleable attribute
 * array, recycling the TypedArray before the value is returned.
 */
@file:JvmName("StyleableAttrs")

package com.eltalix.yanxishe.tools

import android.content.Context
import androidx.annotation.StyleableRes

fun resolveThemeColor(context: Context, @StyleableRes styleableId: IntArray, index: Int): Int {
    val ta = context.theme.obtainStyledAttributes(styleableId)
    // Falls back to 0 when the theme does not define the attribute at index.
    val color = ta.getColor(index, 0)
    ta.recycle()
    return color
}

fun resolveThemeResourceId(context: Context, @StyleableRes styleableId: IntArray, index: Int): Int {
    val ta = context.theme.obtainStyledAttributes(styleableId)
    val id = ta.getResourceId(index, 0)
    ta.recycle()
    return id
}
