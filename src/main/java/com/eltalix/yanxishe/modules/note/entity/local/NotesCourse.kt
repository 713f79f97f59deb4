/*
 * Header row payload for one course: its details, its note count text and the words to highlight.
 */
package com.eltalix.yanxishe.modules.note.entity.local

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity
import com.eltalix.yanxishe.modules.note.entity.net.MyNoteCourseInfo

data class NotesCourse(
    var courseInfo: MyNoteCourseInfo? = null,
    var noteCountInfo: String? = "",
    var highlightWords: String? = ""
): IBaseMultiItemEntity
