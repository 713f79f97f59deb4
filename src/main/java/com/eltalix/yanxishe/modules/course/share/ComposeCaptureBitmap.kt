/*
 * Places composable content inside a ComposeView and returns a function that captures that view as
 * a Bitmap. Both capture paths pass the view to ScreenshotUtils.captureView.
 */
package com.eltalix.yanxishe.modules.course.share

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import app.common.ScreenshotUtils

@Composable
fun rememberCaptureBitmap(tag: String? = null, content: @Composable () -> Unit): () -> Bitmap {
    val context = LocalContext.current
    // Remember keeps the same ComposeView across recompositions, so the returned lambda captures
    // the view that AndroidView hosts.
    val view = remember {
        ComposeView(context).also {
            it.tag = tag
        }
    }
    AndroidView({ view.apply { setContent { content() } } })
    return {
        captureBitmap(view)
    }
}


private fun createShareBitmap(view: ComposeView): Bitmap {
    return ScreenshotUtils.captureView(view)
}


fun captureBitmap(view: ComposeView) = createShareBitmap(view)
