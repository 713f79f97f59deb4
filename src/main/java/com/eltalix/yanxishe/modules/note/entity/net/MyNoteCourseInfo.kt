/*
 * Adds a note count to the course surface metadata and supplies its list key through UniqueKeys.
 */
package com.eltalix.yanxishe.modules.note.entity.net

import com.eltalix.yanxishe.modules.course.entity.SurfaceMeta
import listitem.core.UniqueKeyed
import listitem.core.UniqueKeys

/**
 * 笔记课程描述
 */
data class MyNoteCourseInfo(var note_num: String? = ""): SurfaceMeta(), UniqueKeyed {
  override fun getUniqueKey(): String? {
    return UniqueKeys.keyOf(this)
  }
}
