/*
 * Network response for audio enhancement settings, mapped from JSON keys by Gson's SerializedName
 * annotations. Per-scene settings appear twice: in a top-level map, and nested inside each
 * media-scope entry.
 */
package com.eltalix.yanxishe.modules.course.config.entity

import com.google.gson.annotations.SerializedName
import com.eltalix.connect.bean.BaseNetData

data class AudioEnhanceConfigNet(
    @SerializedName("config_version")
    val configVersion: String? = null,
    @SerializedName("force_disable")
    val forceDisable: Int = 0,
    @SerializedName("scene_config")
    val sceneConfig: Map<String, AudioEnhanceSceneConfigNet>? = null,
    @SerializedName("media_scope_config")
    val mediaScopeConfig: Map<String, AudioEnhanceMediaScopeNet>? = null
) : BaseNetData() {
    /**
     * Always returns false for this response.
     */
    override fun hasMoreData(): Boolean {
        return false
    }
}
