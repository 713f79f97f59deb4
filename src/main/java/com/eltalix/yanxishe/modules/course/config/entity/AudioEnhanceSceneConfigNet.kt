/*
 * Per-scene audio enhancement settings, held as two Int fields, enable and level, that both
 * default to 0.
 */
package com.eltalix.yanxishe.modules.course.config.entity

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class AudioEnhanceSceneConfigNet(
    @SerializedName("enable")
    val enable: Int = 0,
    @SerializedName("level")
    val level: Int = 0
) : Serializable
