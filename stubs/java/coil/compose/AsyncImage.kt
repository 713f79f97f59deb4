// Stand-in for Coil's Compose AsyncImage (io.coil-kt:coil-compose, built on Android Compose). The model (a
// URL, file, resource, or an ImageRequest) is loaded by the served Coil image loader of the hosting
// context; until it succeeds the placeholder shows, and after a failure the error painter when one is given.
@file:JvmName("AsyncImageKt")

package coil.compose

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.DrawablePainter
import coil.imageLoader
import coil.request.ImageRequest
import coil.request.SuccessResult

@Composable
fun AsyncImage(
    model: Any?,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    placeholder: Painter? = null,
    error: Painter? = null,
    contentScale: ContentScale = ContentScale.Fit
) {
    val context = LocalContext.current
    var loaded by remember(model) { mutableStateOf<Painter?>(null) }
    var failed by remember(model) { mutableStateOf(false) }
    LaunchedEffect(model) {
        val request = model as? ImageRequest ?: ImageRequest.Builder(context).data(model).build()
        loaded = (context.imageLoader.execute(request) as? SuccessResult)?.drawable?.let(::DrawablePainter)
        failed = loaded == null
    }
    Image(
        painter = loaded ?: error?.takeIf { failed } ?: placeholder ?: remember { ColorPainter(Color.Transparent) },
        contentDescription = contentDescription,
        modifier = modifier,
        contentScale = contentScale
    )
}
