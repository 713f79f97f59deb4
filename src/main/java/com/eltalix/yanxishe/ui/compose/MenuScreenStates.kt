package com.eltalix.yanxishe.ui.compose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import com.eltalix.yanxishe.network.model.Session

/**
 * The menu screen's state reads and writes that its dialog, menu and header actions call.
 */
internal fun setShowDialog(showDialog: MutableState<Boolean>, value: Boolean) {
    showDialog.value = value
}

internal fun setShowInputDialog(showInputDialog: MutableState<Boolean>, value: Boolean) {
    showInputDialog.value = value
}

internal fun setExpanded(expanded: MutableState<Boolean>, value: Boolean) {
    expanded.value = value
}

internal fun getTargetSession(targetSession: MutableState<Session?>): Session? = targetSession.value

internal fun getEditTitleTextValue(textState: MutableState<TextFieldValue>): TextFieldValue = textState.value

internal fun setEditTitleTextValue(textState: MutableState<TextFieldValue>, value: TextFieldValue) {
    textState.value = value
}

/**
 * The header row's click: flips the expanded state.
 */
internal class ExpandToggleAction(private val expandDelegate: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        expandDelegate.value = !expandDelegate.value
    }
}
