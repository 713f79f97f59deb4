/*
 * Serializable big event with a nullable title and a non-null big_event_id.
 */
package com.eltalix.yanxishe.modules.obvoTro.bean

import java.io.Serializable

data class BigEventObj (
        val title : String?,
        val big_event_id : Int
) : Serializable
