/*
 * Draws the delete dialog body as a Compose column and sends clicks to the caller's callbacks. The
 * close icon calls onDismiss directly. The cancel and confirm texts use remembered wrapper objects
 * that forward to onDismiss and onConfirm. The class keeps no state of its own, so each call
 * redraws from its three constructor values.
 */
package com.eltalix.yanxishe.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Body of the delete confirmation dialog: title row with a close button,
// the message, and the cancel / confirm actions.
internal class DeleteConfirmationDialogContent(
    private val message: String,
    private val onDismiss: () -> Unit,
    private val onConfirm: () -> Unit
) {
    /**
     * Because this is a composable operator, callers draw the body with content() from inside a
     * composable scope.
     */
    @Composable
    operator fun invoke() {
        Column(modifier = Modifier.padding(20.dp)) {
            // SpaceBetween puts the icon-and-title group at the start of the full-width row and
            // the close button at its end.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(
                        imageVector = Icons.Default.Delete,
                        contentDescription = "删除图标",
                        tint = Color.Gray
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        text = "删除会话",
                        color = Color.White,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
                // The close button takes onDismiss as it is, so it closes the dialog the same way
                // the cancel text does. Its icon has a null content description.
                IconButton(onClick = onDismiss) {
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = null
                    )
                }
            }
            // Gaps of 12 dp and then 20 dp separate the header, the message and the actions.
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                text = message,
                color = Color.White,
                fontSize = 15.sp
            )
            Spacer(modifier = Modifier.height(20.dp))
            // Arrangement.End right-aligns both actions: cancel first, then confirm after a 16 dp
            // gap.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End
            ) {
                // Keying remember on onDismiss keeps one wrapper across recompositions and builds
                // a new one only when a different lambda arrives.
                val cancelClick = remember(onDismiss) { DeleteConfirmationDialogCancelClick(onDismiss) }
                // clickable comes last in the chain, so the tap area includes the 16 by 4 dp
                // padding inside the border.
                Text(
                    text = "取消",
                    modifier = Modifier
                        .border(1.dp, Color.Gray, RoundedCornerShape(8.dp))
                        .padding(horizontal = 16.dp, vertical = 4.dp)
                        .clickable(onClick = cancelClick),
                    color = Color.White
                )
                Spacer(modifier = Modifier.width(16.dp))
                // This uses the same keyed remember as cancel, here keyed on onConfirm.
                val confirmClick = remember(onConfirm) { DeleteConfirmationDialogConfirmClick(onConfirm) }
                // Because background comes before padding, the red rounded fill covers the padded
                // area as well as the text.
                Text(
                    text = "确认",
                    modifier = Modifier
                        .background(Color.Red, RoundedCornerShape(8.dp))
                        .padding(horizontal = 16.dp, vertical = 4.dp)
                        .clickable(onClick = confirmClick),
                    color = Color.White
                )
            }
        }
    }
}
