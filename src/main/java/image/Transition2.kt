package image

import androidx.annotation.MainThread
import coil.request.ImageResult

fun interface Transition2 {

    /**
     * Transition the result drawable into the target.
     */
    @MainThread
    fun transition()

    /** Creates new [Transition2]s for each Image request. */
    fun interface Factory {

        fun create(target: Target2, result: ImageResult): Transition2

        companion object {
            @JvmField
            val DEFAULT: Factory = InstantTransition.Factory()
        }
    }
}
