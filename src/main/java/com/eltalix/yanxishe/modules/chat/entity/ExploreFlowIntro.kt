/*
 * Serializable pair of nullable title and content text, both optional.
 */
package com.eltalix.yanxishe.modules.chat.entity

import java.io.Serializable

data class ExploreFlowIntro(

        val content: String?,

        val title: String?

) : Serializable
