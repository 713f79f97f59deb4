/*
 * Wraps a drawable in a Sketch state drawable and picks the animatable wrapper only when the
 * drawable implements Animatable.
 */
package app.stateimage

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import com.github.drarilio.sketch.stateimage.internal.SketchStateAnimatableDrawable
import com.github.drarilio.sketch.stateimage.internal.SketchStateNormalDrawable

fun Drawable.toStateDrawable(): Drawable {
    // A BitmapDrawable is not Animatable, so it gets the normal wrapper.
    return if (this is Animatable) {
        SketchStateAnimatableDrawable(this)
    } else {
        SketchStateNormalDrawable(this)
    }
}
