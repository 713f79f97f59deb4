/*
 * Caches bitmaps under Coil memory keys through weak references only, so the collector may reclaim
 * any of them at any time. Each key maps to a list of entries sorted by size, largest first, and
 * get returns the first entry whose bitmap is still alive. Both get and put call maybeTrim, which
 * purges collected references every few operations, and trimMemory purges them on low-memory
 * signals. The overridden methods are synchronized on the cache, and removeCollected is reached
 * from them under that lock.
 */
package app.memorycache

import android.content.ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW
import android.content.ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN
import android.graphics.Bitmap
import androidx.annotation.VisibleForTesting
import coil.memory.MemoryCache
import java.lang.ref.WeakReference

class WeakMemoryCache : BitmapMemoryCache {

    private val entries = LinkedHashMap<MemoryCache.Key, ArrayList<CacheEntry>>()
    private var putCount = 0

    @Synchronized
    override fun get(key: MemoryCache.Key): MemoryCache.Value? {
        // A missing key returns before maybeTrim, so misses do not advance the counter.
        val bitmapReferences = entries[key] ?: return null
        val cacheValue = bitmapReferences.firstNotNullOfOrNull { entry ->
            entry.bitmapRef.get()?.let { bitmap -> MemoryCache.Value(bitmap, entry.extras) }
        }

        maybeTrim()

        return cacheValue
    }

    @Synchronized
    override fun put(key: MemoryCache.Key, bitmap: Bitmap, extras: Map<String, Any>, size: Int) {
        val bitmapReferences = entries.getOrPut(key) { ArrayList() }

        val identityHashCode = System.identityHashCode(bitmap)
        val newEntry = CacheEntry(identityHashCode, WeakReference(bitmap), extras, size)

        // Keep the list sorted by size, largest first; an entry for the same bitmap is replaced.
        var inserted = false
        for (i in bitmapReferences.indices) {
            val oldEntry = bitmapReferences[i]
            // Example: sizes [300, 100] with a new 200 stop at index 1, giving [300, 200, 100]; a
            // tie goes in front of the equal entry. The identity hash is a cheap check made before
            // comparing the live reference.
            if (size >= oldEntry.size) {
                if (oldEntry.identityHash == identityHashCode && oldEntry.bitmapRef.get() === bitmap) {
                    bitmapReferences[i] = newEntry
                } else {
                    bitmapReferences.add(i, newEntry)
                }
                inserted = true
                break
            }
        }
        // The new entry is smaller than every existing one, or the list was just created empty, so
        // it goes last.
        if (!inserted) {
            bitmapReferences.add(newEntry)
        }

        maybeTrim()
    }

    @VisibleForTesting
    fun removeCollected() {
        putCount = 0

        val entryIterator = entries.values.iterator()
        while (entryIterator.hasNext()) {
            val bitmapReferences = entryIterator.next()

            // Remove any references which have been collected.
            if (bitmapReferences.size <= 1) {
                // Fast path for lists with at most one entry.
                if (bitmapReferences.firstOrNull()?.bitmapRef?.get() == null) {
                    entryIterator.remove()
                }
            } else {
                var emptyCount = 0
                for (i in 0 until bitmapReferences.size) {
                    // Each removal shifts later items left, so i - emptyCount points at the next
                    // unchecked item: for [dead, live, dead] the loop removes index 0, keeps the
                    // live entry, then removes index 1, leaving [live].
                    if (bitmapReferences[i - emptyCount].bitmapRef.get() == null) {
                        bitmapReferences.removeAt(i - emptyCount)
                        emptyCount++
                    }
                }
                if (bitmapReferences.isEmpty()) {
                    entryIterator.remove()
                }
            }
        }
    }

    @Synchronized
    override fun trimMemory(level: Int) {
        // UI_HIDDEN is above RUNNING_LOW but is excluded here.
        if (level >= TRIM_MEMORY_RUNNING_LOW && level != TRIM_MEMORY_UI_HIDDEN) {
            removeCollected()
        }
    }

    /** Removes collected references after every few cache operations. */
    private fun maybeTrim() {
        // Post-increment compares the old value, so calls that see 0 through 9 pass and the
        // eleventh call purges; removeCollected then resets the counter to 0.
        if (putCount++ >= 10) {
            removeCollected()
        }
    }

    @VisibleForTesting
    class CacheEntry(
        val identityHash: Int,
        val bitmapRef: WeakReference<Bitmap>,
        val extras: Map<String, Any>,
        val size: Int
    )

    companion object

}
