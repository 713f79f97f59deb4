/*
 * Request parameters for publishing a note tied to a selected range or effect position, exposing
 * the quoted text as the note's reference content with no icon.
 */
package com.eltalix.yanxishe.entity

import com.eltalix.yanxishe.modules.classmatedynamic.note.NotePostData

/**
 * 指定笔记发布内容请求参数
* */
class SyncNotePostData(
        //关联类型 0 效果位置 1 选中原文位置
        var effect: Int? = 0,
        var start_index: Int? = 0,
        var end_index: Int? = 0,
        var three_level_obj_content: String? = "",

        //关联style_info为图片类型，关联图片开始时间
        var start_time: Int? = 0
) : NotePostData() {

    override fun getReferenceContent(): String? {
        return three_level_obj_content
    }

    override fun getReferenceDisplayType(): Int {
        // Display type is 0 when no quoted text exists and 2 otherwise, e.g. "abc" gives 2.
        return if (three_level_obj_content.isNullOrEmpty()) 0 else 2
    }

    override fun getReferenceContentIcon(): String? {
        return null
    }
}
