// Stand-in for Jetpack Compose UI graphics on Android (androidx.compose.ui:ui-graphics, android):
// Canvas.nativeCanvas, the android.graphics.Canvas under a draw scope's canvas, which Android drawables
// draw into. The host's ComposeView measures and draws nothing, so no Android canvas stands behind the
// desktop one: the canvas handed out has no bitmap, and what is drawn into it goes nowhere.
@file:JvmName("AndroidCanvas_androidKt")

package androidx.compose.ui.graphics

/** The Android canvas this canvas draws into. */
val Canvas.nativeCanvas: android.graphics.Canvas
    get() = android.graphics.Canvas()
