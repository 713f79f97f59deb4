/*
 * Loads pages of sessions for the Paging library, using integer page keys that start at 0. Each
 * load calls the session-list API and turns the response into a page, or turns any failure into a
 * load error. Successful loads also fill an in-memory map keyed by session id. Loading page 0
 * clears that map, so updateSession only reaches sessions fetched since the last refresh.
 */
package com.eltalix.yanxishe.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.network.ai.AiServiceApi
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.network.model.Session
import com.eltalix.yanxishe.network.model.SessionList
import java.io.IOException
import retrofit2.HttpException

class SessionPagingSource(
    private val apiService: AiServiceApi,
    private val pageSize: Int
) : PagingSource<Int, Session>() {

    private val sessionCache = mutableMapOf<String, Session>()

    override fun getRefreshKey(state: PagingState<Int, Session>): Int? {
        // Picks the page next to the page nearest the anchor. For example, a prevKey of 2 gives 3,
        // and with no prevKey a nextKey of 4 gives 3.
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.let { anchorPage ->
                anchorPage.prevKey?.plus(1) ?: anchorPage.nextKey?.minus(1)
            }
        }
    }

    /**
     * Passes the cached object itself to update. An id not loaded since the last refresh is
     * silently ignored.
     */
    fun updateSession(sessionId: String, update: (Session) -> Unit) {
        sessionCache[sessionId]?.let { update(it) }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Session> {
        return try {
            // A null key means the initial load, which starts at page 0.
            val page = params.key ?: 0

            when (val result = apiCall { apiService.getSessionList(pageSize, page, params.loadSize) }) {
                is ApiResponse.Success -> {
                    val sessionListResponse: SessionList? = result.data
                    // A missing body or list yields an empty page rather than an error.
                    val sessionList = sessionListResponse?.session_list?.toList() ?: emptyList()
                    val totalSessions = sessionListResponse?.total ?: 0

                    val nextPage = page + 1
                    // With loadSize 20 and total 45, page 1 gives 40 < 45, so it continues. Page 2
                    // gives 60 < 45, which is false, so nextKey is null.
                    val hasMoreItems = (params.loadSize * nextPage) < totalSessions

                    // A refresh restarts at page 0, so stale entries are dropped here.
                    if (page == 0) {
                        sessionCache.clear()
                    }
                    sessionList.forEach { session ->
                        sessionCache[session.session_id] = session
                    }

                    LoadResult.Page(
                        data = sessionList,
                        prevKey = if (page == 0) null else page - 1,
                        nextKey = if (hasMoreItems) nextPage else null
                    )
                }
                else -> {
                    // 转换API错误为PagingSource错误
                    LoadResult.Error(RuntimeException(result.toString() ?: "Unknown error"))
                }
            }
        } catch (e: IOException) {
            LoadResult.Error(e)
        } catch (e: HttpException) {
            LoadResult.Error(e)
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}
