/*
 * A character span given by start offset and length.
 */
package com.eltalix.yanxishe.modules.share.entity

data class Range(
    val start: Int = 0,
    val length: Int = 0
)
