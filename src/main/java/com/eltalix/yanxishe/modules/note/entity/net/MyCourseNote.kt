package com.eltalix.yanxishe.modules.note.entity.net

import java.io.Serializable

/**
 * 笔记列表
 */
data class MyCourseNote(var course_info: MyNoteCourseInfo? = null,
                        var note_num: String? = "",
                        var note_groups: List<MyNoteList>? = null): Serializable
