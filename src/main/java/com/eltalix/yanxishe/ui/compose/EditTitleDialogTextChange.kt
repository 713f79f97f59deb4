/*
 * A text-change callback that writes each new TextFieldValue into textState through
 * setEditTitleTextValue. EditTitleDialogConfirmClick reads that value when it is given the same
 * state.
 */
package com.eltalix.yanxishe.ui.compose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class EditTitleDialogTextChange(
    private val textState: MutableState<TextFieldValue>
) : (TextFieldValue) -> Unit {
    override fun invoke(it: TextFieldValue) {
        setEditTitleTextValue(textState, it)
    }
}
