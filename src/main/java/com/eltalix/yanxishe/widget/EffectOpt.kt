/*
 * Mutable shadow settings: radius and x/y offsets default to zero, and the color defaults to red.
 */
package com.eltalix.yanxishe.widget

import android.graphics.Color

class EffectOpt {
    /**
     * tip:阴影Radius
     */
    var shadowRadius = 0

    /**
     * tip:阴影x偏移
     */
    var shadowDx = 0

    /**
     * tip:阴影y偏移
     */
    var shadowDy = 0

    /**
     * tip:颜色
     */
    var shadowColor = Color.RED

    companion object
}
