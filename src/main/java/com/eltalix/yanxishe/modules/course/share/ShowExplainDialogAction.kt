/*
 * Click callback that sets the shared showExplainDialog state to true, so composables reading that
 * state recompose.
 */
package com.eltalix.yanxishe.modules.course.share

import androidx.compose.runtime.MutableState

/**
 * 分享弹窗底部「解释」点击回调：显示说明弹窗。
 */
internal class ShowExplainDialogAction(
    private val showExplainDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showExplainDialog.value = true
    }
}
