/*
 * Holds one course entrance, made of an image, a title, an icon URL, a description and a page URL.
 */
package com.eltalix.yanxishe.modules.discovery.v2.entity

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The JSON key icon_url fills iconImgUrl. CourseEntranceCard holds one of these as courseEntrance.
 */
data class CourseEntrance (
        @SerializedName("img")
        val img : ImageInfo?,
        @SerializedName("title")
        val title : String?,
        @SerializedName("icon_url")
        val iconImgUrl: String?,
        @SerializedName("desc")
        val desc : String?,
        @SerializedName("page_url")
        val pageUrl : String?
): Serializable
