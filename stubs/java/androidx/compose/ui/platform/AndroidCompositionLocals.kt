// Stand-in for the Android-only part of Jetpack Compose UI (androidx.compose.ui:ui, android):
// LocalContext, LocalConfiguration and LocalView, which the desktop jars don't have.
@file:JvmName("AndroidCompositionLocals_androidKt")

package androidx.compose.ui.platform

import android.content.Context
import android.content.res.Configuration
import android.view.View
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.staticCompositionLocalOf

/** The configuration of the hosting view's context; changes with the configuration. */
val LocalConfiguration = compositionLocalOf<Configuration> { error("CompositionLocal LocalConfiguration not present") }

/** The Context of the hosting view. */
val LocalContext = staticCompositionLocalOf<Context> { error("CompositionLocal LocalContext not present") }

/** The view that hosts the composition. */
val LocalView = staticCompositionLocalOf<View> { error("CompositionLocal LocalView not present") }
