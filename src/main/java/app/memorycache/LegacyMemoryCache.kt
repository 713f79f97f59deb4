/*
 * Contract for a Coil-keyed bitmap cache with get, trim by level, and a put that takes no size.
 */
package app.memorycache

import android.graphics.Bitmap
import coil.memory.MemoryCache

interface LegacyMemoryCache {

    operator fun get(key: MemoryCache.Key): MemoryCache.Value?

    fun put(key: MemoryCache.Key, bitmap: Bitmap, extras: Map<String, Any>)

    fun trimMemory(level: Int)

}
