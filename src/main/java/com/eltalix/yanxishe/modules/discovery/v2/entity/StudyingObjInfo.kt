/*
 * Holds one study object parsed by Gson: title, subtitle, icon and page links, plus an object id
 * and its type, each a nullable string.
 */
package com.eltalix.yanxishe.modules.discovery.v2.entity

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Being Serializable, instances can go through Java object serialization.
 */
data class StudyingObjInfo(
        @SerializedName("title")
        val title: String?,
        @SerializedName("title_icon_url")
        val titleIconUrl: String?,
        @SerializedName("sub_title")
        val subTitle: String?,
        @SerializedName("page_url")
        val pageUrl: String?,
        @SerializedName("obj_id")
        val objId: String?,
        @SerializedName("obj_type")
        val objType: String?
) : Serializable
