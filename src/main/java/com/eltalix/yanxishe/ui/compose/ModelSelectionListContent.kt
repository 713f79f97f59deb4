/*
 * Builds the lazy-list content for a model selection sheet and returns it as a LazyListScope
 * lambda that the caller runs inside a lazy column. The list runs in a fixed order: model rows, a
 * header, favorite sessions, a second header, and then the paged session history. The paging load
 * state picks what the history part shows: a spinner, an error row with a retry button, an empty
 * row, or the session rows. The MutableState holders for targetSession, showInputDialog and
 * showDialog are passed unchanged into every row's action factories, so favorite rows and history
 * rows share the same dialog state. The three composables at the end render the spinner, error and
 * empty rows.
 */
package com.eltalix.yanxishe.ui.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.items
import com.eltalix.yanxishe.network.model.ModelInfo
import com.eltalix.yanxishe.network.model.Session
import com.eltalix.yanxishe.viewmodel.AIChatViewModel
import com.eltalix.yanxishe.viewmodel.SessionViewModel

// Content of the model selection LazyColumn: models, favorite sessions, then the paged session history.
fun ModelSelectionListContent(
    visibleModels: List<ModelInfo>,
    sessions: LazyPagingItems<Session>,
    expand: MutableState<Boolean>,
    chatViewModel: AIChatViewModel,
    sessionViewModel: SessionViewModel,
    white33TextColor: Long,
    whiteTextColor: Long,
    favoriteSessions: State<List<Session>>,
    onSessionSelected: (String) -> Unit,
    targetSession: MutableState<Session?>,
    showInputDialog: MutableState<Boolean>,
    showDialog: MutableState<Boolean>,
    deletedSessionIds: State<Set<String>>
): LazyListScope.() -> Unit = {
    val modalSheetModelList = if (expand.value) visibleModels else visibleModels.take(5)
    items(modalSheetModelList.size) { index ->
        val modelInfo = modalSheetModelList[index]
        // The model list shows at most five models unless expand is true. The same expand state is
        // passed to ExpandHeaderItem.
        ModelItem(modelInfo, modelItemOnClick(chatViewModel, modelInfo, sessionViewModel),
            modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp))
    }
    item {
        // ExpandHeaderItem returns a value that is invoked with this, the current item scope, as
        // its receiver. It gets the same expand state that limits the model list, along with the
        // favorites state.
        ExpandHeaderItem(expand, Color(white33TextColor), Color(whiteTextColor), favoriteSessions)(this)
    }
    if (favoriteSessions.value.isNotEmpty()) {
        // Both the item count and each row read favoriteSessions.value, so composition observes
        // changes to the list.
        items(favoriteSessions.value.size) { index ->
            val session = favoriteSessions.value[index]
            // When no chat session is current, the right side is null, and a session only matches
            // if its own session_id is null.
            val isActive = session.session_id == chatViewModel.session.value?.session_id
            SessionItem(
                session = session,
                isSelected = isActive,
                onClick = FavoriteSessionSelectAction(onSessionSelected, session),
                onFavorite = FavoriteToggleAction(sessionViewModel, session),
                onRename = FavoriteShowInputDialogAction(session, targetSession, showInputDialog),
                onDelete = FavoriteShowDialogAction(session, targetSession, showDialog)
            )
        }
    }
    item {
        RecentHeaderItem(Color(white33TextColor))(this)
    }
    when {
        // The branches are checked in order. While a refresh is loading, the spinner replaces the
        // whole history, even if older pages are already loaded. The empty row needs a refresh
        // that is neither loading nor failed and has itemCount 0.
        sessions.loadState.refresh is LoadState.Loading -> {
            item { LoadingIndicator() }
        }

        sessions.loadState.refresh is LoadState.Error -> {
            item { LoadErrorRetryItem(sessions) }
        }

        sessions.itemCount == 0 -> {
            item { EmptySessionsItem() }
        }

        else -> {
            // Paging can return null placeholders, which render nothing. Sessions whose ids are in
            // deletedSessionIds are hidden here while the paged data itself is left unchanged. A
            // hidden entry still takes an item slot but emits no UI.
            items(sessions) { session ->
                session?.let {
                    if (!deletedSessionIds.value.contains(it.session_id)) {
                        val isActive = session.session_id == chatViewModel.session.value?.session_id
                        SessionItem(
                            session = it,
                            isSelected = isActive,
                            onClick = ListSessionSelectAction(onSessionSelected, session),
                            onFavorite = ListToggleFavoriteAction(sessionViewModel, session),
                            onRename = ListShowInputDialogAction(session, targetSession, showInputDialog),
                            onDelete = ListShowDialogAction(session, targetSession, showDialog)
                        )
                    }
                }
            }

            if (sessions.loadState.append is LoadState.Loading) {
            }
        }
    }
}

/**
 * Fills the row width and centers a 24dp spinner drawn in white at 70% alpha.
 */
@Composable
fun LoadingIndicator(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(24.dp),
            color = Color.White.copy(alpha = 0.7f)
        )
    }
}

/**
 * The button calls retry() on the paging items, which asks Paging to retry the loads that failed.
 */
@Composable
fun LoadErrorRetryItem(session: LazyPagingItems<Session>) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "加载失败",
            color = Color.White.copy(alpha = 0.7f),
            fontSize = 15.sp
        )
        Spacer(modifier = Modifier.height(8.dp))
        TextButton(
            onClick = { session.retry() },
            colors = ButtonDefaults.textButtonColors(
                contentColor = Color.White.copy(alpha = 0.7f)
            )
        ) {
            Text("重试")
        }
    }
}

/**
 * Full-width, centered, padded text at 15sp. It is shown only when the history refresh finished
 * with zero items.
 */
@Composable
fun EmptySessionsItem() {
    Text(
        text = "暂无聊天记录",
        color = Color.White.copy(alpha = 0.7f),
        fontSize = 15.sp,
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        textAlign = TextAlign.Center
    )
}
