// Stand-in for Lottie for Compose (com.airbnb.android:lottie-compose, built on Android Compose). The
// composition is parsed by the served Lottie library (LottieCompositionFactory) off the main thread; its
// progress is animated over the composition's duration on frames; LottieAnimation takes its place in the
// layout and draws nothing.
@file:JvmName("LottieComposablesKt")

package com.airbnb.lottie.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The composition of [spec]; null until it is loaded, and if it fails to load. */
@Composable
fun rememberLottieComposition(spec: LottieCompositionSpec): State<LottieComposition?> {
    val context = LocalContext.current
    val composition = remember(spec) { mutableStateOf<LottieComposition?>(null) }
    LaunchedEffect(spec) {
        composition.value = withContext(Dispatchers.IO) {
            when (spec) {
                is LottieCompositionSpec.Asset -> LottieCompositionFactory.fromAssetSync(context, spec.assetName).value
            }
        }
    }
    return composition
}

/** Progress from 0 to 1 through [iterations] plays of [composition]; 1 once they end. */
@Composable
fun animateLottieCompositionAsState(composition: LottieComposition?, iterations: Int = 1): State<Float> {
    val progress = remember { mutableFloatStateOf(0f) }
    LaunchedEffect(composition, iterations) {
        if (composition == null) return@LaunchedEffect
        val durationNanos = (composition.duration * 1_000_000).toLong().coerceAtLeast(1)
        val start = withFrameNanos { it }
        while (true) {
            val played = (withFrameNanos { it } - start).toDouble() / durationNanos
            if (iterations != LottieConstants.IterateForever && played >= iterations) {
                progress.floatValue = 1f
                break
            }
            progress.floatValue = (played % 1.0).toFloat()
        }
    }
    return progress
}

@Composable
fun LottieAnimation(composition: LottieComposition?, modifier: Modifier = Modifier, iterations: Int = 1) {
    Box(modifier)
}
