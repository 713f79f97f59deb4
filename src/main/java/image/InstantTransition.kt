/*
 * Sets the result's drawable on the target at once, with no animation, calling onSuccess or
 * onError according to the result type. Its Factory is the default Transition2 factory.
 */
package image

import coil.request.ErrorResult
import coil.request.ImageResult
import coil.request.SuccessResult

class InstantTransition(
    private val target: Target2,
    private val result: ImageResult
) : Transition2 {

    override fun transition() {
        when (result) {
            is SuccessResult -> target.onSuccess(result.drawable)
            is ErrorResult -> target.onError(result.drawable)
        }
    }

    class Factory : Transition2.Factory {

        override fun create(target: Target2, result: ImageResult): Transition2 {
            return InstantTransition(target, result)
        }

        /**
         * Factories hold no state, so every instance is equal to every other, and the hash is
         * taken from the class to match.
         */
        override fun equals(other: Any?): Boolean {
            return other is Factory
        }

        override fun hashCode(): Int {
            return javaClass.hashCode()
        }
    }
}
