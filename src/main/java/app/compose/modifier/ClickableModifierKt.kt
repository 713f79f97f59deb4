/*
 * Adds a click handler to Compose that runs a callback without drawing any press indication, such
 * as a ripple.
 */
package app.compose.modifier

import android.annotation.SuppressLint
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

/**
 * 无扩散点击效果
 *
 * @param onClick 点击事件
 */
@SuppressLint("ModifierFactoryUnreferencedReceiver")
@Composable
fun Modifier.clickableNoIndication(onClick: () -> Unit): Modifier {
    // The remembered interaction source survives recomposition, and a null indication means
    // nothing is drawn on press.
    return clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
        onClick = onClick
    )
}
