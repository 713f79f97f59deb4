/*
 * Builds the chat composer: a bordered box holding the attachment strip, a text field and file and
 * send buttons, above a bar that shows the current model, a popup for switching among its
 * variants, a thinking indicator, a web-search toggle and the session's token count. Values come
 * from AIChatViewModel state (selected model, sending flag, input text, upload files, session),
 * and every user action goes back through its methods. Focus, popup visibility and measured
 * positions live in local remembered state. Picked files must match an UploadRule by extension and
 * size before the view model receives them, and canSendMessage and hasFile decide what the send
 * button and web toggle allow.
 */
package com.eltalix.yanxishe.ui.compose

import android.net.Uri
import android.util.Log
import android.webkit.MimeTypeMap
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.Divider
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import app.ai.UploadRule
import app.ai.ModelConfigHolder
import coil.compose.AsyncImage
import com.eltalix.astonmartin.ToastUtils
import com.eltalix.hddr.R
import com.eltalix.yanxishe.network.model.FileUploadStatus
import com.eltalix.yanxishe.network.model.ModelInfo
import com.eltalix.yanxishe.network.model.UploadFile
import com.eltalix.yanxishe.viewmodel.AIChatViewModel
import java.util.Locale

/**
 * Renders nothing until a model with a resolvable icon entry is selected. File upload and web
 * search exclude each other: the file icon refuses to open while web is on, and the web toggle
 * refuses to change while files are attached.
 */
@Composable
fun ChatInput(viewModel: AIChatViewModel) {
    // The state object itself is remembered and read through delegation, so each change to the
    // view model's value recomposes this function.
    val selectedModel by remember { viewModel.selectedModel }
    val isSending by remember { viewModel.sending }
    val inputText by remember { viewModel.inputText }

    val isFocus = remember { mutableStateOf(false) }
    val modelInfo: ModelInfo? = selectedModel
    // The active variant is modelList[modelIndex]; getOrNull yields null when the index is out of
    // range, and a null list or an unknown variant also ends with null here.
    val modelIconInfo = modelInfo?.let {
        it.modelList?.getOrNull(it.modelIndex)?.let { ModelConfigHolder.getInstance().findModelIcon(it) }
    }
    // With no model or no icon entry the whole input is skipped for this composition.
    if (modelInfo == null || modelIconInfo == null) {
        return
    }
    // Computed on every recomposition, so the send icon and click handling always reflect the
    // current text and upload statuses.
    val sendEnabled = canSendMessage(inputText, viewModel.uploadFiles)
    val hasFile = hasFile(viewModel.uploadFiles)
    val isPopupVisible = remember { mutableStateOf(false) }
    val iconPosition = remember { mutableStateOf(Offset.Zero) }
    val iconSizeState = remember { mutableStateOf(IntSize.Zero) }
    val popupSize = remember { mutableStateOf(IntSize.Zero) }
    val keyboardController = LocalSoftwareKeyboardController.current
    val context = LocalContext.current
    // OpenDocument delivers a null Uri when the user backs out of the picker, which ends the
    // callback with no feedback.
    val filePicker = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri: Uri? ->
        if (uri == null) {
            return@rememberLauncherForActivityResult
        }
        // If the provider returns no descriptor or cannot open the file, the pick is dropped silently with no toast.
        runCatching { context.contentResolver.openFileDescriptor(uri, "r") }.getOrNull()?.use {
            // statSize is the byte length reported by the provider for the opened descriptor,
            // which is closed by use once the checks finish.
            val fileSize = it.statSize
            val mimeType = context.contentResolver.getType(uri)
            // The extension is derived from the content's MIME type rather than the file name, and
            // Locale.ROOT lowercasing keeps the match independent of the device language.
            val guessExtension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)?.lowercase(Locale.ROOT) ?: ""
            // The first rule listing the extension wins, so the order of UploadRule.RULES decides
            // which size limit applies when rules overlap.
            val rule = UploadRule.RULES.firstOrNull { rule ->
                rule.extensions.contains(guessExtension)
            } ?: run {
                ToastUtils.showShort("不支持该文件格式")
                return@rememberLauncherForActivityResult
            }
            // Compared in bytes against the matched rule; the toast shows the rule's
            // human-readable limit instead.
            if (fileSize > rule.maxSizeBytes) {
                ToastUtils.showShort("文件大小不能超过${rule.maxSizeDisplay}")
                return@rememberLauncherForActivityResult
            }
            // Reached only after the type and size checks pass.
            viewModel.addFileToUpload(context, uri)
        }
    }
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .background(Color.Transparent)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The border turns primary while the text field has focus and tertiary otherwise.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentSize()
                .border(
                    1.dp,
                    if (isFocus.value) ThinkingColors.primary else ThinkingColors.textTertiary,
                    RoundedCornerShape(14.dp)
                )
                .padding(vertical = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Removal and retry of attachments are forwarded to the view model by the file passed
            // back from the strip.
            UploadFileView(
                Modifier.padding(vertical = 4.dp),
                viewModel.uploadFiles,
                { viewModel.removeUploadFile(it) },
                { viewModel.retryUpload(it) },
                true
            )
            // The field shows the view model's text and writes edits back through setInputText.
            BasicTextField(
                value = inputText,
                onValueChange = viewModel::setInputText,
                modifier = Modifier
                    .sizeIn(maxHeight = 100.dp)
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp)
                    .onFocusChanged {
                        isFocus.value = it.isFocused
                    },
                textStyle = TextStyle(color = Color.White, fontSize = 14.sp),
                minLines = 2,
                cursorBrush = SolidColor(ThinkingColors.primary),
                decorationBox = { innerTextField ->
                    // Placeholder shown while the input is empty
                    if (inputText.isEmpty()) {
                        Text(
                            text = "有什么想聊的...",
                            color = ThinkingColors.textSecondary,
                            fontSize = 14.sp
                        )
                    }
                    innerTextField()
                }
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // While web search is on, the icon is dimmed with a translucent white tint and a
                // tap only shows a conflict toast.
                Image(
                    painterResource(R.drawable.ic_hddr_add_file),
                    contentDescription = "选择文件",
                    modifier = Modifier
                        .size(24.dp)
                        .clickable {
                            if (modelInfo.web) {
                                ToastUtils.showShortStatus("与“联网搜索”模式冲突，请勿同时使用", ToastUtils.ToastStatus.ERROR)
                            } else {
                                // The picker is offered the MIME types of every rule at once; the
                                // callback still validates the result, since a provider may return
                                // other content.
                                filePicker.launch(UploadRule.RULES.flatMap {
                                    it.mimeTypes.asList()
                                }.toTypedArray())
                            }
                        },
                    colorFilter = if (modelInfo.web) ColorFilter.tint(Color(0x6DFFFFFF)) else null
                )

                // One button, two roles: while a reply is streaming it stops it through
                // finishLastMessage; otherwise it sends only when sendEnabled holds and then hides
                // the keyboard.
                IconButton(
                    onClick = {
                        if (isSending) {
                            viewModel.finishLastMessage()
                        } else if (sendEnabled) {
                            viewModel.sendMessage()
                            keyboardController?.hide()
                        }
                    },
                    modifier = Modifier.size(36.dp)
                ) {
                    // Three icons: active send when idle and sendable, pause while sending, and
                    // the inactive send icon otherwise.
                    Image(
                        painter = painterResource(
                            if (!isSending && sendEnabled) {
                                R.drawable.ic_hddr_send1
                            } else if (isSending) {
                                R.drawable.ic_hddr_chat_pause
                            } else {
                                R.drawable.ic_hddr_send
                            }
                        ),
                        contentDescription = "send",
                        modifier = Modifier.size(24.dp)
                    )
                }
            }
            Divider(
                color = ThinkingColors.textTertiary,
                thickness = 1.dp
            )
            Spacer(modifier = Modifier.height(8.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                AsyncImage(
                    model = modelIconInfo.icon,
                    contentDescription = "",
                    modifier = Modifier.size(24.dp)
                )
                Spacer(modifier = Modifier.width(4.dp))

                // Records its position within its parent and its size for popup placement, and is
                // clickable only when the model has more than one variant.
                Row(
                    modifier = Modifier
                        .onGloballyPositioned { coordinates ->
                            iconPosition.value = coordinates.positionInParent()
                            iconSizeState.value = coordinates.size
                        }
                        .clickable(enabled = modelInfo.modelList.orEmpty().size > 1) {
                            // A tap only opens the popup; closing happens through selection or
                            // dismissal.
                            if (!isPopupVisible.value) {
                                isPopupVisible.value = true
                            }
                        },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = modelIconInfo.name,
                        color = ThinkingColors.textSecondary,
                        fontSize = 14.sp
                    )
                    Spacer(modifier = Modifier.width(4.dp))

                    Image(
                        painterResource(R.drawable.ic_hddr_lightning),
                        contentDescription = "",
                        modifier = Modifier.size(16.dp)

                    )
                    Text(
                        text = modelIconInfo.integral.toString(),
                        color = ThinkingColors.primary,
                        fontSize = 12.sp
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    // The arrow appears only when there is something to choose and points up while
                    // the popup is open.
                    if (modelInfo.modelList.orEmpty().size > 1) {
                        Image(
                            painter = painterResource(
                                if (isPopupVisible.value) {
                                    R.mipmap.ic_arrow_888d98_up_02
                                } else {
                                    R.mipmap.ic_arrow_888d98_down_02
                                }
                            ),
                            contentDescription = "",
                            modifier = Modifier.size(18.dp)
                        )
                    }
                    // The y offset is the selector's y minus the popup height, lifting the popup
                    // above the selector; e.g. a selector at y=40px with a 200px popup gives an
                    // offset of -160. On the first frame popupSize is still zero, so the popup
                    // starts at y=40 and moves up once its height is measured.
                    if (isPopupVisible.value) {
                        // Model list popup placed above the model selector
                        Popup(
                            alignment = Alignment.TopStart,
                            offset = IntOffset(
                                0,
                                (iconPosition.value.y - popupSize.value.height).toInt(),
                            ),
                            onDismissRequest = {
                                isPopupVisible.value = false
                            }
                        ) {
                            Column(
                                modifier = Modifier
                                    .width(IntrinsicSize.Max)
                                    .background(ThinkingColors.popupBackground, RoundedCornerShape(8.dp))
                                    .padding(horizontal = 12.dp, vertical = 2.dp)
                                    .onGloballyPositioned {
                                        // Storing the measured size triggers recomposition so the
                                        // offset above can use the real height.
                                        popupSize.value = it.size
                                        Log.d("TAG", "ChatInput: height " + popupSize.value.height)
                                    },
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                            ) {

                                // Each variant is resolved through ModelConfigHolder; a variant
                                // with no icon entry or without hasPerm is shown but not
                                // selectable.
                                modelInfo.modelList.orEmpty().forEachIndexed { index, model ->
                                    val icon =
                                        ModelConfigHolder.getInstance().findModelIcon(model)
                                    val isEnable = icon?.hasPerm ?: false
                                    Row(
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        Text(
                                            text = icon?.name ?: "",
                                            modifier = Modifier
                                                .wrapContentSize()
                                                .clickable(enabled = isEnable) {
                                                    // A copy with only modelIndex changed keeps the web
                                                    // flag and other fields of the current selection.
                                                    viewModel.updateSelectedModel(
                                                        modelInfo.copy(
                                                            modelIndex = index
                                                        )
                                                    )
                                                    isPopupVisible.value = false
                                                }
                                                .padding(vertical = 8.dp),
                                            color = if (isEnable && modelInfo.modelIndex == index) Color.White else ThinkingColors.textSecondary,
                                            fontSize = 14.sp
                                        )
                                        Spacer(modifier = Modifier.width(4.dp))

                                        Spacer(modifier = Modifier.weight(1f))

                                        Image(
                                            painterResource(R.drawable.ic_hddr_lightning),
                                            contentDescription = "",
                                            modifier = Modifier.size(16.dp)

                                        )
                                        Text(
                                            text = icon?.integral.toString(),
                                            color = ThinkingColors.primary,
                                            fontSize = 12.sp
                                        )

                                    }

                                }
                            }

                        }
                    }
                }
                Spacer(modifier = Modifier.width(4.dp))
                // Display only: its look follows the selected variant's isThinking flag and it has
                // no click handler.
                Box(
                    contentAlignment = Alignment.Center,
                    modifier = Modifier
                        .border(
                            1.dp,
                            if (modelIconInfo.isThinking) ThinkingColors.primary else ThinkingColors.textTertiary,
                            RoundedCornerShape(14.dp)
                        )
                        .height(24.dp)
                        .padding(horizontal = 8.dp)
                ) {
                    Image(
                        painter = painterResource(
                            if (modelIconInfo.isThinking) R.drawable.ic_hddr_thinking else R.drawable.ic_hddr_thinking_0
                        ),
                        contentDescription = "深度思考",
                        modifier = Modifier.size(16.dp)
                    )
                }
                Spacer(modifier = Modifier.width(8.dp))
                // The border is highlighted only when web search is on and no file is attached.
                Box(
                    contentAlignment = Alignment.Center,
                    modifier = Modifier
                        .border(
                            1.dp,
                            if (!hasFile && modelInfo.web) ThinkingColors.primary else ThinkingColors.textTertiary,
                            RoundedCornerShape(14.dp)
                        )
                        .height(24.dp)
                        .padding(horizontal = 8.dp)
                        .clickable {
                            // Toggling flips web on a copy of the current model; with attachments
                            // present the change is refused with a toast.
                            if (!hasFile) {
                                viewModel.updateSelectedModel(modelInfo.copy(web = !modelInfo.web))
                            } else {
                                ToastUtils.showShortStatus("上传附件与“联网搜索”模式冲突，请勿同时使用", ToastUtils.ToastStatus.ERROR)
                            }
                        }
                ) {
                    Image(
                        painter = painterResource(
                            R.drawable.ic_hddr_web
                        ),
                        contentDescription = "联网",
                        modifier = Modifier
                            .size(16.dp),
                        colorFilter = if (modelInfo.web) ColorFilter.tint(ThinkingColors.primary) else null
                    )

                }
                Spacer(modifier = Modifier.weight(1f))

                // Read from state here, so a session update recomposes the token label.
                val session = viewModel.session.value

                // The label appears only when a session exists and its total_token converts to an
                // integer above zero.
                session?.total_token?.takeIf { it.toInt() > 0 }?.let {
                    Text(
                        text = "消耗token：\n${viewModel.session.value?.total_token}",
                        color = ThinkingColors.textSecondary,
                        fontSize = 12.sp,
                        textAlign = TextAlign.Center

                    )

                }
            }
        }
    }
}

/**
 * Null or empty text always blocks sending, even when files are attached. With files, every file
 * must have reached PARSE_SUCCESS; without files, the text must not be blank. Example: "  " with
 * no files gives false, while "  " with one parsed file gives true.
 */
@Composable
private fun canSendMessage(inputText: String?, uploadFiles: List<UploadFile>): Boolean {
    if (inputText.isNullOrEmpty()) {
        return false
    }

    // derivedStateOf recomputes only when snapshot state it reads changes, so readers are notified
    // only when the boolean result flips.
    val hasUploadingFiles by remember {
        derivedStateOf {
            uploadFiles.any { it.uploadStatus != FileUploadStatus.PARSE_SUCCESS }
        }
    }
    val hasFiles by remember {
        derivedStateOf {
            uploadFiles.isNotEmpty()
        }
    }

    return if (hasFiles) {
        !hasUploadingFiles
    } else {
        !inputText.isBlank()
    }
}

/**
 * Reports whether any attachment exists, regardless of upload status; it gates the web-search
 * toggle and its highlight.
 */
@Composable
private fun hasFile(list: List<UploadFile>): Boolean {
    val hasFiles by remember {
        derivedStateOf {
            list.isNotEmpty()
        }
    }
    return hasFiles
}
