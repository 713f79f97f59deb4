package ui.target

import android.graphics.drawable.Drawable
import androidx.annotation.MainThread

/**
 * A target that receives the drawables of an image load.
 */
interface ImageTarget {

    @MainThread
    fun onStart(drawable: Drawable?) {}

    @MainThread
    fun onError(drawable: Drawable?) {}

    /**
     * onSuccess always receives a non-null drawable, unlike onStart and onError.
     */
    @MainThread
    fun onSuccess(drawable: Drawable) {}
}
