/*
 * Holds ten immutable typography and spacing values and compares them by value. Two styles are
 * equal, and hash alike, when every field matches. equals, hashCode and toString are written out
 * by hand over the same ten fields in the same order, so a new field has to be added to all three
 * to keep them consistent.
 */
package com.eltalix.yanxishe.weight

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

/**
 * The sizes AIGenView draws each kind of rich-text block in.
 */
class RichTextStyle(
    val titleFontSize: TextUnit,
    val titleLineHeight: TextUnit,

    val textFontSize: TextUnit,
    val textLineHeight: TextUnit,

    val imagePaddingTop: Dp,// 图片组件的 padding top

    val keywordFontSize: TextUnit,
    val keywordLineHeight: TextUnit,

    val keywordPaddingTop: Dp,// 关键字组件的 padding top

    val listItemFontSize: TextUnit,
    val listItemLineHeight: TextUnit,
) {

    /**
     * The identity check returns early. Null or a different type fails the is-check. TextUnit
     * equality compares the unit as well as the number, so 14.sp and 14.em are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RichTextStyle) return false

        if (titleFontSize != other.titleFontSize) return false
        if (titleLineHeight != other.titleLineHeight) return false
        if (textFontSize != other.textFontSize) return false
        if (textLineHeight != other.textLineHeight) return false
        if (imagePaddingTop != other.imagePaddingTop) return false
        if (keywordFontSize != other.keywordFontSize) return false
        if (keywordLineHeight != other.keywordLineHeight) return false
        if (keywordPaddingTop != other.keywordPaddingTop) return false
        if (listItemFontSize != other.listItemFontSize) return false
        if (listItemLineHeight != other.listItemLineHeight) return false

        return true
    }

    /**
     * Fold with multiplier 31: start from titleFontSize's hash, then for each later field compute
     * result = 31 * result + hash. Swapping two fields therefore changes the result, and Int
     * overflow simply wraps around.
     */
    override fun hashCode(): Int {
        var result = titleFontSize.hashCode()
        result = 31 * result + titleLineHeight.hashCode()
        result = 31 * result + textFontSize.hashCode()
        result = 31 * result + textLineHeight.hashCode()
        result = 31 * result + imagePaddingTop.hashCode()
        result = 31 * result + keywordFontSize.hashCode()
        result = 31 * result + keywordLineHeight.hashCode()
        result = 31 * result + keywordPaddingTop.hashCode()
        result = 31 * result + listItemFontSize.hashCode()
        result = 31 * result + listItemLineHeight.hashCode()
        return result
    }

    /**
     * Prints every field as name=value in declaration order.
     */
    override fun toString(): String {
        return "RichTextStyle(titleFontSize=$titleFontSize, titleLineHeight=$titleLineHeight, textFontSize=$textFontSize, textLineHeight=$textLineHeight, imagePaddingTop=$imagePaddingTop, keywordFontSize=$keywordFontSize, keywordLineHeight=$keywordLineHeight, keywordPaddingTop=$keywordPaddingTop, listItemFontSize=$listItemFontSize, listItemLineHeight=$listItemLineHeight)"
    }

}
