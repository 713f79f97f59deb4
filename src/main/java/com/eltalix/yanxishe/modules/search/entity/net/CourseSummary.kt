/*
 * Carries one fuzzy-search hit inside a course: the type code and its label, the matched text, and
 * the video id with its start time.
 */
package com.eltalix.yanxishe.modules.search.entity.net

import listitem.core.UniqueKeyed
import listitem.core.UniqueKeys
import java.io.Serializable

//总结对象，搜索课程用来承载模糊搜索的结果
data class CourseSummary(
    //总结类型名称（提问,笔记,标签,总结）
    val summary_type_name: String? = "",
    //总结类型（0-标签,1-笔记,2-总结-干货要点,3-提问）
    val summary_type: Int? = 0,
    //总结内容
    val summary_content: String? = "",
    //视频id
    val video_id: String? = "",
    //视频时间
    val start_time: Int? = 0
) : Serializable, UniqueKeyed {
    /**
     * Gets the key from UniqueKeys.keyOf, passing this whole summary.
     */
    override fun getUniqueKey(): String? = UniqueKeys.keyOf(this)
}
