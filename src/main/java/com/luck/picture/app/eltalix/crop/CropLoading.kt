/*
 * Shows a modal loading dialog with a looping Lottie animation and a tip text whenever the given
 * LoadingState's isLoading() is true. rememberCropLoadingState creates that state once per
 * composition and keeps it.
 */
package com.luck.picture.app.eltalix.crop

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition

@Composable
fun CropLoading(loadingState: LoadingState) = with(loadingState) {
    // Composes no Dialog at all while isLoading() is false.
    if (!isLoading()) return
    // Back press and outside taps dismiss the dialog only when isVisible() is true, and dismissing
    // calls setLoading(false).
    Dialog(
        onDismissRequest = { setLoading(false) }, properties = DialogProperties(
            dismissOnBackPress = isVisible(), dismissOnClickOutside = isVisible()
        )
    ) {
        // The box's height is 60dp of content plus 2×16dp padding, so 92dp. That already meets the
        // 90dp minimum, while its width is at least 125dp.
        Column(
            modifier = Modifier
                .background(Color(0x99000000), shape = RoundedCornerShape(4.dp))
                .defaultMinSize(125.dp, 90.dp)
                .padding(horizontal = 30.dp, vertical = 16.dp)
                .height(60.dp), verticalArrangement = Arrangement.Center, Alignment.CenterHorizontally
        ) {
            // The animation file is read from the app's assets by this name.
            val composition by rememberLottieComposition(LottieCompositionSpec.Asset("phone_lottie_loading_animation.json"))
            LottieAnimation(
                composition,
                modifier = Modifier
                    .height(30.dp)
                    .width(30.dp),
                iterations = LottieConstants.IterateForever,
            )
            Text(text = getLoadingTip(), modifier = Modifier.padding(top = 10.dp), color = Color.White, fontSize = 15.sp)
        }

    }
}

/**
 * remember has no keys, so loadingTip and visible are read only on first composition. A null tip
 * becomes an empty string.
 */
@Composable
fun rememberCropLoadingState(loadingTip: String? = "努力加载中......", visible: Boolean = false) =
    remember {
        LoadingState(loadingTip = loadingTip ?: "").apply { setVisible(visible) }
    }
