// Stand-in for androidx.activity:activity-compose (built on Android Compose): ComponentActivity.setContent.
@file:JvmName("ComponentActivityKt")

package androidx.activity.compose

import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView

/** Makes a ComposeView with [content] the activity's content view, or sets [content] on the one already there. */
fun ComponentActivity.setContent(content: @Composable () -> Unit) {
    val existing = window.decorView.findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0) as? ComposeView
    if (existing != null) {
        existing.setContent(content)
    } else {
        setContentView(
            ComposeView(this).apply { setContent(content) },
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
    }
}
