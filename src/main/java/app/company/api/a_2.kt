/*
 * Declares a stable Compose contract with two Boolean queries and one action.
 */
package app.company.api

import androidx.compose.runtime.Stable

@Stable
@ExperimentalPermissionsApi
internal interface a_2 {
    fun a(): Boolean
    fun b()
    fun c(): Boolean
}
