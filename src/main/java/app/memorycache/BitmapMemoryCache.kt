/*
 * Contract for a bitmap cache keyed by Coil memory keys: get, put with extras and size, and trim
 * by level.
 */
package app.memorycache

import android.graphics.Bitmap
import coil.memory.MemoryCache

interface BitmapMemoryCache {

    operator fun get(key: MemoryCache.Key): MemoryCache.Value?

    fun put(key: MemoryCache.Key, bitmap: Bitmap, extras: Map<String, Any>, size: Int)

    fun trimMemory(level: Int)

}
