/*
 * Shows a dark list of the visible AI models followed by a paged list of chat sessions, each
 * session row carrying a popup menu for delete, rename and favorite. Dialog state lives in
 * ModelSelectionScreen. A menu action in a row stores that session in targetSession and raises a
 * flag, which puts a confirmation or title dialog on screen. That dialog's confirm callback calls
 * SessionViewModel, and a successful result arriving on operationResultFlow lowers the same flag
 * again. Entering the screen loads favorites and refreshes model info, and leaving it resets the
 * session view model.
 */
package com.eltalix.yanxishe.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Star
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.Popup
import androidx.paging.compose.collectAsLazyPagingItems

import app.ai.ModelConfigHolder

import com.eltalix.hddr.R
import com.eltalix.yanxishe.base.compose.NetImageWithPlaceholder
import com.eltalix.yanxishe.network.model.ModelInfo
import com.eltalix.yanxishe.network.model.Session
import com.eltalix.yanxishe.viewmodel.AIChatViewModel
import com.eltalix.yanxishe.viewmodel.SessionViewModel

import kotlinx.coroutines.delay

/**
 * onSessionSelected receives the session_id of a tapped session row; the two view models are
 * passed in and only read or called from here.
 */
@Composable
fun ModelSelectionScreen(
    chatViewModel: AIChatViewModel,
    sessionViewModel: SessionViewModel,
    onSessionSelected: (String) -> Unit
) {

    // Read once on first composition, so later changes inside ModelConfigHolder do not reach this
    // list while the screen stays composed.
    val visibleModels = remember { ModelConfigHolder.getInstance().getVisibleModels() }

    // Collected as state so that a change to the set recomposes the session list, and a row
    // disappears as soon as its id appears in the set.
    val deletedSessionIds by sessionViewModel.deletedSessionIdsFlow.collectAsState()


    // The LazyColumn reads items by index through this handle, and paging-compose loads further
    // pages as those indices are accessed.
    val sessions = sessionViewModel.pagingData.collectAsLazyPagingItems()

    val favoriteSessions by sessionViewModel.sessionListFlow.collectAsState()
    val isLoading by sessionViewModel.loadingFlow.collectAsState()
    val errorMessage by sessionViewModel.errorMessageFlow.collectAsState()
    // Last delete or rename result, watched by the LaunchedEffect below to close the matching
    // dialog.
    val operationResult by sessionViewModel.operationResultFlow.collectAsState()

    // 添加必要的状态变量
    var selectedSessionId by remember { mutableStateOf("") }
    var expand by remember { mutableStateOf(false) }

    // Shows the delete confirmation; only a row's delete action sets it to true.
    var showDialog by remember { mutableStateOf(false) }
    var showInputDialog by remember { mutableStateOf(false) }
    // Session the open dialog acts on; both row actions set it before raising their flag, so each
    // dialog reads the row that was tapped.
    var targetSession by remember { mutableStateOf<Session?>(null) }

    // Keyed on Unit, so it runs once when the screen enters composition and not on later
    // recompositions.
    LaunchedEffect(Unit){
        sessionViewModel.loadFavoriteSessions()
        chatViewModel.refreshModelInfo()
    }

    // Resets the session view model when the screen leaves composition, so a later visit does not
    // see this visit's state.
    DisposableEffect(Unit) {
        onDispose {
            sessionViewModel.resetState()
        }
    }


    // 监听操作结果
    LaunchedEffect(operationResult) {
        // Restarts for each new result; a failed result leaves the dialog open, and any other
        // operation type is ignored.
        operationResult?.let { result ->
            if (result.success) {
                when (result.operation) {
                    SessionViewModel.Operation.DELETE -> showDialog = false
                    SessionViewModel.Operation.RENAME -> showInputDialog = false
                    // 处理其他操作...
                    else -> {}
                }
            }
        }
    }


    // 输入框状态
    val chatInputText = remember { chatViewModel.inputText }
    var inLoading by remember { mutableStateOf(false) }

    val white33TextColor = Color(0x33FFFFFF)
    val whiteTextColor = Color(0x66FFFFFF)

    Scaffold { paddingValues ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().background(Color(0xFF191919)).padding(paddingValues),
            contentPadding = PaddingValues(16.dp)
        ) {
            // Model rows come first, in the order getVisibleModels returns them, and their click
            // handler does nothing.
            items(visibleModels) { model ->
                ModelItem(model = model, onClick = {})
            }

            // Reading sessions[index] is what drives paging. A null entry or a deleted id renders
            // nothing, but it still takes up an empty slot in the list.
            items(sessions.itemCount) { index ->
                val session = sessions[index]
                // 已删除的会话不再显示
                if (session != null && session.session_id !in deletedSessionIds) {
                    // isSelected is fixed to false, so every session row has a transparent
                    // background and a dimmed title.
                    SessionItem(
                        session = session,
                        isSelected = false,
                        onClick = { onSessionSelected(session.session_id) },
                        onFavorite = {},
                        onRename = {
                            targetSession = session
                            showInputDialog = true
                        },
                        onDelete = {
                            targetSession = session
                            showDialog = true
                        }
                    )
                }
            }
        }
        // DialogS
        if (showDialog)
            // Confirm deletes targetSession by its id and closes the dialog; a null title is
            // interpolated into the message as the text null.
            DeleteConfirmationDialog("确定删除会话《${targetSession?.title}》吗",
                onConfirm = {
                    targetSession?.let { session ->
                        sessionViewModel.deleteSession(session.session_id)
                    }
                    showDialog = false
                },
                onDismiss = { showDialog = false }
            )

        // 输入弹窗（重命名）
        if (showInputDialog) {
            // This requires targetSession to be non-null, because `!!` throws otherwise; onRename
            // always sets targetSession before showing the dialog. A null title starts empty.
            EditTitleDialog(targetSession!!.title ?: "",
                onDismiss = { showInputDialog = false },
                onConfirm = { newTitle ->
                    targetSession?.let { session ->
                        sessionViewModel.updateSession(session, newTitle)
                    }
                    showInputDialog = false
                },
            )
        }
    }

}

/**
 * Draws one session row and, while expanded, a popup menu whose vertical position is worked out
 * from the coordinates of the more icon, which are captured on every layout pass.
 */
@Composable
fun SessionItem(
    session: Session,
    isSelected: Boolean,
    onClick: () -> Unit,
    onFavorite: () -> Unit,
    onRename: () -> Unit,
    onDelete: () -> Unit

) {
    // Only a selected row gets a fill; other rows show the LazyColumn background behind them.
    val backgroundColor = if (isSelected) Color(0xFF2B2B2B) else Color.Transparent

    // 展开状态
    var expanded by remember { mutableStateOf(false) }
    // 记录气泡图标的坐标（用于定位菜单）
    var anchorCoordinates by remember { mutableStateOf<LayoutCoordinates?>(null) }

    // clip comes before background so the fill has rounded corners. padding comes before
    // clickable, so the 12dp and 10dp inset around the content does not respond to taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(backgroundColor)
            .padding(horizontal = 12.dp, vertical = 10.dp)
            .clickable { onClick() },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
            // 标题和操作按钮区域
            Column(
                modifier = Modifier.weight(1f)
            ) {
                // A null title falls back to a fixed placeholder label.
                Text(
                    text = session.title ?: "未命名会话",
                    color = if (isSelected) Color.White else Color(0x66FFFFFF),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis // 截断显示三个点
                )

            }

            // 气泡图标
            Image(
                painter = painterResource(R.drawable.ic_hddr_more),
                contentDescription = "Image Option",
                modifier = Modifier
                    .size(18.dp)
                    .onGloballyPositioned { coords ->
                        // 获取图标的坐标，用于定位菜单
                        anchorCoordinates = coords
                    }
                    .clickable {
                        expanded = true // 点击图标，展开菜单
                    }
            )

            // 下拉菜单（绝对定位）
            if (expanded) {
                // Screen height and density are read only while the menu is open, by which time
                // the icon's coordinates have normally been captured.
                val density = LocalDensity.current
                // 将 Dp 转换为 Px（像素）
                val screenHeightDp = LocalConfiguration.current.screenHeightDp.dp

                // 屏幕的高度（dp 转 px）
                val screenHeightPx = with(density) { screenHeightDp.toPx() }

                // 估算菜单的高度（假设菜单项数量固定）
                val menuHeightPx = with(density) { 140.dp.toPx() }

                // 获取气泡坐标（气泡图标位置）
                val iconX = anchorCoordinates?.size ?: IntSize.Zero
                // iconX holds the anchor's size and iconY its offset inside its parent; both fall
                // back to zero if no layout pass has happened yet.
                val iconY = anchorCoordinates?.positionInParent() ?: Offset.Zero

                // 判断菜单是否会超出屏幕底部
                val shouldTranslateY =
                    iconX.height + menuHeightPx + anchorCoordinates?.positionInWindow()?.y!! > screenHeightPx

                // 计算菜单位置 (根据是否超出屏幕的情况来调整)
                val adjustedY = if (shouldTranslateY) {
                    // The menu flips above the icon when the icon height, plus the 140dp menu
                    // estimate, plus the icon's window y exceeds the screen height. At density 2,
                    // an 800dp screen is 1600px, the menu 280px and the 18dp icon 36px. With
                    // window y 1400, 36 + 280 + 1400 = 1716 > 1600, so a parent y of 10 gives an
                    // offset of 10 - 280 = -270. The overflow test uses the window position, but
                    // the offset itself uses the parent position.
                    iconY.y - menuHeightPx
                } else {
                    // Otherwise the menu starts just below the icon: a parent y of 10 plus an icon
                    // height of 36 gives 46.
                    iconY.y + iconX.height
                }

                // The popup is aligned to the top-end of its parent layout and only shifted
                // vertically, with adjustedY truncated to whole pixels; a tap outside it collapses
                // the menu.
                Popup(
                    alignment = Alignment.TopEnd, // 使用右上角作为参考点
                    offset = IntOffset(0, adjustedY.toInt()), // 动态调整菜单的位置
                    onDismissRequest = { expanded = false }
                ) {
                    // Each action collapses the menu first and then forwards to the row's
                    // callback. The strings must match the literals MenuContent sends; a string
                    // that matches no branch only closes the menu.
                    MenuContent(
                        session = session,
                        onDismiss = { expanded = false },
                        onAction = { type ->
                            expanded = false
                            when (type) {
                                "删除" -> {
                                    onDelete()
                                }
                                "重命名" -> {
                                    onRename()
                                }
                                "收藏" -> {
                                    onFavorite()
                                }
                            }
                        }
                    )
                }
            }
    }
}

/**
 * A fixed three-entry menu, 120dp wide. Changing its entries or padding makes SessionItem's 140dp
 * height estimate stale, which moves the point where the menu flips above the icon.
 */
@Composable
fun MenuContent(
    session: Session,
    onDismiss: () -> Unit,
    onAction: (String) -> Unit
) {
    Column(
        modifier = Modifier
            .background(Color(0xFF222222), RoundedCornerShape(8.dp))
            .padding(vertical = 8.dp)
            .width(120.dp)
    ) {
        MenuItem("删除", Icons.Default.Delete, Color.Red) {
            onAction("删除")
        }
        MenuItem("重命名", Icons.Default.Edit) {
            onAction("重命名")
        }
        // The label and tint follow is_favorite. Exactly 1 gives the un-favorite label in yellow;
        // any other value gives the favorite label in white. Both send the same action string, so
        // onFavorite must read the session's state to decide which way to toggle.
        MenuItem(
            if (session.is_favorite == 1) "取消收藏" else "收藏",
            Icons.Default.Star,
            if (session.is_favorite == 1) Color(0xFFFDCD00) else Color.White
        ) {
            onAction("收藏")
        }
    }
}


/**
 * Here clickable comes before padding, so the whole padded row responds to taps, unlike the inset
 * in SessionItem; one color tints both the icon and the text.
 */
@Composable
fun MenuItem(
    text: String,
    icon: ImageVector,
    color: Color = Color.White,
    onClick: () -> Unit
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .padding(horizontal = 12.dp, vertical = 10.dp)
    ) {
        Icon(
            imageVector = icon,
            contentDescription = null,
            tint = color
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = text,
            color = color,
            fontSize = 14.sp
        )
    }
}

/**
 * A 40dp row whose 4dp vertical padding leaves 32dp for the 24dp icon and the name; the click area
 * sits inside that padding.
 */
@Composable
fun ModelItem(
    model: ModelInfo,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(40.dp)
            .padding(vertical = 4.dp)
            .clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The model icon is clipped to a circle, with a default AI drawable given as the
        // placeholder painter.
        NetImageWithPlaceholder(
            model.icon,
            model.name,
            Modifier
                .size(24.dp)
                .clip(CircleShape),
            placeholder = painterResource(R.drawable.ic_hddr_ai_default)
        )

        Spacer(modifier = Modifier.width(8.dp))

        Text(
            text = model.name,
            color = Color(0x99FFFFFF),
            fontSize = 14.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}

/**
 * A rename dialog that keeps its own text state and reaches the caller only through onConfirm and
 * onDismiss.
 */
@Composable
fun EditTitleDialog(
    initialText: String = "",
    onConfirm: (inputText: String) -> Unit,
    onDismiss: () -> Unit,

    ) {
    // The cursor starts after the last character, so an initial text of abc puts it at index 3.
    // Because the value is remembered without a key, initialText only seeds it on entry. The
    // screen removes the dialog when it is hidden, so each opening starts again from the current
    // title.
    var text by remember { mutableStateOf(TextFieldValue(initialText, TextRange(initialText.length))) }
    val focusRequester = remember { FocusRequester() }

    // The empty onDismissRequest ignores back presses and outside taps, so only the buttons or
    // onDone close this dialog.
    Dialog(onDismissRequest = {}) {
        Surface(
            modifier = Modifier.padding(16.dp),
            shape = RoundedCornerShape(12.dp),
            color = EditDialogBackground
        ) {
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // 输入框
                BasicTextField(
                    value = text,
                    onValueChange = { newValue ->
                        text = newValue
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusRequester(focusRequester)
                        .padding(vertical = 8.dp),
                    onDone = { value, _  ->
                        onConfirm(value)
                        onDismiss()
                    },
                    hintText = "请输入新标题"
                )

                // 按钮组
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                ){
                    Button(
                        onClick = onDismiss,
                        colors = ButtonDefaults.buttonColors(backgroundColor = Color.Transparent),
                    )   {
                        Text("取消", color = Color(0xFFccd4bf), maxLines = 1, overflow = TextOverflow.Ellipsis)
                    }

                    Spacer(modifier = Modifier.width(16.dp))

                    // The text is trimmed before the check. A title of only spaces skips onConfirm
                    // but still dismisses the dialog, so the session keeps its old title.
                    Button(
                        onClick = {
                            // 确认
                            val newTitle = text.text.trim()
                            if (newTitle.isNotEmpty())
                                onConfirm(newTitle)    // 处理输入数据
                            onDismiss()            // 关闭弹窗
                        },
                        colors = ButtonDefaults.buttonColors(backgroundColor = Color.Transparent),
                    ) {
                        Text("确定", color = Color(0xFF12FFC7), maxLines = 1, overflow = TextOverflow.Ellipsis)
                    }




                }
            }
        }
    }
    // 自动触发键盘
    LaunchedEffect(Unit) {
        // Waiting 100 ms before requesting focus lets the dialog window compose and attach the
        // focus requester first.
        delay(100)
        focusRequester.requestFocus()
    }
}

/**
 * 确认删除彈窗
 */
@Composable
fun DeleteConfirmationDialog(
    message: String = "确定删除会话吗？",
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    // Same ignored dismiss request as EditTitleDialog, so only the two buttons close this dialog.
    Dialog(onDismissRequest = {}) {
        Surface(
            modifier = Modifier.padding(16.dp),
            shape = RoundedCornerShape(12.dp),
            color = ConfirmDialogBackground
        ) {
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // 說明文字
                Text(text = message, fontSize = 16.sp)

                // 按钮组
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                ){
                    Button(
                        onClick = onDismiss,
                        colors = ButtonDefaults.buttonColors(backgroundColor = Color.Transparent),
                    )   {
                        Text("取消", color = Color(0xFFccd4bf), maxLines = 1, overflow = TextOverflow.Ellipsis)
                    }

                    Spacer(modifier = Modifier.width(16.dp))

                    // onConfirm runs before onDismiss. In ModelSelectionScreen both of them set
                    // showDialog to false, so the second call just repeats the first.
                    Button(
                        onClick = { onConfirm(); onDismiss() },
                        colors = ButtonDefaults.buttonColors(backgroundColor = Color.Transparent),
                    ) {
                        Text("确定", color = Color(0xFF5f7dff), maxLines = 1, overflow = TextOverflow.Ellipsis)
                    }
                }
            }
        }
    }
}
