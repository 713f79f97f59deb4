// Stand-in for Accompanist Permissions (com.google.accompanist:accompanist-permissions, built on Android
// Compose). Each permission's status is read with checkSelfPermission and the activity's rationale flag,
// again after a request returns and when the activity resumes; requests go through the activity's
// RequestMultiplePermissions launcher.
@file:JvmName("MultiplePermissionsStateKt")

package com.google.accompanist.permissions

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

@RequiresOptIn(message = "Accompanist Permissions is experimental. The API may be changed in the future.")
@Retention(AnnotationRetention.BINARY)
annotation class ExperimentalPermissionsApi

/**
 * Accompanist's isGranted and shouldShowRationale extension properties on this status are not
 * here, so callers compare with Granted or cast to Denied.
 */
@ExperimentalPermissionsApi
sealed interface PermissionStatus {
    object Granted : PermissionStatus
    data class Denied(val shouldShowRationale: Boolean) : PermissionStatus
}

@ExperimentalPermissionsApi
@Stable
interface PermissionState {
    /**
     * Unlike Accompanist's PermissionState, this has no launchPermissionRequest(), so a permission
     * can be requested only through the multiple-permission state.
     */
    val permission: String
    val status: PermissionStatus
}

@ExperimentalPermissionsApi
@Stable
interface MultiplePermissionsState {
    val permissions: List<PermissionState>
    val revokedPermissions: List<PermissionState>
    val allPermissionsGranted: Boolean
    val shouldShowRationale: Boolean
    fun launchMultiplePermissionRequest()
}

@ExperimentalPermissionsApi
@Composable
fun rememberMultiplePermissionsState(
    permissions: List<String>,
    onPermissionsResult: (Map<String, Boolean>) -> Unit = {}
): MultiplePermissionsState {
    val context = LocalContext.current
    val activity = context.findActivity()
    val state = remember(permissions) {
        MutableMultiplePermissionsState(permissions.map { MutablePermissionState(it, context, activity) })
    }
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        state.refresh()
        onPermissionsResult(result)
    }
    DisposableEffect(state, launcher) {
        state.launcher = launcher
        val observer = LifecycleEventObserver { _, event -> if (event == Lifecycle.Event.ON_RESUME) state.refresh() }
        // Only the activity's own lifecycle is watched, so an activity that is not a
        // LifecycleOwner gets no refresh on resume; Accompanist watches the composition's
        // LocalLifecycleOwner instead.
        val lifecycle = (activity as? LifecycleOwner)?.lifecycle
        lifecycle?.addObserver(observer)
        onDispose {
            lifecycle?.removeObserver(observer)
            state.launcher = null
        }
    }
    return state
}

/** Whether [permission] is granted to [context]. */
fun c(context: Context, permission: String): Boolean =
    ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

@ExperimentalPermissionsApi
private class MutablePermissionState(
    override val permission: String,
    private val context: Context,
    private val activity: Activity
) : PermissionState {
    override var status: PermissionStatus by mutableStateOf(read())
        private set

    fun refresh() {
        status = read()
    }

    private fun read(): PermissionStatus =
        if (c(context, permission)) PermissionStatus.Granted
        else PermissionStatus.Denied(ActivityCompat.shouldShowRequestPermissionRationale(activity, permission))
}

@ExperimentalPermissionsApi
private class MutableMultiplePermissionsState(
    private val states: List<MutablePermissionState>
) : MultiplePermissionsState {
    var launcher: ActivityResultLauncher<Array<String>>? = null

    override val permissions: List<PermissionState> get() = states
    override val revokedPermissions: List<PermissionState> get() = states.filter { it.status != PermissionStatus.Granted }
    override val allPermissionsGranted: Boolean get() = revokedPermissions.isEmpty()
    override val shouldShowRationale: Boolean
        get() = states.any { (it.status as? PermissionStatus.Denied)?.shouldShowRationale == true }

    override fun launchMultiplePermissionRequest() {
        checkNotNull(launcher) { "Launcher has not been initialized" }.launch(states.map { it.permission }.toTypedArray())
    }

    fun refresh() {
        states.forEach { it.refresh() }
    }
}

private fun Context.findActivity(): Activity {
    var context = this
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    error("Permissions should be called in the context of an Activity")
}
