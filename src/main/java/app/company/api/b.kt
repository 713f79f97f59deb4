/*
 * Implements c_2 for a single permission string and keeps its current d in a Compose MutableState,
 * so anything reading status sees updates. The state is computed once at construction by b(). c()
 * recomputes it and e() overwrites it directly. d() only stores the optional launcher in e.
 */
package app.company.api

import android.app.Activity
import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf

@Stable
@ExperimentalPermissionsApi
internal class b(
    permission: String,
    context: Context,
    activity: Activity
) : c_2 {

    private var e: ActivityResultLauncher<String>? = null
    private val a: String = permission
    private val b_3: Context = context
    private val c: Activity = activity
    private val d_3: MutableState<d> = mutableStateOf(b())

    /**
     * Yields d.b when c passes for the context and permission; otherwise it yields d.a_2 with the
     * Boolean that g returns for the activity.
     */
    private fun b(): d =
        if (com.google.accompanist.permissions.c(b_3, a())) {
            d.b
        } else {
            d.a_2(g(c, a()))
        }

    override fun a(): String = a

    fun c() = e(b())

    fun d(e: ActivityResultLauncher<String>?) {
        this.e = e
    }

    fun e(value: d) {
        d_3.value = value
    }

    override val status: d
        get() = d_3.value
}
