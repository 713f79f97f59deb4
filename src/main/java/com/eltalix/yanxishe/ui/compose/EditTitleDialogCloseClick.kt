/*
 * Calls onDismiss on every invocation, just as EditTitleDialogCancelClick does.
 */
package com.eltalix.yanxishe.ui.compose

internal class EditTitleDialogCloseClick(
    private val onDismiss: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onDismiss.invoke()
    }
}
