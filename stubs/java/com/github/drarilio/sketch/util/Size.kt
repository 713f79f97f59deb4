package com.github.drarilio.sketch.util

/**
 * Stand-in of Sketch's size value (see README): a width and a height in pixels.
 */
class Size(val width: Int, val height: Int)
