package image

import android.graphics.drawable.Drawable
import ui.target.ImageTarget

/** A base target, where an [Drawable] will be set when Images are loaded.  */
interface Target2: ImageTarget {

    /** The current [Drawable] being drawn for this target, or null if no Drawable has been set. */
    fun getDrawable(): Drawable?
}
