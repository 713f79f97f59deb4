package com.github.drarilio.sketch.decode.internal

import android.graphics.Canvas
import com.github.drarilio.sketch.util.Size

/**
 * Stand-in of Sketch's decode helper `maxBitmapSize` (see README): the largest bitmap a canvas can draw,
 * the limit its tiles are cut to.
 */
val maxBitmapSize: Size
    get() {
        val canvas = Canvas()
        return Size(canvas.maximumBitmapWidth, canvas.maximumBitmapHeight)
    }
