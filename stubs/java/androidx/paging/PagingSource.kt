package androidx.paging

/**
 * Stand-in for Paging 3's PagingSource: loads pages by key; once invalidated, its callbacks are
 * told so that a new source is made.
 */
abstract class PagingSource<Key : Any, Value : Any> {

    private val invalidatedCallbacks = mutableListOf<() -> Unit>()

    var invalid = false
        private set

    abstract suspend fun load(params: LoadParams<Key>): LoadResult<Key, Value>

    abstract fun getRefreshKey(state: PagingState<Key, Value>): Key?

    fun invalidate() {
        if (!invalid) {
            invalid = true
            invalidatedCallbacks.toList().forEach { it() }
        }
    }

    fun registerInvalidatedCallback(onInvalidatedCallback: () -> Unit) {
        invalidatedCallbacks.add(onInvalidatedCallback)
    }

    sealed class LoadParams<Key : Any>(val loadSize: Int, val placeholdersEnabled: Boolean) {
        abstract val key: Key?

        class Refresh<Key : Any>(override val key: Key?, loadSize: Int, placeholdersEnabled: Boolean) :
            LoadParams<Key>(loadSize, placeholdersEnabled)

        class Append<Key : Any>(override val key: Key, loadSize: Int, placeholdersEnabled: Boolean) :
            LoadParams<Key>(loadSize, placeholdersEnabled)

        class Prepend<Key : Any>(override val key: Key, loadSize: Int, placeholdersEnabled: Boolean) :
            LoadParams<Key>(loadSize, placeholdersEnabled)
    }

    sealed class LoadResult<Key : Any, Value : Any> {
        data class Error<Key : Any, Value : Any>(val throwable: Throwable) : LoadResult<Key, Value>()

        data class Page<Key : Any, Value : Any>(
            val data: List<Value>,
            val prevKey: Key?,
            val nextKey: Key?,
            val itemsBefore: Int = COUNT_UNDEFINED,
            val itemsAfter: Int = COUNT_UNDEFINED
        ) : LoadResult<Key, Value>()

        companion object {
            const val COUNT_UNDEFINED = Int.MIN_VALUE
        }
    }
}

/**
 * Stand-in for Paging 3's PagingState: the pages loaded so far, handed to getRefreshKey.
 */
class PagingState<Key : Any, Value : Any>(
    val pages: List<PagingSource.LoadResult.Page<Key, Value>>,
    val anchorPosition: Int?,
    val config: PagingConfig,
    private val leadingPlaceholderCount: Int
) {
    /** The loaded page that holds anchorPosition, else the last one; null when none holds data. */
    fun closestPageToPosition(anchorPosition: Int): PagingSource.LoadResult.Page<Key, Value>? {
        if (pages.all { it.data.isEmpty() }) return null
        var index = anchorPosition - leadingPlaceholderCount
        for (page in pages) {
            if (index < page.data.size) return page
            index -= page.data.size
        }
        return pages.last()
    }
}
