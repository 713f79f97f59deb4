/*
 * Read-only contract: a() returns a string and status the current d.
 */
package app.company.api

import androidx.compose.runtime.Stable

@Stable
@ExperimentalPermissionsApi
interface c_2 {
    fun a(): String
    val status: d
}
