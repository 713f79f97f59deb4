/*
 * Serializable live entry that pairs a sslive_id with an operation type.
 */
package com.eltalix.yanxishe.modules.sytafen.plan.entity.item

import java.io.Serializable

data class LiveAddLocal(
    var sslive_id:Long?,
    var oper_type:Int?
) : Serializable
