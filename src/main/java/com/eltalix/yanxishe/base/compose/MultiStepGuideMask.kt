/*
 * Draws a step-by-step coach-mark overlay over a screen. GuideTarget wrappers record the window
 * bounds of their content into a shared RectTracker under a string key. MultiStepGuideMask uses
 * the tracker's revision as a zero-based index into the steps and looks up that step's key in the
 * tracker. When a rectangle is found, it shows a popup that dims the screen, clears a hole over
 * the target and places a card under it. The card's button calls incrementRevision, so the
 * tracker's revision decides which step is shown.
 */
package com.eltalix.yanxishe.base.compose

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import com.eltalix.astonmartin.StatusBarUtils

/**
 * Builds the card for one step: title, description, a progress counter and a button that calls
 * onNext, placed just under the target rectangle.
 */
@Composable
private fun GuideContent(
    step: GuideStep,
    targetRect: Rect,
    currentStep: Int,
    totalSteps: Int,
    onNext: () -> Unit
) {
    val density = LocalDensity.current
    // Only the vertical position has the status bar height removed; the card's left edge lines up
    // with the target's left edge in window pixels.
    val left = with(density) { targetRect.left.toDp() }
    // Pixels, less the status bar height, are converted to dp with the current density. For
    // example, with no status bar, a bottom of 400px at density 2 gives 200dp, plus 16dp, for a
    // card top of 216dp.
    val top = with(density) { (targetRect.bottom - StatusBarUtils.getStatusBarHeight()).toDp() + 16.dp }

    Column(
        modifier = Modifier
            .offset(left, top)
            .background(MaterialTheme.colors.surface, shape = RoundedCornerShape(8.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = step.title,
            fontSize = 18.sp,
            color = MaterialTheme.colors.onSurface,
            fontWeight = FontWeight.Bold
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = step.description,
            fontSize = 14.sp,
            color = MaterialTheme.colors.onSurface
        )
        Spacer(modifier = Modifier.height(16.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // currentStep is zero-based, so one is added for display: index 0 of 3 steps shows
            // "1/3".
            Text(
                text = "${currentStep + 1}/$totalSteps",
                fontSize = 14.sp,
                color = MaterialTheme.colors.onSurface
            )
            // The weighted spacer takes the free width, which pushes the button to the end of the
            // row.
            Spacer(modifier = Modifier.weight(1f))
            Button(onClick = onNext) {
                Text(text = step.buttonText)
            }
        }
    }
}

/**
 * Each step key, "search", "filter" and "sort", must match the key of a GuideTarget below, or the
 * mask finds no rectangle for that step.
 */
@Preview
@Composable
fun GuideScreenPreview() {
    // onFinish clears this flag, which removes the mask from the tree.
    var showGuide by remember { mutableStateOf(true) }
    // One tracker is remembered and shared, so the targets write rectangles into the same object
    // the mask reads.
    val guideState = remember { RectTracker() }

    val steps = listOf(
        GuideStep("search", "搜索功能", "点击这里可以搜索你想要的内容", "知道了"),
        GuideStep("filter", "筛选功能", "使用这些筛选条件来缩小搜索范围", "继续"),
        GuideStep("sort", "排序功能", "点击这里可以改变列表的排序方式", "完成")
    )

    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Button(onClick = { }, modifier = Modifier.fillMaxWidth()) {
                Text(text = "搜索功能")
            }
            GuideTarget(key = "search", guideState = guideState) {
                Button(onClick = { }, modifier = Modifier.fillMaxWidth()) {
                    Text(text = "search")
                }
            }
            Button(onClick = { }, modifier = Modifier.fillMaxWidth()) {
                Text(text = "搜索功能")
            }
            Spacer(modifier = Modifier.height(20.dp))
            GuideTarget(
                key = "filter",
                guideState = guideState
            ) {
                Button(
                    onClick = { },
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text(text = "筛选")
                }
            }
            Spacer(modifier = Modifier.height(20.dp))
            // This target wraps no content, so its recorded bounds come from an empty box.
            GuideTarget(
                key = "sort",
                guideState = guideState
            ) {
                // 排序控件
            }
        }

        if (showGuide) {
            // The tracker is passed positionally as the third argument, after onFinish.
            MultiStepGuideMask(steps = steps, onFinish = { showGuide = false }, guideState)
        }
    }
}

// 用于标记引导目标位置
@Composable
fun GuideTarget(key: String, guideState: RectTracker, content: @Composable () -> Unit) {
    // onGloballyPositioned reports the wrapper's bounds in window pixels after layout, and they
    // are stored under this key for the mask to look up.
    Box(
        modifier = Modifier.onGloballyPositioned { coordinates ->
            guideState.putRect(key, coordinates.boundsInWindow())
        },
        contentAlignment = Alignment.TopStart
    ) {
        content()
    }
}

@Composable
fun MultiStepGuideMask(
    steps: List<GuideStep>,
    onFinish: () -> Unit,
    guideState: RectTracker,
    maskColor: Color = Color.Black,
    maskAlpha: Float = 0.7f,
) {
    // Once revision reaches the step count, for example 3 with three steps, the guide is over:
    // onFinish is called and nothing is drawn.
    if (guideState.revision >= steps.size) {
        onFinish()
        return
    }
    val currentGuideStep = steps[guideState.revision]

    // When no rectangle is returned for the key, the if below skips the popup, so nothing is drawn
    // for this step.
    val currentTargetRect = guideState.getRect(currentGuideStep.key)
    val context = LocalContext.current
    // The hole and the card both subtract this same status bar height, so they stay aligned with
    // each other.
    val offsetTop = StatusBarUtils.getStatusBarHeight()

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        if (currentTargetRect != null) {
            // focusable = false keeps the popup from taking key focus while it draws above the
            // page.
            Popup(
                properties = PopupProperties(focusable = false)
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .clickable(enabled = false) {},
                    contentAlignment = Alignment.TopStart
                ) {
                    // 挖空效果
                    Canvas(modifier = Modifier.fillMaxSize()) {
                        // First the whole canvas is dimmed, for example black at alpha 0.7 with
                        // the defaults.
                        drawRect(color = maskColor.copy(alpha = maskAlpha), size = size)
                        // BlendMode.Clear erases the dim pixels under this shape, leaving a hole
                        // the size of the target. The hole has square corners because no corner
                        // radius is passed. For example, a target top of 300px with a 60px status
                        // bar gives a hole top of 240px.
                        drawRoundRect(
                            color = Color.Transparent,
                            topLeft = Offset(currentTargetRect.left, currentTargetRect.top - offsetTop),
                            size = currentTargetRect.size,
                            blendMode = BlendMode.Clear
                        )
                    }

                    // 引导内容
                    GuideContent(
                        step = currentGuideStep,
                        targetRect = currentTargetRect,
                        currentStep = guideState.revision,
                        totalSteps = steps.size,
                        onNext = { guideState.incrementRevision() }
                    )
                }
            }
        }
    }
}
