// Stand-in for Jetpack Compose UI's Android resource access (androidx.compose.ui:ui, android):
// ImageBitmap.imageResource(Int), decoded from the hosting context's resources.
@file:JvmName("ImageResources_androidKt")

package androidx.compose.ui.res

import android.graphics.BitmapFactory
import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext

/** The bitmap drawable [id], decoded. */
@Composable
fun ImageBitmap.Companion.imageResource(@DrawableRes id: Int): ImageBitmap {
    val context = LocalContext.current
    return remember(id) {
        checkNotNull(BitmapFactory.decodeResource(context.resources, id)) { "resource $id is not a bitmap" }.asImageBitmap()
    }
}
