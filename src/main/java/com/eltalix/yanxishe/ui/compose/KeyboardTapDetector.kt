/*
 * Hides the software keyboard on each tap in the pointer area.
 */
package com.eltalix.yanxishe.ui.compose

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.platform.SoftwareKeyboardController

internal suspend fun PointerInputScope.detectKeyboardTaps(keyboardController: SoftwareKeyboardController) {
    // Runs until the pointerInput coroutine is cancelled.
    detectTapGestures(onTap = { keyboardController.hide() })
}
