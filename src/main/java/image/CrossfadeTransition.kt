/*
 * Crossfades from the drawable already on the target to the drawable of a Coil image result. It
 * then hands the combined CrossfadeDrawable to the target's success or error callback, chosen by
 * the result type. The caller supplies the duration and whether to prefer the exact intrinsic
 * size.
 */
package image

import coil.drawable.CrossfadeDrawable
import coil.request.ErrorResult
import coil.request.ImageResult
import coil.request.SuccessResult

class CrossfadeTransition(
    private val target: Target2,
    private val result: ImageResult,
    val durationMillis: Int,
    val preferExactIntrinsicSize: Boolean,
) : Transition2 {

    override fun transition() {
        val crossfadeDrawable = CrossfadeDrawable(
            start = target.getDrawable(),
            end = result.drawable,
            scale = result.request.scale,
            durationMillis = durationMillis,
            fadeStart = result !is SuccessResult || !result.isPlaceholderCached,
            preferExactIntrinsicSize = preferExactIntrinsicSize
        )
        when (result) {
            is SuccessResult -> target.onSuccess(crossfadeDrawable)
            // Perform the transition in the onError() for error requests.
            is ErrorResult -> target.onError(crossfadeDrawable)
        }
    }

}
