package app.company.api

import android.app.Activity
import androidx.core.app.ActivityCompat

/** The marker of this package's permission state classes (Accompanist Permissions' experimental API). */
annotation class ExperimentalPermissionsApi

/** Whether [activity] should show the rationale before asking for [permission] again. */
internal fun g(activity: Activity, permission: String): Boolean =
    ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
