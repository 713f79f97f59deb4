/*
 * One media-scope entry of the audio enhancement config: a nullable map from scene key to that
 * scene's settings.
 */
package com.eltalix.yanxishe.modules.course.config.entity

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class AudioEnhanceMediaScopeNet(
    @SerializedName("scene_config")
    val sceneConfig: Map<String, AudioEnhanceSceneConfigNet>? = null
) : Serializable
