// Stand-in for Jetpack Compose UI's AndroidView (androidx.compose.ui:ui, android). The view made by
// factory becomes a child of the hosting ComposeView while AndroidView is in the composition; update runs
// after each composition and again whenever state it read changes.
@file:JvmName("AndroidView_androidKt")

package androidx.compose.ui.viewinterop

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateObserver
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView

@Composable
fun <T : View> AndroidView(
    factory: (Context) -> T,
    modifier: Modifier = Modifier,
    update: (T) -> Unit = {}
) {
    val context = LocalContext.current
    val host = LocalView.current as ViewGroup
    val view = remember { factory(context) }
    val handler = remember { Handler(Looper.getMainLooper()) }
    val observer = remember { SnapshotStateObserver { handler.post(it) } }
    DisposableEffect(view) {
        (view.parent as? ViewGroup)?.removeView(view)
        host.addView(view)
        observer.start()
        onDispose {
            observer.stop()
            observer.clear()
            host.removeView(view)
        }
    }
    SideEffect {
        lateinit var runUpdate: (T) -> Unit
        runUpdate = { v -> observer.observeReads(v, runUpdate) { update(v) } }
        runUpdate(view)
    }
}
