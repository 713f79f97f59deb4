/*
 * Holds the state behind a session list and a single chat session, all exposed as read-only
 * StateFlows plus a paged session list. The paged list comes from a Pager rebuilt whenever
 * refreshTrigger changes; rename and delete patch local state rather than reloading it: rename
 * edits the live SessionPagingSource, and delete adds to a set of hidden ids. getSessionDetail
 * loads the newest page of one session's messages and sets the page counter and hasMore, which
 * loadMoreMessages then uses to prepend older pages. Favorite, rename and delete call the service,
 * then update the favorite list, the open detail and the paged items.
 */
package com.eltalix.yanxishe.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.network.ai.AiServiceApi
import com.eltalix.astonmartin.ToastUtils
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.network.model.FavoriteSessionRequest
import com.eltalix.yanxishe.network.model.HDDRMessage
import com.eltalix.yanxishe.network.model.Session
import com.eltalix.yanxishe.network.model.SessionDetail
import com.eltalix.yanxishe.paging.SessionPagingSource
import app.http.HttpRestManager
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch

@OptIn(ExperimentalCoroutinesApi::class)
class SessionViewModel : ViewModel() {

    /**
     * One service instance, used both by the direct calls below and by every SessionPagingSource
     * the pager creates.
     */
    private val sseApiService: AiServiceApi =
        HttpRestManager.getInstance().createService(AiServiceApi::class.java)

    // Shared state
    private val _loading = MutableStateFlow(false)
    val loadingFlow = _loading.asStateFlow()

    private val _errorMessage = MutableStateFlow<String?>(null)
    val errorMessageFlow = _errorMessage.asStateFlow()

    // Single session detail state
    private val _sessionDetail = MutableStateFlow<SessionDetail?>(null)
    val sessionDetailFlow = _sessionDetail.asStateFlow()

    // Message paging state
    private val _currentPage = MutableStateFlow(0)
    private val currentPageFlow = _currentPage.asStateFlow()

    private val _hasMore = MutableStateFlow(false)
    val hasMoreFlow = _hasMore.asStateFlow()

    private val _loadingMore = MutableStateFlow(false)
    val loadingMoreFlow = _loadingMore.asStateFlow()

    private val _operationResult = MutableStateFlow<OperationResult?>(null)
    val operationResultFlow = _operationResult.asStateFlow()

    // Favorite session list state
    private val _sessionList = MutableStateFlow<List<Session>>(emptyList())
    val sessionListFlow = _sessionList.asStateFlow()

    // Ids of the sessions deleted here, which the paged list hides
    private val _deletedSessionIds = MutableStateFlow<Set<String>>(emptySet())
    val deletedSessionIdsFlow = _deletedSessionIds.asStateFlow()

    /**
     * Page size for message paging inside one session; pagerPageSize below is the separate size
     * for the session list pager.
     */
    private val defaultPageSize = 20

    private val pagerPageSize = 20
    // External refresh trigger
    private val refreshTrigger = MutableStateFlow(0)

    // Current PagingSource
    private var sessionPagingSource: SessionPagingSource? = null

    // Exposed paging data, rebuilt on every refresh
    val pagingData: Flow<PagingData<Session>> = refreshTrigger.flatMapLatest {
        // Cleared before the new Pager exists, so deleted ids from the previous list never carry
        // into the rebuilt one.
        _deletedSessionIds.value = emptySet() // reset deleted ids
        // flatMapLatest cancels the previous Pager flow when refreshTrigger emits. The factory
        // stores each new source in sessionPagingSource, so rename and unfavorite act on whichever
        // source Paging created last.
        Pager(
            config = PagingConfig(pageSize = pagerPageSize, 
				prefetchDistance = 5,
				enablePlaceholders = false,
				initialLoadSize = pagerPageSize
			),
            pagingSourceFactory = {
                sessionPagingSource = SessionPagingSource(sseApiService, 0)
                sessionPagingSource!!
            }
        ).flow.cachedIn(viewModelScope)
    }

    /**
     * Loads page 0 of a session's messages. An empty id is ignored and changes no state.
     */
    fun getSessionDetail(sessionId: String) {
        if (sessionId.isEmpty()) {
            return
        }
        // Reset before the request starts, so a later loadMoreMessages asks for page 1 next.
        _currentPage.value = 0

        viewModelScope.launch {
            _loading.value = true
            // hasMore becomes true only when the server total exceeds one page. For example, a
            // total of 45 with a page size of 20 gives true, while a total of 20 gives false.
            when (val r = apiCall { sseApiService.getSessionDetail(sessionId, 0, defaultPageSize) }) {
                is ApiResponse.Success -> {
                    val sd = r.data
                    // distinct() drops repeated messages by equality and returns a List, so
                    // toCollection turns the result back into an ArrayList before it is stored.
                    sd?.session?.messages = sd?.session?.messages?.distinct()?.toCollection(ArrayList())
                    _sessionDetail.value = sd
                    val total = sd?.session?.total_message ?: 0
                    _hasMore.value = total > defaultPageSize

                }

                is ApiResponse.Failure -> {
                    val ex = r.throwable
                    // Falls back to a fixed text when the failure has no throwable or the
                    // throwable has no message.
                    val detail = "${ex?.message ?: "Unknown error"}"
                    _errorMessage.value = detail
                }

                else -> {}
            }
            // Cleared after every result type, so the spinner never stays on once the call
            // returns.
            _loading.value = false
        }
    }

    fun loadFavoriteSessions() {
        viewModelScope.launch {
            // Fetches the favorites in a single request with fixed arguments. Null entries are
            // dropped, and a missing list becomes empty.
            when (val r = apiCall { sseApiService.getSessionList(1, 0, 100) }) {
                is ApiResponse.Loading -> { _loading.value = true }
                is ApiResponse.Failure -> { _errorMessage.value = r.throwable?.message ?: "Unknown error" }
                is ApiResponse.Success -> {
                    val data = r.data
                    _sessionList.value = data?.session_list?.filterNotNull() ?: emptyList()
                }
                else -> {}
            }
            // Runs after every branch, so a Loading result only sets the flag briefly.
            _loading.value = false
        }
    }

    fun loadMoreMessages(sessionId: String) {
        if (sessionId.isEmpty()) return
        val nextPage = _currentPage.value + 1
        // Stops when no page is left or a load is already running, so repeated scroll triggers
        // cannot fetch the same page twice.
        if (!_hasMore.value || _loadingMore.value) return

        viewModelScope.launch {
            _loadingMore.value = true
            when (val r = apiCall { sseApiService.getSessionDetail(sessionId, nextPage, defaultPageSize) }) {
                is ApiResponse.Success -> {
                    val fetchedMessages = r.data?.session?.messages?.distinct()?.toCollection(ArrayList())
                    // An empty page ends paging even if the server total says more remain.
                    if (fetchedMessages.isNullOrEmpty()) {
                        _hasMore.value = false
                    } else {
                        // If the detail was cleared, for example by resetState after a delete, the
                        // fetched page is dropped and the page counter does not advance.
                        _sessionDetail.value?.let { currentDetail ->
                            // Older messages go in front of the ones already loaded
                            val combined = fetchedMessages + (currentDetail.session.messages?.filterNotNull() ?: emptyList())
                            // newMsgSize records how many messages were prepended, which lets the
                            // UI keep its scroll position.
                            val updatedSession = currentDetail.session.copy(
                                messages = combined as ArrayList<HDDRMessage>,
                                newMsgSize = fetchedMessages.size
                            )
                            _sessionDetail.value = SessionDetail(updatedSession)
                            _currentPage.value = nextPage
                            val limit = currentDetail.session.total_message ?: 0
                            // For example, with 20 messages loaded, 20 fetched and a total of 45,
                            // combined is 40 and hasMore stays true. The next fetch brings 5 more,
                            // combined reaches 45 and paging stops.
                            _hasMore.value = combined.size < limit
                        }
                    }
                }
                is ApiResponse.Failure -> {
                    _errorMessage.value = r.throwable?.message ?: "Failed to load more messages"
                }
                else -> {}
            }
            _loadingMore.value = false
        }
    }

    /**
     * Sends the flipped favorite flag. It changes local state only after the server accepts it.
     */
    fun toggleFavoriteSession(session: Session, isOpenFromFavorite: Boolean = false) {
        viewModelScope.launch {
            val sessionId = session.session_id
            // Flip between 1 (favorite) and 0 (not favorite)
            val isFavorite = session.is_favorite xor 1
            val result = apiCall { sseApiService.favoriteSession(FavoriteSessionRequest(sessionId, isFavorite)) }
            when (result) {
                is ApiResponse.Success -> {
                    val opType = if (isFavorite == 1) Operation.FAVORITE else Operation.UNFAVORITE
                    _operationResult.value = OperationResult(true, opType, sessionId)
                    // Mutates the caller's Session in place. The open detail gets a copy only when
                    // it shows this same session.
                    session.is_favorite = isFavorite
                    if (sessionId == _sessionDetail.value?.session?.session_id) {
                        _sessionDetail.value = _sessionDetail.value?.copy(session = session.copy())
                    }
                    // Unfavoriting removes the entry locally. Favoriting instead reloads the whole
                    // favorite list, because the new entry is not held locally.
                    if (isFavorite == 0) {
                        _sessionList.value = _sessionList.value.filter { it.session_id != sessionId }
                        // Opened from the favorites list: mark the paged item as unfavorited too
                        if (isOpenFromFavorite)
                            sessionPagingSource?.updateSession(sessionId) { s -> s.is_favorite = 0 }
                    } else {
                        loadFavoriteSessions()
                    }
                    ToastUtils.showShort(if (isFavorite == 1) "收藏成功" else "取消收藏成功")
                }
                is ApiResponse.Failure -> ToastUtils.showShort(result.throwable?.message)
                else -> {}
            }
        }
    }

    /**
     * Renames a session. It clears the error and the previous result first, so an identical
     * OperationResult from an earlier call still reaches observers as a fresh emission.
     */
    fun updateSession( targetSession: Session,newTitle: String) {
        viewModelScope.launch {
            _loading.value = true
            _errorMessage.value = null
            _operationResult.value = null

            val params = mapOf("session_id" to targetSession.session_id, "title" to newTitle)
            val result = apiCall { sseApiService.upsertSession(params) } 
			// Any non-Success result counts as a failure in the emitted OperationResult.
			val isSuccess = result is ApiResponse.Success
            if (result is ApiResponse.Success) {
				_sessionList.value = _sessionList.value.map { if (it.session_id == targetSession.session_id) it.copy(title = newTitle) else it }
                // Edits the item inside the live paging source. This does nothing if the pager has
                // not created a source yet.
                sessionPagingSource?.updateSession(targetSession.session_id) { s -> s.title = newTitle}
            }
            _operationResult.value = OperationResult(isSuccess, Operation.RENAME, targetSession.session_id)
			if (result is ApiResponse.Failure) { ToastUtils.showShort(result.throwable?.message) }
            _loading.value = false
        }
    }

    /**
     * Incrementing always yields a new value, so the StateFlow emits and pagingData builds a fresh
     * Pager with the deleted ids cleared.
     */
    fun refresh() {
        refreshTrigger.value++
    }

    /**
     * Clears the open detail and rewinds paging to page 0.
     */
    fun resetState() {
        _sessionDetail.value = null
        _currentPage.value = 0
        _hasMore.value = true
    }


    // Session management
    fun deleteSession(sessionId: String) {
        // Deletes a session. On success it clears the open detail if that session was deleted,
        // removes the session from the favorites and hides it from the paged list.
        viewModelScope.launch {
            _loading.value = true
            _errorMessage.value = null
            // Nulled first for the same reason as in updateSession: repeated deletes of equal
            // outcome must still emit.
            _operationResult.value = null

            val params = mapOf("session_id" to sessionId)
            when (val r = apiCall { sseApiService.deleteSession(params) }) {
                is ApiResponse.Success -> {
                    _operationResult.value = OperationResult(true, Operation.DELETE, sessionId)
                    if (_sessionDetail.value?.session?.session_id == sessionId) {
                        resetState()
                    }
                    _sessionList.value = _sessionList.value.filter { it.session_id != sessionId }
                    // Hides the deleted session from the paged list until it is rebuilt.
                    _deletedSessionIds.value = _deletedSessionIds.value + sessionId // add to deleted ids
                }
                is ApiResponse.Failure -> {
                    ToastUtils.showShort(r.throwable?.message)
                    // On failure the message goes both to a toast and into the OperationResult, so
                    // observers can show or log it.
                    _operationResult.value = OperationResult(false, Operation.DELETE, sessionId, r.throwable?.message)
                }
                else -> {}
            }
            // Cleared after success and failure alike.
            _loading.value = false
        }
    }

    /**
     * Operation types for session management operations.
     */
    enum class Operation { DELETE, FAVORITE, UNFAVORITE, RENAME }

    /**
     * Represents the result of a session operation.
     */
    data class OperationResult(
        val success: Boolean,
        val operation: Operation,
        val sessionId: String,
        val errorMessage: String? = null
    )
}
