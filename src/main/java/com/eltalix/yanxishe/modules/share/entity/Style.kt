/*
 * Lists the bold spans to apply to a block's text.
 */
package com.eltalix.yanxishe.modules.share.entity

data class Style(
    val bold: List<Range>? = null
)
