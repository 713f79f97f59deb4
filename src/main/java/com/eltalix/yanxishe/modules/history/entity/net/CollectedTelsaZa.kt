/*
 * Carries one page of collected notes as a nullable list of Item rows, and hasMoreData decides
 * paging from that list alone. Every Item field is a nullable string, flags such as is_note and
 * is_collected included, so readers must cope with any of them being absent.
 */
package com.eltalix.yanxishe.modules.history.entity.net

import com.eltalix.connect.bean.BaseNetData
import java.io.Serializable

/**
 * One page of the user's collected AI notes.
 */
data class CollectedTelsaZa(
    val item_list: List<Item>?
) : BaseNetData() {

    /**
     * A null or empty page ends paging.
     */
    override fun hasMoreData(): Boolean = !item_list.isNullOrEmpty()

    /**
     * page_url is the only field with a default, so code that builds an Item may leave it out.
     */
    data class Item(
        val collected_content: String?,
        val collected_title: String?,
        val collected_time: String?,
        val course_id: String?,
        val course_title: String?,
        val id: String?,
        val is_note: String?,
        val course_note_content: String?,
        val is_collected: String?,
        val user_avatar: String?,
        val user_name: String?,
        val page_url: String? = null
    ) : Serializable
}
