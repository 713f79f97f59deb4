/*
 * Shows a modal loading dialog with a looping Lottie animation and a tip text while a LoadingState
 * reports loading. rememberLoadingState creates that state once per call site. NetLoading reads
 * loading, visible and loadingTip, and writes loading back to false when the dialog is dismissed.
 */
package com.eltalix.yanxishe.base.compose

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
fun NetLoading(loadingState: LoadingState) {
    // Nothing is composed while loading is false, so clearing it removes the dialog on the next
    // composition.
    if (loadingState.loading) {
        // Back press and outside taps dismiss the dialog only when visible is true; otherwise it
        // stays until loading is set to false elsewhere.
        Dialog(
            //观察状态值接受关闭通知
            onDismissRequest = { loadingState.loading = false },
            properties = DialogProperties(
                dismissOnBackPress = loadingState.visible,  // 响应返回键
                dismissOnClickOutside = loadingState.visible,// 点击外部
            )
        ) {
            // This value sets both the animation's size and the column's horizontal padding, so 30
            // dp sits on each side of a 30 dp animation.
            val lottieSize = 30F
            val loadingAnimationKey = "lottie_loading_animation.json"
            // The content height is fixed at 60 dp inside 16 dp of vertical padding, so the box is
            // about 92 dp tall, above the 90 dp minimum.
            Column(
                modifier = Modifier
                    .background(
                        color = Color(0x99000000),
                        shape = RoundedCornerShape(4.dp)
                    )
                    .defaultMinSize(125.dp, 90.dp)
                    .padding(horizontal = lottieSize.dp, vertical = 16.dp)
                    .height(60.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                val composition by rememberLottieComposition(
                    spec =
                        LottieCompositionSpec.Asset(loadingAnimationKey)
                )
                LottieAnimation(
                    composition, // 指定要播放的动画
                    modifier = Modifier
                        .width(lottieSize.dp)
                        .height(lottieSize.dp),
                    iterations = LottieConstants.IterateForever,
                )
                Text(
                    text = loadingState.loadingTip,
                    fontSize = 15.sp,
                    color = Color.White,
                    modifier = Modifier.padding(top = 10.dp)
                )
            }
        }
    }
}

@Composable
fun rememberLoadingState(
    loadingTip: String? = "努力加载中......", //提示文字
    loading: Boolean = false, //默认隐藏
): LoadingState {
    // remember has no keys, so tip or loading arguments passed after the first composition are
    // ignored, and a null tip becomes an empty string.
    return remember { LoadingState(loadingTip ?: "", loading) }
}
