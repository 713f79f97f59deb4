/*
 * Shows a lazy list row with the message from a failed refresh of the paged sessions, prefixed by
 * a load-failure label.
 */
package com.eltalix.yanxishe.ui.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import com.eltalix.yanxishe.network.model.Session

internal class LoadErrorItem(
private val sessions: LazyPagingItems<Session>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Only invoke this while refresh is a LoadState.Error. Any other load state makes this
        // cast throw ClassCastException.
        val loadState = sessions.loadState.refresh as LoadState.Error
        Text(
            text = "加载失败: ${loadState.error.message}", color = ThinkingColors.divider
        )
    }
}
