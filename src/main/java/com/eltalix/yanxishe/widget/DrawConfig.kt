/*
 * Mutable drawing settings: width, height and radius start at zero, and color starts as red.
 */
package com.eltalix.yanxishe.widget

import android.graphics.Color

class DrawConfig {
    companion object

    var width = 0
    var height = 0
    var color = Color.RED
    var radius = 0
}
