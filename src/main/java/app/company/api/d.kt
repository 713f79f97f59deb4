/*
 * Sealed result type with two cases. b is a singleton, while a_2 carries one Boolean and compares,
 * hashes and prints by that value alone, so two instances with the same flag are equal.
 */
package app.company.api

import androidx.compose.runtime.Stable

@Stable
@ExperimentalPermissionsApi
sealed interface d {
    object b : d

    class a_2(shouldShowRationale: Boolean) : d {
        private val a: Boolean = shouldShowRationale

        fun a(): Boolean = a

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is a_2) return false
            return a == other.a
        }

        override fun hashCode(): Int = if (a) 1 else 0

        override fun toString(): String = "Denied(shouldShowRationale=$a)"
    }
}
