/*
 * Composables for the chat screen's bar icons and its row of file chips. Each icon uses the
 * theme's primary text tint and a content description for screen readers. UploadFileView draws one
 * bordered chip per file, in a row that scrolls sideways. A chip shows the file's name, plus a
 * state label while the file is uploading, being parsed or failed. In editable mode, a chip passes
 * the file's id to the remove callback, or to the retry callback when the upload failed.
 */
package com.eltalix.yanxishe.ui.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.border
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.List
import androidx.compose.material.icons.filled.Menu
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.eltalix.yanxishe.network.model.FileUploadStatus
import com.eltalix.yanxishe.network.model.UploadFile

/** The chat bar's back button icon. */
@Composable
fun ChatScreenIcon() {
    // The content description is what a screen reader announces for the button.
    Icon(Icons.Default.ArrowBack, contentDescription = "返回", tint = ThinkingColors.textPrimary)
}

/** The chat bar's session-list button icon. */
@Composable
fun SessionMenuIcon() {
    Icon(Icons.Default.List, contentDescription = "会话", tint = ThinkingColors.textPrimary)
}

/** The chat bar's menu button icon. */
@Composable
fun MenuIcon() {
    Icon(Icons.Default.Menu, contentDescription = "菜单", tint = ThinkingColors.textPrimary)
}

/**
 * The files of a message or of the input, one chip each: its name and, while not parsed, its
 * state. Where editable, a chip can be removed, and a failed one uploaded again.
 */
@Composable
fun UploadFileView(
    modifier: Modifier,
    files: List<UploadFile>?,
    onRemove: (String) -> Unit = {},
    onRetry: (String) -> Unit = {},
    editable: Boolean = false
) {
    // A null or empty list draws nothing at all, so no empty row takes up space.
    if (files.isNullOrEmpty()) return
    // The row scrolls sideways, so any number of chips fits in one line.
    Row(modifier.horizontalScroll(rememberScrollState())) {
        files.forEach { file ->
            Row(
                Modifier
                    .padding(horizontal = 4.dp)
                    .border(1.dp, ThinkingColors.border, RoundedCornerShape(8.dp))
                    .padding(horizontal = 8.dp, vertical = 4.dp)
            ) {
                // Long names are cut to one line with an ellipsis, so every chip keeps the same
                // height.
                Text(file.filename, color = ThinkingColors.textPrimary, fontSize = 12.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
                // This when is an expression without an else, so it must cover every
                // FileUploadStatus value. A new value does not compile until it has a branch here.
                val state = when (file.uploadStatus) {
                    // Progress is multiplied by 100 and truncated. For example, 0.456 becomes
                    // 45.6, then 45, giving "上传中 45%".
                    FileUploadStatus.UPLOADING -> "上传中 ${(file.uploadProgress * 100).toInt()}%"
                    FileUploadStatus.UPLOAD_SUCCESS -> "解析中"
                    FileUploadStatus.FAILED -> "上传失败"
                    // An empty label means the file is done, and the check below then draws no
                    // state text and no spacer.
                    FileUploadStatus.PARSE_SUCCESS -> ""
                }
                if (state.isNotEmpty()) {
                    Spacer(Modifier.width(4.dp))
                    // Only the failed state is drawn in the error red.
                    Text(state, color = if (file.uploadStatus == FileUploadStatus.FAILED) errorRed else ThinkingColors.textSecondary, fontSize = 12.sp)
                }
                // Retry is offered only when the chip is editable and its upload failed.
                if (editable && file.uploadStatus == FileUploadStatus.FAILED) {
                    Spacer(Modifier.width(4.dp))
                    Text("重试", Modifier.clickable { onRetry(file.id) }, color = ThinkingColors.primary, fontSize = 12.sp)
                }
                // Remove shows on every editable chip, whatever its state. Both callbacks receive
                // the file's id, not its position in the list.
                if (editable) {
                    Spacer(Modifier.width(4.dp))
                    Text("×", Modifier.clickable { onRemove(file.id) }, color = ThinkingColors.textSecondary, fontSize = 12.sp)
                }
            }
        }
    }
}
