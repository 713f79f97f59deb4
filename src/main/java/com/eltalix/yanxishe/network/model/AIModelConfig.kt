/*
 * Gson model of the AI model settings: an agent list and a string-keyed icon map, with hasMoreData
 * fixed at false.
 */
package com.eltalix.yanxishe.network.model

import com.google.gson.annotations.SerializedName
import com.eltalix.connect.bean.BaseNetData

data class AIModelConfig(
    @SerializedName("agent_list")
    val models: List<ModelInfo>,
    @SerializedName("hd_model_list")
    val modelIcons: Map<String, ModelIcon>
) : BaseNetData() {
    override fun hasMoreData() = false
}
