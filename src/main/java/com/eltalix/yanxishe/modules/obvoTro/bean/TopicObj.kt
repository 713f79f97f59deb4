/*
 * Serializable topic reference whose title may be null but whose id is non-null.
 */
package com.eltalix.yanxishe.modules.obvoTro.bean

import java.io.Serializable

data class TopicObj(
        val title: String?,
        val topic_id: Int
) : Serializable
