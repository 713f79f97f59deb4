/*
 * Holds a Compose count-down text whose state and ticking loop are both keyed on countDownSecond.
 */
package com.eltalix.yanxishe.modules.order.composeview

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay

/**
 * Count-downs shown on order cards.
 */
object TimerHelper {

    /**
     * Shows the time left as H:mm:ss, one tick a second; countDownEndAction runs once at zero.
     */
    @Composable
    fun ShowTimerCompose(modifier: Modifier = Modifier, countDownSecond: Int, countDownEndAction: () -> Unit) {
        // A new countDownSecond starts again from that value; recomposing with the same value
        // keeps counting.
        var left by remember(countDownSecond) { mutableStateOf(countDownSecond) }
        // Leaving composition cancels the loop in delay, so the end action does not run.
        LaunchedEffect(countDownSecond) {
            while (left > 0) {
                delay(1000)
                left--
            }
            // A start of 0 or less skips the loop and runs the action at once.
            countDownEndAction()
        }
        // 3725 seconds shows 1:02:05.
        Text(
            text = String.format("%d:%02d:%02d", left / 3600, left / 60 % 60, left % 60),
            modifier = modifier,
            color = Color(0xFFFF5A4A),
            fontSize = 12.sp
        )
    }
}
