package com.eltalix.yanxishe.modules.sytafen.plan.entity.net

import com.google.gson.annotations.SerializedName
import com.eltalix.template.simplelist.entity.BaseNetListData
import app.common.CollectionUtils

data class CourseListData(
        @SerializedName("course_list")
        var couselist: List<CourseItem>?
) : BaseNetListData<CourseItem>() {

    /**
     * The course modules the older pool shows as its tags, when the answer carries them (the key
     * of [ModuleListData.tags]).
     */
    @SerializedName("modules")
    var tags: List<CourseTag>? = null

    override fun getList(): List<CourseItem>? = couselist

    /**
     * More pages are expected only while the last page was non-empty.
     */
    override fun hasMoreData(): Boolean = !CollectionUtils.isEmpty(couselist)
}
