/*
 * Holds one piece of text and whether it is shown bold.
 */
package com.eltalix.yanxishe.modules.share.entity

data class DealTextItem(
    val content: String?,
    val isBold: Boolean = false
)
