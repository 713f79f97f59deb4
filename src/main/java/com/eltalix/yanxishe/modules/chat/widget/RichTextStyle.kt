/*
 * Holds font sizes, line heights and top paddings for titles, text, images, keywords and list
 * items, with data-class equality and copy.
 */
package com.eltalix.yanxishe.modules.chat.widget

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

data class RichTextStyle(
    val titleFontSize: TextUnit,
    val titleLineHeight: TextUnit,
    val textFontSize: TextUnit,
    val textLineHeight: TextUnit,
    val imagePaddingTop: Dp,
    val keywordFontSize: TextUnit,
    val keywordLineHeight: TextUnit,
    val keywordPaddingTop: Dp,
    val listItemFontSize: TextUnit,
    val listItemLineHeight: TextUnit
)
