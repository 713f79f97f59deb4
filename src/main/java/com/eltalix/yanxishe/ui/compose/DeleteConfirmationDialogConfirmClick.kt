/*
 * Forwards each invocation unchanged to onConfirm, as a no-argument function object.
 */
package com.eltalix.yanxishe.ui.compose

internal class DeleteConfirmationDialogConfirmClick(
    private val onConfirm: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onConfirm.invoke()
    }
}
