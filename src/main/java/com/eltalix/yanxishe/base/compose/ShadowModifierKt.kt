/*
 * Adds a Modifier extension that attaches a shadow drawn in a given shape.
 */
package com.eltalix.yanxishe.base.compose

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.Shape

fun Modifier.applyShadow(
    shadow: Shadow,
    shape: Shape,
): Modifier {
    // then appends the ShadowModifier after the elements already in this chain.
    return this.then(ShadowModifier(shadow, shape))
}
