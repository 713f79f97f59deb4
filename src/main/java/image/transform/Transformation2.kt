package image.transform

import android.graphics.Bitmap
import coil.size.Size

/**
 * Transforms an input [Bitmap] into an output [Bitmap].
 */
interface Transformation2 {

    /**
     * Suspending, so it can only be called from a coroutine.
     */
    suspend fun transform(input: Bitmap, size: Size): Bitmap

    val cacheKey: String
}
