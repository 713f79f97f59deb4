package com.github.drarilio.sketch.zoom.internal

import kotlin.math.pow
import kotlin.math.roundToLong

/**
 * Stand-in of Sketch's number helper `format` (see README): the value rounded half up to the given
 * number of decimals; NaN and the infinities stay as they are.
 */
internal fun Float.format(decimals: Int): Float {
    if (isNaN() || isInfinite()) return this
    val factor = 10.0.pow(decimals)
    return ((this * factor).roundToLong() / factor).toFloat()
}
