/*
 * Shows an animated GIF from a URL in Compose. Glide downloads the URL to a file, and its listener
 * decodes that file into a FrameSequence, a decoding state and one ARGB_8888 bitmap sized to the
 * sequence, all held in remembered state. Once the state exists, an effect loops over frame
 * indices, passing the shared bitmap to getFrame and waiting the returned duration before
 * advancing. Disposal clears the request and releases the state and bitmap. Until a bitmap exists,
 * the optional placeholder is shown.
 */
package android.support.gif

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import java.io.File
import java.io.FileInputStream
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest

@Composable
fun GifImage(
    url: String,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Crop,
    contentDescription: String? = null, // Allow contentDescription parameter
    placeholder: Painter? = null, // Placeholder painter (optional)
) {
    val context = LocalContext.current
    var frameSequence by remember { mutableStateOf<FrameSequence?>(null) }
    // neverEqualPolicy makes assigning the same Bitmap object count as a change, so the Image
    // recomposes after each frame.
    var currentFrameBitmap by remember { mutableStateOf<Bitmap?>(null, neverEqualPolicy()) }
    var currentFrameIndex by remember { mutableStateOf(0) }
    var frameSequenceState by remember { mutableStateOf<FrameSequence.State?>(null) }
    // Keyed on the state, so the loop restarts when decoding yields a new state and does nothing
    // while it is null.
    LaunchedEffect(frameSequenceState) {
        if (frameSequenceState != null) {
            // The first emission is the current index. Each write to currentFrameIndex below emits
            // again, and collectLatest cancels a pending delay if the index changes early.
            snapshotFlow { currentFrameIndex }.collectLatest { index ->
                val bitmap = currentFrameBitmap ?: return@collectLatest
                val frameDuration =
                    frameSequenceState?.getFrame(currentFrameIndex, bitmap, currentFrameIndex - 1)
                // Reassigning the same bitmap relies on neverEqualPolicy to trigger recomposition.
                currentFrameBitmap = bitmap

                val delayDuration =
                    frameDuration?.takeIf { it >= 20 } ?: 100L // Fall back to 100ms if missing or shorter than 20ms
                delay(delayDuration)

                // With frameCount 5, index 4 wraps to 0. With no sequence the modulus is 1, so the
                // index stays 0.
                currentFrameIndex = (currentFrameIndex + 1) % (frameSequence?.frameCount ?: 1)
            }
        }
    }
    // Keyed on url, so a new URL disposes the old request and decoded state first.
    DisposableEffect(url) {
        // Set up Glide
        val target = Glide.with(context)
            .asFile()
            .load(url)
            .listener(object : RequestListener<File> {
                // Returning false leaves failure handling to Glide. No bitmap is set, so the
                // placeholder stays.
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<File>,
                    isFirstResource: Boolean,
                ): Boolean = false

                override fun onResourceReady(
                    resource: File,
                    model: Any,
                    target: Target<File>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean,
                ): Boolean {
                    // use closes the stream after decoding. If decoding returns null, no state or
                    // bitmap is created.
                    FileInputStream(resource).use { stream ->
                        frameSequence = FrameSequence.decodeStream(stream)
                        frameSequence?.let { sequence ->
                            frameSequenceState = sequence.createState()
                            currentFrameBitmap = Bitmap.createBitmap(
                                sequence.width,
                                sequence.height,
                                Bitmap.Config.ARGB_8888
                            )
                        }
                    }
                    // Returning true marks the resource as handled here, so the target itself is
                    // not notified.
                    return true
                }

            })
            .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) // Use submit to handle resource

        // Nulling frameSequenceState restarts the animation effect in its idle branch, after the
        // state has been destroyed.
        onDispose {
            // Handle lifecycle and resource cleanup
            Glide.with(context).clear(target) // Clear the target to avoid memory leaks
            frameSequence = null
            frameSequenceState?.destroy()
            frameSequenceState = null
            currentFrameBitmap?.recycle()
            currentFrameBitmap = null
        }
    }

    // Display the current frame bitmap as an image or the placeholder if not available
    currentFrameBitmap?.let { bitmap ->
        Image(
            bitmap = bitmap.asImageBitmap(),
            contentDescription = contentDescription,
            modifier = modifier,
            contentScale = contentScale
        )
    } ?: placeholder?.let { placeholderPainter ->
        Image(
            painter = placeholderPainter,
            contentDescription = contentDescription,
            modifier = modifier,
            contentScale = contentScale
        )
    }
}
