package image.transform

import android.graphics.Canvas
import coil.annotation.ExperimentalCoilApi
import coil.transform.PixelOpacity

/**
 * Experimental Coil API, so users must opt in to this annotation.
 */
@ExperimentalCoilApi
interface PixelOpacityProvider {

    /**
     * Resolves the [PixelOpacity] of the [canvas].
     */
    fun resolveOpacity(canvas: Canvas): PixelOpacity
}
