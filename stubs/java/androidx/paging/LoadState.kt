package androidx.paging

/**
 * Stand-in for Paging 3's LoadState: where a load of one end of the list stands.
 */
sealed class LoadState(val endOfPaginationReached: Boolean) {
    class NotLoading(endOfPaginationReached: Boolean) : LoadState(endOfPaginationReached)
    object Loading : LoadState(false)
    class Error(val error: Throwable) : LoadState(false)
}

/**
 * Stand-in for Paging 3's CombinedLoadStates: the states of the first load and of both ends.
 */
class CombinedLoadStates(val refresh: LoadState, val prepend: LoadState, val append: LoadState)
