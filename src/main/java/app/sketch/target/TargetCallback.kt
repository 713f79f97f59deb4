/*
 * Callback started on the main thread. Its nested factory may return null instead of a callback.
 */
package app.sketch.target

import androidx.annotation.MainThread
import com.github.drarilio.sketch.request.d

interface TargetCallback {
    @MainThread
    fun onStart()

    interface Factory {
        fun create(
            target: ImageTarget,
            result: d,
            fitScale: Boolean
        ): TargetCallback?
    }
}
