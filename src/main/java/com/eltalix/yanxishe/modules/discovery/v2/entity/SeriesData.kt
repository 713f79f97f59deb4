/*
 * Gson-mapped series page whose getList flattens its packages' courses into one list for
 * BaseNetListData.
 */
package com.eltalix.yanxishe.modules.discovery.v2.entity

import com.google.gson.annotations.SerializedName
import com.eltalix.template.simplelist.entity.BaseNetListData

data class SeriesData(
    @SerializedName("page_title")
    val pageTitle: String?,

    @SerializedName("series_list")
    val seriesList: List<SeriesCoursePackage>?
) : BaseNetListData<SeriesCourseInfo>() {

    /**
     * Keeps order, skips null lists and tags the items in place: A [x, y] plus B [z] gives [x, y,
     * z] tagged A, A, B.
     */
    override fun getList(): List<SeriesCourseInfo> {
        val list = ArrayList<SeriesCourseInfo>()
        seriesList?.forEach { seriesCoursePackage ->
            seriesCoursePackage.course_list?.forEach {
                it.groupName = seriesCoursePackage.title
                list.add(it)
            }
        }
        return list
    }

    override fun hasMoreData(): Boolean {
        // True only for a non-null, non-empty seriesList; null gives false.
        return seriesList?.isEmpty() == false
    }
}
