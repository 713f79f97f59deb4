/*
 * Shows a modal dialog with an optional bold centred title, a body supplied by the caller and up
 * to two equal-width buttons. Every way it closes is reported through one callback tagged with a
 * CustomDialogAction. The public composable wraps the private layout in a Compose Dialog. The
 * string overload builds a centred Text body and forwards it to the composable-content overload.
 * Nothing here tracks visibility, so the caller must remove the dialog from composition when the
 * callback fires.
 */
package com.eltalix.yanxishe.base.compose.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.compose.modifier.clickableNoIndication

@Composable
fun CustomDialog(
    modifier: Modifier? = null,
    onDismissRequest: (CustomDialogAction) -> Unit,
    properties: DialogProperties = DialogProperties(),
    title: String? = null,
    content: @Composable ColumnScope.() -> Unit,
    confirmText: String? = "确认",
    dismissText: String? = "取消",
) {
    // Back press or outside tap, as allowed by properties, is reported as NEGATIVE, the same as
    // the dismiss button, so the callback cannot tell them apart.
    Dialog(
        onDismissRequest = { onDismissRequest(CustomDialogAction.NEGATIVE) },
        properties = properties,
    ) {
        DefaultDialogContent(
            modifier = modifier,
            title = title,
            onDismissRequest = onDismissRequest,
            confirmText = confirmText,
            dismissText = dismissText,
            content = content
        )
    }
}

@Composable
private fun DefaultDialogContent(
    modifier: Modifier? = null,
    title: String? = null,
    onDismissRequest: (CustomDialogAction) -> Unit,
    confirmText: String? = "确认",
    dismissText: String? = "取消",
    content: @Composable ColumnScope.() -> Unit,
) {
    // A non-null modifier replaces the whole default chain, so full width, the rounded background
    // and the 16dp padding are all lost unless the caller adds them again.
    Column(
        modifier = modifier ?: Modifier.fillMaxWidth()
            .background(Color(0xFFFFFFFFL), shape = RoundedCornerShape(8.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A null or empty title skips both the text and the 10dp spacer below it.
        if (!title.isNullOrEmpty()) {
            Text(
                text = title,
                modifier = Modifier.align(Alignment.CenterHorizontally),
                color = Color(0XFF666666),
                fontSize = 17.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(Modifier.height(10.dp))
        }
        content()
        // The row appears if at least one label is non-empty; with both null or empty, only the
        // Dialog's own dismissal can close it.
        if (!dismissText.isNullOrEmpty() || !confirmText.isNullOrEmpty()) {
            // 按钮部分
            Spacer(Modifier.height(16.dp))

            // Each shown button has weight 1f, so a single button fills the row and two buttons
            // split what remains after the 20dp gap equally.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(
                    20.dp,
                    alignment = Alignment.CenterHorizontally
                ),
                verticalAlignment = Alignment.Top
            ) {
                if (!dismissText.isNullOrEmpty()) {
                    // A corner radius of 17dp is half the 34dp height, which gives the button
                    // fully rounded ends.
                    Box(
                        modifier = Modifier
                            .height(34.dp)
                            .weight(1f)
                            .background(Color(0XFFF8F8F8), shape = RoundedCornerShape(17.dp))
                            .clickableNoIndication { onDismissRequest(CustomDialogAction.NEGATIVE) },
                        contentAlignment = Alignment.TopStart,
                    ) {
                        // One line with an ellipsis keeps a long label from overflowing the fixed
                        // 34dp height.
                        Text(
                            text = dismissText,
                            modifier = Modifier.align(Alignment.Center),
                            color = Color(0XFF666666),
                            fontSize = 15.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    }
                }

                // Confirm is emitted after dismiss, so it sits at the end of the row, on the right
                // in left-to-right layouts.
                if (!confirmText.isNullOrEmpty()) {
                    Box(
                        modifier = Modifier
                            .height(34.dp)
                            .weight(1f)
                            .background(Color(0XFFFDCD00), shape = RoundedCornerShape(17.dp))
                            .clickableNoIndication { onDismissRequest(CustomDialogAction.POSITIVE) },
                        contentAlignment = Alignment.TopStart,
                    ) {
                        Text(
                            text = confirmText,
                            modifier = Modifier.align(Alignment.Center),
                            color = Color(0XFF333333),
                            fontSize = 15.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    }
                }
            }
        }
    }
}

/**
 * Convenience overload for a plain text body, with the same defaults and callback rules as the
 * composable-content version.
 */
@Composable
fun CustomDialog(
    modifier: Modifier? = null,
    onDismissRequest: (CustomDialogAction) -> Unit,
    properties: DialogProperties = DialogProperties(),
    title: String? = null,
    content: String,
    confirmText: String? = "确认",
    dismissText: String? = "取消",
) {
    // Arguments are passed by position, and confirmText and dismissText share a type, so swapping
    // their order in a signature would compile and silently exchange the labels.
    CustomDialog(modifier, onDismissRequest, properties, title, {
        // The align call works because the lambda runs in the ColumnScope of the layout column.
        Text(
            text = content,
            modifier = Modifier.align(Alignment.CenterHorizontally),
            color = Color(0XFF666666),
            fontSize = 15.sp,
        )
    }, confirmText, dismissText)
}
