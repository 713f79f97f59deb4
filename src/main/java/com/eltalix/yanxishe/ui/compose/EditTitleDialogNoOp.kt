package com.eltalix.yanxishe.ui.compose

/**
 * Single shared empty callback; being an object, every use gets the same instance.
 */
internal object EditTitleDialogNoOp : () -> Unit {
    // Intentionally does nothing.
    override fun invoke() {
    }
}
