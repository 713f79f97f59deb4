/*
 * Builds the Android runtime permission lists for calendar, images, camera, video, audio and
 * combined media, choosing each list once from the device API level. On API 33 (TIRAMISU) and
 * above, the media lists use the granular READ_MEDIA_* permissions; below it, they fall back to
 * the external storage write and read pair. The JvmName makes these top-level values reachable
 * from Java as static members of MediaPermissions.
 */
@file:JvmName("MediaPermissions")

package app.permission

import android.Manifest
import android.os.Build

/**
 * Read once when the file's values are initialized, so every list below is fixed for the life of
 * the process.
 */
private val sdk = Build.VERSION.SDK_INT

val calendarPermissions = listOf(
    Manifest.permission.READ_CALENDAR,
    Manifest.permission.WRITE_CALENDAR
)
val imagePermissions =
    if (sdk >= Build.VERSION_CODES.TIRAMISU)
        listOf(Manifest.permission.READ_MEDIA_IMAGES)
    else listOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )

/**
 * CAMERA is appended on both branches, so it is requested on every API level.
 */
val cameraImagePermissions =
    if (sdk >= Build.VERSION_CODES.TIRAMISU)
        listOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA)
    else listOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA
    )
private val videoPermissions =
    if (sdk >= Build.VERSION_CODES.TIRAMISU)
        listOf(Manifest.permission.READ_MEDIA_VIDEO)
    else listOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )

/**
 * Below API 33 this is the same storage pair as the image, video and audio lists, so on API 32
 * videoImagePermissions equals imagePermissions.
 */
val videoImagePermissions =
    if (sdk >= Build.VERSION_CODES.TIRAMISU)
        listOf(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES)
    else listOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )

private val audioPermissions =
    if (sdk >= Build.VERSION_CODES.TIRAMISU)
        listOf(Manifest.permission.READ_MEDIA_AUDIO)
    else listOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )

val mediaPermissions =
    if (sdk >= Build.VERSION_CODES.TIRAMISU)
        listOf(
            Manifest.permission.READ_MEDIA_AUDIO,
            Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_IMAGES
        )
    else listOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )

val mediaCameraPermissions =
    if (sdk >= Build.VERSION_CODES.TIRAMISU)
        listOf(
            Manifest.permission.READ_MEDIA_AUDIO,
            Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.CAMERA
        )
    else listOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA
    )
