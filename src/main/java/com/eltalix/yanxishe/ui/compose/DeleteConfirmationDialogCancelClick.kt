/*
 * Forwards each invocation unchanged to onDismiss, as a no-argument function object.
 */
package com.eltalix.yanxishe.ui.compose

internal class DeleteConfirmationDialogCancelClick(
    private val onDismiss: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onDismiss.invoke()
    }
}
