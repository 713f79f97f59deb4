package ui.target

import android.view.View

/**
 * A target that wraps a [View].
 *
 * @property view The target [View].
 */
interface ViewTarget<T : View> : ImageTarget {

    /**
     * The generic type gives callers the concrete View subtype without casting.
     */
    val view: T

}
