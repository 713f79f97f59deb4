/*
 * Serializable record whose three fields Gson maps to the keys collected_id, collect_type and
 * op_type.
 */
package com.eltalix.yanxishe.discussroom.entity.post

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class SummrizeCollect(
    @SerializedName("collected_id")
    var popId:String?,
    @SerializedName("collect_type")
    var collecType:Int,
    @SerializedName("op_type")
    var opType:Int
) : Serializable
