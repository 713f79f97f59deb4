/*
 * Click handler that asks SessionViewModel to toggle this session's favorite state. It passes
 * isOpenFromFavorite = true, whereas ListToggleFavoriteAction leaves that argument at its default.
 */
package com.eltalix.yanxishe.ui.compose

import com.eltalix.yanxishe.network.model.Session
import com.eltalix.yanxishe.viewmodel.SessionViewModel

internal class FavoriteToggleAction(
private val sessionViewModel: SessionViewModel,
private val session: Session,
) : Function0<Unit> {
    override operator fun invoke() {
        sessionViewModel.toggleFavoriteSession(session, isOpenFromFavorite = true,)
    }
}
