// Stand-in for Lottie for Compose (com.airbnb.android:lottie-compose, built on Android Compose): where a
// composition is loaded from.
package com.airbnb.lottie.compose

sealed interface LottieCompositionSpec {
    /** A Lottie JSON file in the app's assets. */
    @JvmInline
    value class Asset(val assetName: String) : LottieCompositionSpec
}

object LottieConstants {
    /** Iterations that never end. */
    const val IterateForever = Int.MAX_VALUE
}
