// Stand-in for the Android-only Compose host views (androidx.compose.ui:ui, android): AbstractComposeView
// and ComposeView. The view runs a real composition (state, remember, effects, recomposition) with a
// Recomposer on the main looper, framed by main-looper messages, and provides the Android composition
// locals. The layout nodes it composes are neither measured nor drawn; Android views put in through
// AndroidView are its children and are laid out at its top left. The view tree's LifecycleOwner, if
// any, is LocalLifecycleOwner.
@file:JvmName("ComposeView_androidKt")
@file:OptIn(InternalComposeUiApi::class, ExperimentalComposeUiApi::class)

package androidx.compose.ui.platform

import android.content.ClipData
import android.content.Context
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.compose.runtime.AbstractApplier
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composition
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.ObserverHandle
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.GraphicsContext
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.atomic.AtomicBoolean

abstract class AbstractComposeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    private var composition: Composition? = null
    private var recomposer: Recomposer? = null
    private var recomposerScope: CoroutineScope? = null
    private var writeObserver: ObserverHandle? = null
    private val configuration = mutableStateOf(Configuration(context.resources.configuration))

    @Composable
    abstract fun Content()

    /** Composes [Content] now; the view must be attached to a window. */
    fun createComposition() {
        check(isAttachedToWindow) { "createComposition requires either a parent reference or the View to be attached to a window." }
        ensureCompositionCreated()
    }

    /** Disposes the composition; it is created again when the view is next attached. */
    fun disposeComposition() {
        composition?.dispose()
        composition = null
        recomposer?.cancel()
        recomposer = null
        recomposerScope?.cancel()
        recomposerScope = null
        writeObserver?.dispose()
        writeObserver = null
    }

    private fun ensureCompositionCreated() {
        if (composition != null) return
        val context = Dispatchers.Main + MainLooperFrameClock
        // Each view runs its own Recomposer on the main looper, unlike the library, where the
        // views of one window share that window's Recomposer.
        val recomposer = Recomposer(context)
        val scope = CoroutineScope(context)
        scope.launch(start = CoroutineStart.UNDISPATCHED) { recomposer.runRecomposeAndApplyChanges() }
        this.recomposer = recomposer
        recomposerScope = scope
        writeObserver = registerWriteNotifier()
        composition = Composition(DetachedNodeApplier(), recomposer).also {
            it.setContent { ProvideHostLocals { Content() } }
        }
    }

    /** Writes to the global snapshot (outside composition) reach the recomposer on the next main-looper turn. */
    private fun registerWriteNotifier(): ObserverHandle {
        val handler = Handler(Looper.getMainLooper())
        val pending = AtomicBoolean(false)
        return Snapshot.registerGlobalWriteObserver {
            if (pending.compareAndSet(false, true)) {
                handler.post {
                    pending.set(false)
                    Snapshot.sendApplyNotifications()
                }
            }
        }
    }

    @Composable
    private fun ProvideHostLocals(content: @Composable () -> Unit) {
        val view = this
        val config = configuration.value
        // With no LifecycleOwner in the view tree, LocalLifecycleOwner is simply not provided
        // here, while the library's view refuses to compose in that case.
        val lifecycleOwner = findViewTreeLifecycleOwner()
        CompositionLocalProvider(
            *listOfNotNull(lifecycleOwner?.let { LocalLifecycleOwner provides it }).toTypedArray(),
            LocalContext provides view.context,
            LocalConfiguration provides config,
            LocalView provides view,
            LocalDensity provides Density(resources.displayMetrics.density, config.fontScale),
            LocalLayoutDirection provides
                if (config.layoutDirection == View.LAYOUT_DIRECTION_RTL) LayoutDirection.Rtl else LayoutDirection.Ltr,
            LocalViewConfiguration provides HostViewConfiguration(view.context),
            LocalFontFamilyResolver provides HostFontFamilyResolver.create(),
            LocalClipboardManager provides HostClipboardManager(view.context),
            LocalClipboard provides HostClipboard(view.context),
            LocalSoftwareKeyboardController provides HostKeyboardController(view),
            LocalTextToolbar provides HostTextToolbar(),
            LocalWindowInfo provides HostWindowInfo(view),
            LocalFocusManager provides HostFocusManager(view),
            LocalHapticFeedback provides HostHapticFeedback(view),
            LocalGraphicsContext provides NoLayerGraphicsContext,
            LocalPlatformPrefetchScheduler provides NoPrefetchScheduler,
            LocalPlatformWindowInsets provides NoWindowInsets,
            content = content
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        ensureCompositionCreated()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        disposeComposition()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        configuration.value = Configuration(newConfig)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var width = 0
        var height = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            width = maxOf(width, child.measuredWidth)
            height = maxOf(height, child.measuredHeight)
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // Children take their measured size at the top left and this view's padding is
            // ignored, unlike the library, which lays its child out inside the padding.
            child.layout(0, 0, child.measuredWidth, child.measuredHeight)
        }
    }
}

class ComposeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    private val content = mutableStateOf<(@Composable () -> Unit)?>(null)

    @Composable
    override fun Content() {
        content.value?.invoke()
    }

    /** Sets the content; it is composed once the view is attached to a window. */
    fun setContent(content: @Composable () -> Unit) {
        this.content.value = content
        if (isAttachedToWindow) createComposition()
    }
}

/**
 * Frames are messages on the main looper. Up to [FRAMES_PER_INSTANT] frames run at one instant of the
 * looper's clock, later ones [FRAME_MILLIS] apart, so a running animation lets the looper go idle until
 * its clock moves on (as Robolectric's idle() doesn't move it).
 */
private object MainLooperFrameClock : MonotonicFrameClock {
    private const val FRAMES_PER_INSTANT = 10
    private const val FRAME_MILLIS = 16L
    private var instant = -1L
    private var framesAtInstant = 0

    override suspend fun <R> withFrameNanos(onFrame: (frameTimeNanos: Long) -> R): R =
        suspendCancellableCoroutine { continuation ->
            val now = SystemClock.uptimeMillis()
            if (now != instant) {
                instant = now
                framesAtInstant = 0
            }
            val delay = if (framesAtInstant++ < FRAMES_PER_INSTANT) 0L else FRAME_MILLIS
            val handler = Handler(Looper.getMainLooper())
            val frame = Runnable {
                continuation.resumeWith(runCatching { onFrame(SystemClock.uptimeMillis() * 1_000_000) })
            }
            handler.postDelayed(frame, delay)
            continuation.invokeOnCancellation { handler.removeCallbacks(frame) }
        }
}

/** The composed layout nodes stay detached: nothing measures or draws them. */
private class DetachedNodeApplier : AbstractApplier<Any>(Unit) {
    override fun insertTopDown(index: Int, instance: Any) {}
    override fun insertBottomUp(index: Int, instance: Any) {}
    override fun remove(index: Int, count: Int) {}
    override fun move(from: Int, to: Int, count: Int) {}
    override fun onClear() {}
}

private class HostViewConfiguration(context: Context) : ViewConfiguration {
    private val platform = android.view.ViewConfiguration.get(context)
    override val longPressTimeoutMillis: Long get() = android.view.ViewConfiguration.getLongPressTimeout().toLong()
    override val doubleTapTimeoutMillis: Long get() = android.view.ViewConfiguration.getDoubleTapTimeout().toLong()
    override val doubleTapMinTimeMillis: Long get() = 40
    override val touchSlop: Float get() = platform.scaledTouchSlop.toFloat()
}

private class HostClipboardManager(context: Context) : ClipboardManager {
    private val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager

    override fun setText(annotatedString: AnnotatedString) {
        // Only the plain text goes into the clip; the library also encodes the AnnotatedString's
        // span styles and reads them back in getText.
        clipboard.setPrimaryClip(ClipData.newPlainText("plain text", annotatedString.text))
    }

    override fun getText(): AnnotatedString? =
        clipboard.primaryClip?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.text?.let { AnnotatedString(it.toString()) }
}

/** Clip entries hold Android ClipData, as on a device. */
private class HostClipboard(context: Context) : Clipboard {
    private val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager

    override suspend fun getClipEntry(): ClipEntry? = clipboard.primaryClip?.let { ClipEntry(it) }

    override suspend fun setClipEntry(clipEntry: ClipEntry?) {
        val clip = clipEntry?.nativeClipEntry as? ClipData
        if (clip == null) clipboard.clearPrimaryClip() else clipboard.setPrimaryClip(clip)
    }
}

private class HostHapticFeedback(private val view: View) : HapticFeedback {
    override fun performHapticFeedback(hapticFeedbackType: HapticFeedbackType) {
        // Every type but LongPress plays VIRTUAL_KEY; the library gives further types, such as
        // TextHandleMove, their own constants.
        view.performHapticFeedback(
            if (hapticFeedbackType == HapticFeedbackType.LongPress) HapticFeedbackConstants.LONG_PRESS
            else HapticFeedbackConstants.VIRTUAL_KEY
        )
    }
}

private class HostKeyboardController(private val view: View) : SoftwareKeyboardController {
    private val imm get() = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    override fun show() {
        imm.showSoftInput(view, 0)
    }

    override fun hide() {
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}

private class HostFocusManager(private val view: View) : FocusManager {
    /**
     * Only the Android view loses focus and force is ignored; the library clears the composed
     * focus nodes, and its moveFocus can move focus between them, where this one always answers
     * false.
     */
    override fun clearFocus(force: Boolean) {
        view.clearFocus()
    }

    override fun moveFocus(focusDirection: FocusDirection): Boolean = false
}

private class HostTextToolbar : TextToolbar {
    override var status: TextToolbarStatus = TextToolbarStatus.Hidden
        private set

    override fun showMenu(
        rect: Rect,
        onCopyRequested: (() -> Unit)?,
        onPasteRequested: (() -> Unit)?,
        onCutRequested: (() -> Unit)?,
        onSelectAllRequested: (() -> Unit)?
    ) {
        // Only the status changes: no menu is shown and none of the callbacks is ever run, while
        // the library shows a floating action menu that runs them.
        status = TextToolbarStatus.Shown
    }

    override fun hide() {
        status = TextToolbarStatus.Hidden
    }
}

/** Graphics layers are made when nodes are placed or drawn, which this host never does. */
private object NoLayerGraphicsContext : GraphicsContext {
    override fun createGraphicsLayer(): GraphicsLayer =
        throw UnsupportedOperationException("the Compose host draws nothing")

    override fun releaseGraphicsLayer(layer: GraphicsLayer) {}
}

/** Lazy lists ask for prefetches while they are measured, which this host never does. */
private object NoPrefetchScheduler : PlatformPrefetchScheduler {
    override fun scheduleHighPriorityPrefetch(request: PlatformPrefetchRequest) {}
    override fun scheduleLowPriorityPrefetch(request: PlatformPrefetchRequest) {}
}

/** System bars, cutouts and the keyboard take no room in this host. */
private object NoWindowInsets : PlatformWindowInsets

private class HostWindowInfo(private val view: View) : WindowInfo {
    /**
     * The value is read straight from the view, so a change of window focus doesn't recompose
     * readers, unlike the library's value, which is snapshot state.
     */
    override val isWindowFocused: Boolean get() = view.hasWindowFocus()
}
