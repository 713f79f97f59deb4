/*
 * Lays out the share dialog inside a ConstraintLayout scope: a bottom panel pinned to the parent's
 * bottom, plus either a tap-to-dismiss area or a content view from the dialog, chosen by the
 * current share info. Constraint helpers are rebuilt on every invocation, and the caller's
 * onHelpersChanged runs only when their hash differs from the previous pass.
 */
package com.eltalix.yanxishe.modules.course.share

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.eltalix.yanxishe.base.compose.applyShadow
import com.mysong.share.R

class OnInflaterRootViewConstraintLayout(
    private val scope: ConstraintLayoutScope,
    private val changed: Int,
    private val onHelpersChanged: () -> Unit,
    private val dialog: HDShareCourseDialog,
) {
    @Composable
    operator fun invoke() {
        // Read before reset so the value reflects the helpers recorded by the previous pass.
        val previousHelpersHashCode = scope.helpersHashCode
        scope.reset()
        with(scope) {
            // Remembered so the three references keep their identity across recompositions and
            // constraints stay tied to the same children.
            val (leftClose, center, sharePanel) = remember { createRefs() }
            // Stays null on the dismiss-area branch, so shareContent then receives null.
            var specialComposable: (@Composable () -> Unit)? = null
            dialog.shareWayInfoState.value.let {
                // No share info, or share info of type 2: only a full-size clickable area
                if (it == null || it.share_info_type == 2) {
                    // Tapping anywhere in this area dismisses the dialog; the null indication
                    // means no ripple is drawn.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .constrainAs(center) {
                                bottom.linkTo(sharePanel.top)
                            }
                            .clickable(
                                remember(::MutableInteractionSource),
                                null,
                                onClick = { dialog.dismiss() }
                            ),
                    )
                } else {
                    // The state is read again here; if it is null at this point, specialComposable
                    // stays null.
                    dialog.shareWayInfoState.value?.let {
                        specialComposable = dialog.getShareContentView(
                            modifier = Modifier
                                .constrainAs(leftClose) {
                                    end.linkTo(sharePanel.start)
                                },
                            shareWayInfo = it
                        )
                    }
                }
            }

            val density = LocalDensity.current
            // The blur radius is given in pixels, so 4dp is converted with the current density,
            // for example to 8px at density 2.
            val shadow = Shadow(
                color = Color(0x28000000),
                offset = Offset(0f, 0f),
                blurRadius = with(density) { 4.dp.toPx() }
            )
            // Modifier order matters: the shadow follows all four rounded corners, the white
            // background rounds only the top two, and the 20dp top padding sits inside that
            // background.
            dialog.shareBottomPanel(
                modifier = Modifier
                    .fillMaxWidth()
                    .applyShadow(
                        shadow,
                        RoundedCornerShape(8.dp)
                    )
                    .background(
                        colorResource(id = R.color.HD_white),
                        RoundedCornerShape(
                            topStart = 8.dp,
                            topEnd = 8.dp,
                        )
                    )
                    .padding(top = 20.dp)
                    .constrainAs(sharePanel) {
                        bottom.linkTo(parent.bottom)
                    }
            ) {
                dialog.shareContent(specialComposable)
            }
        }
        // Comparing hash codes after composing means the caller is told only of an actual change
        // in constraint helpers.
        val currentHelpersHashCode = scope.helpersHashCode
        if (currentHelpersHashCode != previousHelpersHashCode) {
            onHelpersChanged()
        }
    }
}
