/*
 * Thin getters and setters over Compose state holders for the gift index, the selected teacher and
 * the item height. Writes go to the state's value, so composables that read it recompose.
 */
package com.eltalix.yanxishe.modules.course.reward.widget

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import com.eltalix.yanxishe.modules.course.reward.entity.TeacherInfo

/**
 * The reward dialog's shared states as its item contents and actions read and write them.
 */
internal fun getGiftIndex(state: MutableIntState): Int = state.intValue

internal fun setGiftIndex(state: MutableIntState, index: Int) {
    state.intValue = index
}

internal fun getSelectedTeacher(state: MutableState<TeacherInfo?>): TeacherInfo? = state.value

internal fun setSelectedTeacher(state: MutableState<TeacherInfo?>, teacher: TeacherInfo?) {
    state.value = teacher
}

internal fun getItemHeight(state: MutableState<Dp>): Dp = state.value

internal fun setItemHeight(state: MutableState<Dp>, height: Dp) {
    state.value = height
}

/**
 * Needs a Density receiver; for example, 90 px at density 3 gives 30 dp.
 */
internal fun Density.toDp(px: Int): Dp = px.toDp()
