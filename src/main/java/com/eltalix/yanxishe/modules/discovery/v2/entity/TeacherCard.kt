/*
 * Discovery list item with a title, a page link and a list of teachers.
 */
package com.eltalix.yanxishe.modules.discovery.v2.entity

data class TeacherCard(
        val title: String? = null,
        val page_url: String? = null,
        val teacher_list: List<TeacherCardData>? = null
) : DiscoveryBaseModel() {

    override fun getItemType(): Int =
        1026
}
