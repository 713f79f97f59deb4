/*
 * Click callback for a teacher row that clears useOutsideSelected and then stores its teacher in
 * the shared selected-teacher state.
 */
package com.eltalix.yanxishe.modules.course.reward.widget

import androidx.compose.runtime.MutableState
import com.eltalix.yanxishe.modules.course.reward.entity.TeacherInfo
import kotlin.jvm.internal.Ref

/**
 * Describe: 点击老师事件
 */
internal class SelectTeacherAction(
    private val useOutsideSelected: Ref.BooleanRef,
    private val teacher: TeacherInfo,
    private val selectedTeacher: MutableState<TeacherInfo?>,
) : () -> Unit {
    override fun invoke() {
        // Cleared before the state write, so the flag is already false by the time the new
        // selection is stored.
        useOutsideSelected.element = false
        setSelectedTeacher(selectedTeacher, teacher)
    }
}
