/*
 * When invoked, passes onConfirm only the String text of the TextFieldValue read from textState
 * through getEditTitleTextValue, so selection and composition are dropped.
 */
package com.eltalix.yanxishe.ui.compose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class EditTitleDialogConfirmClick(
    private val onConfirm: (String) -> Unit,
    private val textState: MutableState<TextFieldValue>
) : () -> Unit {
    override fun invoke() {
        onConfirm.invoke(getEditTitleTextValue(textState).text)
    }
}
