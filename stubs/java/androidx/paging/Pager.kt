package androidx.paging

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.shareIn

/**
 * Stand-in for Paging 3's PagingConfig.
 */
class PagingConfig(
    val pageSize: Int,
    val prefetchDistance: Int = pageSize,
    val enablePlaceholders: Boolean = true,
    val initialLoadSize: Int = pageSize * 3
)

/**
 * Stand-in for Paging 3's PagingData: one generation of a source; a differ loads its pages.
 */
class PagingData<T : Any> internal constructor(
    internal val source: PagingSource<Any, T>?,
    internal val config: PagingConfig,
    internal val initialKey: Any?
)

/**
 * Stand-in for Paging 3's Pager: its flow sends a new PagingData over a new source each time the
 * current source is invalidated; the new source starts from the old one's refresh key.
 */
class Pager<Key : Any, Value : Any>(
    val config: PagingConfig,
    private val initialKey: Key? = null,
    private val pagingSourceFactory: () -> PagingSource<Key, Value>
) {
    @Suppress("UNCHECKED_CAST")
    val flow: Flow<PagingData<Value>> = channelFlow {
        var key: Key? = initialKey
        while (true) {
            val source = pagingSourceFactory()
            val invalidated = CompletableDeferred<Unit>()
            source.registerInvalidatedCallback { invalidated.complete(Unit) }
            send(PagingData(source as PagingSource<*, Value> as PagingSource<Any, Value>, config, key))
            invalidated.await()
            key = source.getRefreshKey(PagingState(emptyList(), null, config, 0))
        }
    }
}

/**
 * Keeps the latest PagingData for every collector while the scope lives.
 */
fun <T : Any> Flow<PagingData<T>>.cachedIn(scope: CoroutineScope): Flow<PagingData<T>> =
    shareIn(scope, SharingStarted.Lazily, 1)
