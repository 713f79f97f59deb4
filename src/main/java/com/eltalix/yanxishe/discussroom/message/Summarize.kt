/*
 * Serializable holder for a nullable, mutable list of summary elements.
 */
package com.eltalix.yanxishe.discussroom.message

import java.io.Serializable

data class Summarize (
        val card_list: MutableList<SummarizeElement>? = null
): Serializable
