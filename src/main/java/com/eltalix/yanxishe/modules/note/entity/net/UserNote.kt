/*
 * Holds one note from the network, with author, counts, content and three related-object levels;
 * every field has a default, so partial payloads still build.
 */
package com.eltalix.yanxishe.modules.note.entity.net

import com.eltalix.connect.bean.BaseNetData
import com.eltalix.yanxishe.modules.course.replay.entity.Effect
import listitem.core.UniqueKeyed
import listitem.core.UniqueKeys

/**
 * Flags such as is_public and is_self_like are Int, not Boolean; only is_text_flod is a non-null
 * Boolean.
 */
data class UserNote(
        var author : NoteAuthor? = null,
        var comment_num : Int? = 0,
        var content : String? = "",
        var display_type : Int? = 0,
        var create_time : String? = "",
        var is_public : Int? = 0,
        var is_self_like : Int? = 0,
        var like_num : Long? = 0,
        var note_id : Long? = 0,
        var jump_url: String? = null, //笔记跳转链接
        var related_obj : RelatedObj? = null,
        var related_sub_obj : RelatedObj? = null,
        var related_three_level_obj : RelatedObj? = null,
        var is_text_flod: Boolean = true,//笔记内容是否折叠
        var effect_obj: Effect? = null,
        var keywords: List<String>? = null,
        var no_keyword_content: String? = null
) : BaseNetData(),UniqueKeyed{

        /**
         * Always false, so a single note never signals more pages.
         */
        override fun hasMoreData(): Boolean {
                return false
        }

        override fun getUniqueKey(): String? = UniqueKeys.keyOf(this)
}
