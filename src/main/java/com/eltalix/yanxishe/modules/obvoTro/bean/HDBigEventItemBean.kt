/*
 * Serializable task item: a title, a topic id, and a mutable checked flag that starts false.
 */
package com.eltalix.yanxishe.modules.obvoTro.bean

import java.io.Serializable

data class HDBigEventItemBean(val title: String?,
                              val topic_id: Int,
                              var isChecked: Boolean? = false) : Serializable
