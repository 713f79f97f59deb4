/*
 * Loads a bitmap from a URL by running the blocking ImageLoader2.loadBitmapSync call on the IO
 * dispatcher, so a suspending caller's thread is not held.
 */
package com.eltalix.yanxishe.modules.course.tool

import android.content.Context
import android.graphics.Bitmap
import app.permission.ImageLoader2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Top-level functions in Kotlin HDSubtitleDataConvertAssistant
suspend fun createBitmapFromUrl(context: Context, url: String): Bitmap {
    return withContext(Dispatchers.IO) {
        ImageLoader2.loadBitmapSync(context, url)
    }
}
