package com.github.drarilio.sketch.zoom

import android.graphics.Rect

/**
 * Stand-in of Sketch's zoom tile (see README): the part of the image it covers and the sample
 * size it is decoded at.
 */
class Tile(val srcRect: Rect, val inSampleSize: Int)
