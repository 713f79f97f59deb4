/*
 * Holds a question nested under a Choice, with plain string answers; is_double defaults to null.
 */
package com.eltalix.yanxishe.modules.main.entity

import java.io.Serializable

data class SubChoice(
    val q_id: String?, val q_title: String?, val q_sub_title: String?, val q_icon: String?,
    val choices: List<String?>?,val is_double:Int?=null
):Serializable
