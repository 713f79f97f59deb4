/*
 * Feeds a note response's course list to the multi-list template as a single, complete page.
 */
package com.eltalix.yanxishe.modules.note.entity.net

import com.eltalix.template.multilist.entity.AbsBaseMultiNetData

data class MyCourseNotesData(
  var course_list: List<MyCourseNote>? = null
): AbsBaseMultiNetData() {
  override fun isListNotEmpty(): Boolean {
    // A null list counts as empty, the same as a list with no items.
    return !course_list.isNullOrEmpty()
  }

  override fun hasMoreData(): Boolean {
    return false
  }
}
