/*
 * Slides content in from the right edge and back out over 400 ms, layered by zIndex. A counter
 * that rises each time visible turns true changes the key around AnimatedVisibility. That gives
 * the block a fresh transition state that starts hidden, so the enter slide replays on every show.
 */
package com.eltalix.yanxishe.ui.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import com.eltalix.yanxishe.network.model.PageType

@Composable
fun AnimatedPage(
    pageType: PageType,
    visible: Boolean,
    zIndex: Float = 0f,
    content: @Composable () -> Unit
) {
    // Kept across recompositions. Only its changes give the inner block a new key.
    val animationKey = remember { mutableStateOf(0) }

    // Hiding leaves the key alone, so the exit slide runs on the current state instead of a fresh
    // one.
    LaunchedEffect(visible) {
        if (visible) {
            animationKey.value++
        }
    }

    // A new key on every show recreates the AnimatedVisibility so the enter animation replays
    key(animationKey.value) {
        // Starts false, so a new key begins hidden and animates in rather than appearing at once.
        val visibleState = remember { MutableTransitionState(false) }
        // Set on every recomposition so the transition follows the latest visible value.
        visibleState.targetState = visible
        AnimatedVisibility(
            visibleState = visibleState,
            modifier = Modifier.zIndex(zIndex),
            enter = slideInHorizontally(
                animationSpec = tween(durationMillis = 400),
                initialOffsetX = { it }
            ),
            exit = slideOutHorizontally(
                animationSpec = tween(durationMillis = 400),
                targetOffsetX = { it }
            )
        ) {
            content()
        }
    }
}
