package image.keys

import coil.request.Options

/**
 * Produces a cache key for values of type [T].
 */
interface Keyer<in T : Any> {

    /**
     * Return the key for this [data] type or null to skip caching.
     */
    fun key(data: T, options: Options): String?
}
