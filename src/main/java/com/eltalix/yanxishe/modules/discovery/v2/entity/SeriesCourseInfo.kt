/*
 * Gson-mapped entry for one course package that is serializable and exposes a unique key;
 * groupName has no JSON name and is filled in later by SeriesData.getList with its package's
 * title.
 */
package com.eltalix.yanxishe.modules.discovery.v2.entity

import com.google.gson.annotations.SerializedName
import listitem.core.UniqueKeyed
import listitem.core.UniqueKeys
import java.io.Serializable

data class SeriesCourseInfo(
    @SerializedName("package_id")
    val packageId: Int?,
    @SerializedName("package_name")
    val packageName: String?,
    @SerializedName("package_cover_url")
    val packageCoverUrl: String?,
    @SerializedName("teacher")
    val teacher: String?,
    @SerializedName("desc_text")
    val descText: String?,
    @SerializedName("lttag")
    val lttag: String?,
    @SerializedName("price_text")
    val priceText: String?,
    @SerializedName("page_url")
    val pageUrl: String?,

    var groupName: String? = null
) : Serializable, UniqueKeyed {

    override fun getUniqueKey(): String? {
        return UniqueKeys.keyOf(this)
    }
}
