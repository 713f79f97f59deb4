/*
 * Describes one icon entry: name, icon and is_thinking have no defaults; hide and permission flags
 * default to false.
 */
package com.eltalix.yanxishe.network.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ModelIcon(
    @SerializedName("name")
    val name:String,
    @SerializedName("icon")
    val icon:String,
    @SerializedName("is_thinking")
    val isThinking:Boolean,
    @SerializedName("hide_thinking")
    val hideThinking:Boolean = false,
    @SerializedName("hide")
    val isHide:Boolean = false,
    @SerializedName("hide_tag")
    val hide_tag:Boolean = false,
    @SerializedName("has_perm")
    val hasPerm:Boolean = false,
    @SerializedName("no_perm_display_mode")
    var no_perm_display_mode :Int = 0,
    var integral:Int = 0,
) : Serializable
