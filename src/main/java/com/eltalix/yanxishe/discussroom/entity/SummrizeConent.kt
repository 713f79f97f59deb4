/*
 * Holds one spark content entry as Gson maps it from JSON, using the snake_case key in each
 * SerializedName. The spark_content array is read through SparkContentJsonAdapter instead of
 * Gson's default handling. The entry also supplies a list-item key through UniqueKeyed.
 */
package com.eltalix.yanxishe.discussroom.entity

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.eltalix.yanxishe.modules.share.entity.ShareContentRichText
import java.io.Serializable
import java.util.ArrayList
import listitem.core.UniqueKeyed
import listitem.core.UniqueKeys

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor. Keys missing from
 * the JSON keep these defaults (contentType -1, isCollection 0), but an explicit JSON null still
 * gives null. The has_collected key fills isCollection.
 */
data class SummrizeConent(@SerializedName("user_id")
                          val userId: String? = "",
                          @SerializedName("flow_house_id")
                          val flowHouseId: String? = "",
                          @SerializedName("user_name")
                          val userName: String? = "",
                          @SerializedName("user_head_img")
                          val userHeadImg: String? = "",
                          @SerializedName("other_share_params")
                          val otherShareParams: String? = "",
                          @SerializedName("spark_content_id")
                          val sparkContentId: String? = "",
                          @JsonAdapter(SparkContentJsonAdapter::class)
                          @SerializedName("spark_content")
                          val sparkContent: ArrayList<ShareContentRichText>? = null,
                          @SerializedName("release_time")
                          val releaseTime: String? = "",
                          @SerializedName("content_type")
                          val contentType: Int? = -1,
                          @SerializedName("has_collected")
                          val isCollection: Int? = 0) : UniqueKeyed, Serializable {
    override fun getUniqueKey(): String? {
        // The key comes from the whole entry, not from sparkContentId alone.
        return UniqueKeys.keyOf(this)
    }
}
