/*
 * Renders one teacher-list row: casts the item to TeacherInfo, marks it selected when its
 * teacher_id matches the current selection, and passes TeacherItemView a click action that updates
 * that selection.
 */
package com.eltalix.yanxishe.modules.course.reward.widget

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.eltalix.yanxishe.modules.course.reward.entity.TeacherInfo
import kotlin.jvm.internal.Ref

class TeacherItemContent(
    private val items: List<Any>,
    private val selectedTeacher: MutableState<TeacherInfo?>,
    private val useOutsideSelected: Ref.BooleanRef
) {
    @Composable
    fun invoke(item: LazyItemScope, index: Int) {
        // Throws ClassCastException if the item at this index is not a TeacherInfo.
        val teacher = items[index] as TeacherInfo
        val teacherId = teacher.teacher_id
        val currentSelectedTeacher = getSelectedTeacher(selectedTeacher)
        // With no selection the right side is null, so a row counts as selected only if its own
        // teacher_id is also null.
        val selected = teacherId == currentSelectedTeacher?.teacher_id
        val selectTeacherAction =
            SelectTeacherAction(
                useOutsideSelected,
                teacher,
                selectedTeacher
            )
        TeacherItemView(
            teacher = teacher,
            isSelected = selected,
            onClick = selectTeacherAction
        )
    }
}
