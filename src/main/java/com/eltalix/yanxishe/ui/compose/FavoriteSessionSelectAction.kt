/*
 * Click handler that passes the session's id to onSessionSelected, sending an empty string when
 * session_id is null.
 */
package com.eltalix.yanxishe.ui.compose

import com.eltalix.yanxishe.network.model.Session

internal class FavoriteSessionSelectAction(
private val onSessionSelected: (String) -> Unit,
private val session: Session,
) : Function0<Unit> {
    override operator fun invoke() {
        onSessionSelected(session.session_id ?: "")
    }
}
