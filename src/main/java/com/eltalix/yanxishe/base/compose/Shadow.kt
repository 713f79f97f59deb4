package com.eltalix.yanxishe.base.compose

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.Shape

/**
 * 阴影修饰符
 *
 * @param shadow 阴影配置
 * @param shape 形状
 * @return Modifier
 */
fun Modifier.withShadow(shadow: Shadow, shape: Shape) = this.then(ShadowModifier(shadow, shape))
