/*
 * Click handler that calls toggleFavoriteSession with only the session, leaving isOpenFromFavorite
 * at the view model's declared default.
 */
package com.eltalix.yanxishe.ui.compose

import com.eltalix.yanxishe.network.model.Session
import com.eltalix.yanxishe.viewmodel.SessionViewModel

internal class ListToggleFavoriteAction(
private val sessionViewModel: SessionViewModel,
private val session: Session,
) : Function0<Unit> {
    override operator fun invoke() {
        sessionViewModel.toggleFavoriteSession(session,)
    }
}
