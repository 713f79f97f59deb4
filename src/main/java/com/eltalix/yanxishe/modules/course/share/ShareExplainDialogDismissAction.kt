/*
 * Function object that closes the dialog by setting the shared openDialog state to false.
 */
package com.eltalix.yanxishe.modules.course.share

import androidx.compose.runtime.MutableState

class ShareExplainDialogDismissAction(private val openDialog: MutableState<Boolean>) :
    () -> Unit {
    override fun invoke() {
        openDialog.value = false
    }
}
