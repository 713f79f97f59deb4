/*
 * Looks up Throwable's suppression methods by reflection once, when the nested object is first
 * used, and offers overridable hooks for attaching suppressed exceptions and creating a Random.
 */
package app.util

import java.lang.reflect.Method

import kotlin.random.Random

open class ThrowableHelper {
    // Reflective lookups of Throwable's suppression methods
    private object SuppressionMethods {
        @JvmField
        val addSuppressedMethod: Method? =
                Throwable::class.java.methods.firstOrNull { it.name == "addSuppressed" && it.parameterTypes.single() == Throwable::class.java }

        @JvmField
        val getSuppressedMethod: Method? =
                Throwable::class.java.methods.firstOrNull { it.name == "getSuppressed" }
    }

    /**
     * Does nothing when addSuppressed was not found, because the call is null-safe.
     */
    open fun addSuppressedSafely(cause: Throwable, exception: Throwable) {
        SuppressionMethods.addSuppressedMethod?.invoke(cause, exception)
    }

    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    open fun createRandom(): Random = kotlin.random.FallbackThreadLocalRandom()
}
