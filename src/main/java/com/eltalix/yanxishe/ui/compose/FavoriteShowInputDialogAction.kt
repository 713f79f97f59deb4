/*
 * Click handler that first stores its session in targetSession and then sets showInputDialog to
 * true, so the input dialog opens already bound to that session.
 */
package com.eltalix.yanxishe.ui.compose

import androidx.compose.runtime.MutableState
import com.eltalix.yanxishe.network.model.Session

internal class FavoriteShowInputDialogAction(
private val session: Session,
private val targetSession: MutableState<Session?>,
private val showInputDialog: MutableState<Boolean>,
) : Function0<Unit> {
    override operator fun invoke() {
        targetSession.value = session
        showInputDialog.value = true
    }
}
