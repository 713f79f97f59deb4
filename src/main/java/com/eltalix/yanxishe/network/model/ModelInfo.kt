/*
 * Describes one entry in the model list, with Gson's SerializedName mapping each snake_case JSON
 * key onto a Kotlin property. The list and optional fields are nullable or carry defaults.
 * modelIndex and web have no SerializedName, so they are read under their Kotlin names. Like
 * no_perm_display_mode, they are var, so they can be changed after parsing.
 */
package com.eltalix.yanxishe.network.model

import com.google.gson.annotations.SerializedName
import com.eltalix.connect.bean.BaseNetData

/**
 * 模型列表单个数据
 */
data class ModelInfo(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("icon") val icon: String,
    @SerializedName("route_name") val routeName: String,
    @SerializedName("thinking_type") val thinkingType: Int,
    @SerializedName("network_type") val networkType: Boolean,
    @SerializedName("desc") val description: String = "",
    @SerializedName("model_list") val modelList: List<String>? = listOf(),
    @SerializedName("hidden_model_list") val hideModelList: List<String>? = listOf(),
    @SerializedName("mental_model_list") val mentalModelList: List<MentalModelInfo>? = listOf(),
    @SerializedName("is_hd") val isHd: Boolean = false,
    @SerializedName("is_beta") val isBeta: Boolean = false,
    @SerializedName("is_new") val isNew: Boolean = false,
    @SerializedName("hidden") val isHidden: Boolean = false,
    @SerializedName("has_perm") val hasPerm: Boolean = false,
    @SerializedName("markdown") val markdown: String? = null,
    @SerializedName("created_by") val createdBy: String? = null,
    @SerializedName("no_perm_display_mode") var no_perm_display_mode: Int = 0,
    var modelIndex: Int = 0,// 选中模型child下标
    var web: Boolean = false,
) : BaseNetData() {
    /**
     * Always returns false, so a model entry never signals that more data follows.
     */
    override fun hasMoreData(): Boolean {
        return false
    }
}
