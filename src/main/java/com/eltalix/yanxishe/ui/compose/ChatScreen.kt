/*
 * Builds the Compose chat screen. ChatScreen draws a top bar, the message area from ChatContent, a
 * new-chat button and the input, then draws every non-chat page on the view model's page stack
 * after them. ChatContent reads the current session from AIChatViewModel and paging flags from
 * SessionViewModel. It shows messages through ChatMessageItem, or an empty-state model picker when
 * there are none, and it handles auto-scroll, keeping the scroll position when older messages
 * load, and citation popups. Session picks and favorite results from SessionViewModel reach
 * AIChatViewModel through LaunchedEffects in ChatScreen. CustomAppBar asks its predicate lambdas
 * on each recomposition which action icons to show.
 */
package com.eltalix.yanxishe.ui.compose

import android.graphics.Rect
import com.eltalix.yanxishe.base.compose.LoadingIndicator
import android.view.View
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.common.ScreenUtils
import app.markdown.TableConfig
import coil.compose.AsyncImage
import com.eltalix.astonmartin.ToastUtils
import com.eltalix.hddr.R
import com.eltalix.yanxishe.network.model.HDDRMessage
import com.eltalix.yanxishe.network.model.MessageFromType
import com.eltalix.yanxishe.network.model.ModelInfo
import com.eltalix.yanxishe.network.model.PageType
import com.eltalix.yanxishe.network.model.SearchResult
import com.eltalix.yanxishe.network.model.Session
import com.eltalix.yanxishe.viewmodel.AIChatViewModel
import com.eltalix.yanxishe.viewmodel.SessionViewModel
import dev.jeziellago.compose.markdowntext.MarkdownText
import app.ai.ModelConfigHolder
import kotlinx.coroutines.launch

/**
 * Round 32dp button with a 20dp icon, and the whole circle is the click target. ChatScreen places
 * it over the bottom-end corner of the message area only while a session is loaded.
 */
@Composable
fun newChatButton(modifier: Modifier, viewModel: AIChatViewModel) {
    Box(
        modifier = modifier
            .size(32.dp)
            .background(ThinkingColors.primary, shape = RoundedCornerShape(50))
            .clickable {
                viewModel.loadSession(null) // 新创建会话
            },
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_hddr_new_msg),
            contentDescription = "",
            modifier = Modifier
                .size(20.dp)
        )
    }
}


// 聊天内容组件
@Composable
fun ChatContent(
    viewModel: AIChatViewModel,
    sessionViewModel: SessionViewModel,
    modifier: Modifier = Modifier
) {
    // `messages` is a snapshot taken during this composition. The lambdas and effects below read
    // `session.value` again when they run, so they use the session current at that time.
    val session = viewModel.session
    val messages = session.value?.messages
    val listState = rememberLazyListState()//是否滚动列表到底部--，只要不是手动上滑，都是自动滚动
    val isAutoScroll = remember { mutableStateOf(true) } // 控制是否自动滚动  
    val scope = rememberCoroutineScope()
    WindowInsets.ime.getBottom(LocalDensity.current)
    // Both flags are held as State so the long-running paging collector below reads their current
    // values on each emission instead of values captured at launch.
    val hasMore = sessionViewModel.hasMoreFlow.collectAsState()
    val loadingMore = sessionViewModel.loadingMoreFlow.collectAsState()
    // randomId is one of the two keys of the session-switch effect below, so a change in either
    // randomId or session_id restarts it.
    val sessionId = session.value?.randomId

    // 切换会话则自动滚动到底部
    LaunchedEffect(sessionId, session.value?.session_id) {
        // Runs again whenever randomId or session_id changes. Auto-scroll is turned back on
        // first, so the newly opened session starts at its end.
        isAutoScroll.value = true
        if (!messages.isNullOrEmpty() && isAutoScroll.value) {
            // totalItemsCount comes from the last layout pass and counts the loading indicator
            // item when it is shown. Before the list has been laid out it is 0, so lastIndex is -1
            // and no scroll happens.
            val lastIndex = listState.layoutInfo.totalItemsCount - 1
            if (lastIndex >= 0) {
                // An offset of Int.MAX_VALUE is clamped by the lazy list to its maximum scroll, so
                // the list ends at the bottom edge of the last item even when that item is taller
                // than the viewport.
                listState.scrollToItem(lastIndex,scrollOffset = Int.MAX_VALUE)
            }
        }
    }

    // 监听列表状态，如果用户手动滚动，则设置 isAutoScroll 为 false
    LaunchedEffect(listState.isScrollInProgress) {
        // Any scroll in progress turns auto-scroll off. The effect below turns it back on once the
        // list can no longer move forward.
        if (listState.isScrollInProgress) {
            isAutoScroll.value = false
        }
    }

    // 监听滚动到底部，则恢复自动滚动
    LaunchedEffect(listState.canScrollForward) {
        // canScrollForward is false both at the very bottom and when all content fits in the
        // viewport, and either case turns auto-scroll back on.
        if (!listState.canScrollForward) {
            isAutoScroll.value = true
        }
    }


    // 保持滚动位置
    LaunchedEffect(messages?.size) {
        // When older messages are put in front (newMsgSize ≥ 1), every visible item moves down by
        // that count. For example, at item 0 with offset 120 and 20 new older messages, the list
        // jumps to item 20 at offset 120, so the same message stays on screen. The effect only
        // runs when the message count changes.
        if (session.value != null && session.value!!.newMsgSize >= 1) {
            val index = listState.firstVisibleItemIndex
            val itemSize = listState.firstVisibleItemScrollOffset
            // The index and offset are read before launching. The scroll runs in the remembered
            // scope rather than the effect's own scope, so a later change in message count does
            // not cancel it.
            scope.launch {
                val newMsgSize = session.value?.newMsgSize ?: 0
                listState.scrollToItem(index + newMsgSize, itemSize)
            }
        }
    }

    // 检查是否还能够滚动到底部
    val isCanScrollBottom by remember {
        // True when a session id exists and either the last visible item is not the final item, or
        // the final item's bottom is more than 500px past the viewport end. With viewportEnd 2000
        // and a last item at offset 1600: size 1000 gives 2600−500=2100 > 2000, so true; size 800
        // gives 1900, so false.
        derivedStateOf {
            val lastItem = listState.layoutInfo.visibleItemsInfo.lastOrNull()
            !session.value?.session_id.isNullOrEmpty() &&
                    lastItem != null && (
                    lastItem.index != listState.layoutInfo.totalItemsCount - 1
                            ||
                            lastItem.offset + lastItem.size - 500
                            > listState.layoutInfo.viewportEndOffset
                    )
        }
    }


    // Scale of the jump-to-bottom button, driven by the pulse effect below.
    val scrollScale = remember { Animatable(1f) }
    // 启动吸引注意动画
    LaunchedEffect(!isCanScrollBottom) {
        // Keyed only on the bottom flag, so a change in `sending` alone does not restart the
        // effect. When the button is hidden or nothing is being sent, the scale snaps back to 1
        // and the effect ends.
        if (!isCanScrollBottom || !viewModel.sending.value) {
            scrollScale.snapTo(1f)
            return@LaunchedEffect
        }
        // Pulses 1 → 1.2 → 1 once a second. The loop ends only when the effect is cancelled,
        // either by a key change or by leaving composition.
        while (true) {
            scrollScale.animateTo(1.2f, animationSpec = tween(500))
            scrollScale.animateTo(1f, animationSpec = tween(500))
        }
    }

    // Observe the first visible item to load older messages
    LaunchedEffect(listState, messages) {
        // Restarts whenever the messages list changes. The flow sends the first visible index at
        // once and then on each change. Reaching index 0 asks for older messages only if more
        // exist, no page is loading and the session id is non-empty; the loading check keeps
        // repeated emissions from sending duplicate requests.
        if (messages.isNullOrEmpty()) return@LaunchedEffect
        snapshotFlow { listState.firstVisibleItemIndex }
            .collect { firstVisibleIndex ->
                val currentSessionId = session.value?.session_id
                if (firstVisibleIndex == 0 && hasMore.value && !loadingMore.value && !currentSessionId.isNullOrEmpty()) {
                    sessionViewModel.loadMoreMessages(currentSessionId)
                }
            }
    }

    // Read once with no key, so the list of visible models stays fixed while ChatContent stays in
    // composition.
    val recommendList = remember { ModelConfigHolder.getInstance().getVisibleModels() }


    // The linkClick lambda below is created only once, so it reads messages through this holder to
    // see the latest list rather than the first one.
    val messagesState = rememberUpdatedState(messages)
    // 状态管理
    val showCitationPopup = remember { mutableStateOf(false) }
    val citationRect = remember { mutableStateOf<Rect?>(null) }
    val citationResult = remember { mutableStateOf<SearchResult?>(null) }


    // linkSeq is a 1-based citation number. For example, "3" picks search_result[2] of the message
    // at `index`. A non-numeric seq, or a number with no matching result, leaves the popup state
    // unchanged.
    val linkClick: (index: Int, linkSeq: String, linkRec: Rect?) -> Unit = remember {
        { index, linkSeq, linkRec ->
            val seqIndex = linkSeq.toIntOrNull()
            if (seqIndex != null) {
                val message = messagesState.value?.get(index)
                val searchResult = message?.search_result?.getOrNull(seqIndex - 1)
                if (searchResult != null) {
                    // The rect and the result are set together with the flag, so the popup has
                    // both on the recomposition that shows it.
                    citationRect.value = linkRec
                    showCitationPopup.value = true
                    citationResult.value = searchResult
                }
            }
            Unit
        }
    }


    // 引用弹出层（使用封装的组件）
    if (showCitationPopup.value) {
        // The trailing lambda only clears the flag. The rect and result keep their last values
        // until the next citation click replaces them.
        linkPopup(
            searchResult = citationResult.value,
            showCitationPopupRect = citationRect.value
        ) {
            showCitationPopup.value = false
        }
    }
    // 展开状态 (当前逻辑 最多只放开一条 展开 两条都展开也会相互影响)
    val expandReason = remember { mutableStateMapOf<String, Boolean>() }


    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // The list is shown only when a session exists and has messages. Otherwise the new-chat
        // picker takes its place.
        if (session.value != null && !messages.isNullOrEmpty()) {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = listState,
                contentPadding = PaddingValues(bottom = 8.dp)
            ) {
                // The indicator is an extra first item, so while it shows, every message's list
                // index is one higher than its message index, and totalItemsCount is one larger.
                if (loadingMore.value) {
                    item { LoadingIndicator() }
                }
                // Items have no keys, so they are tracked by position. Each row gets the current
                // sending flag and selected model, and only the final row is marked as last.
                items(messages.size) { index ->
                    ChatMessageItem(isSending = viewModel.sending.value,
                        selectedModel = viewModel.selectedModel.value,
                        isLastIndex = index == messages.size - 1,
                        message = messages[index],
                        linkClick = { linkSeq, linkRect, _ -> linkClick(index, linkSeq, linkRect) },
                        isExpand = expandReason[messages[index].qa_id] ?: false,
                        onToggleExpand = {
                            expandReason[messages[index].qa_id] = !(expandReason[messages[index].qa_id] ?: false)
                        })
                }
            }
        } else {
            // Picking a model is refused while a reply is being sent. "More models" stores the
            // chosen id and pushes the model list page.
            NewChatView(
                info = viewModel.selectedModel.value,
                list = recommendList,
                modelClick = {
                    if (viewModel.sending.value){
                        ToastUtils.showShort("回答中，请稍后切换")
                    }else {
                        viewModel.selectModel(it)
                    }
                },
                moreModelClick = {
                    viewModel.setSelectedSessionId(it)
                    viewModel.navigateToPage(PageType.MODEL_LIST) //跳转模型列表页面
                }
            )
        }

        // 如有更多信息流程滚动到底部按钮
        if (isCanScrollBottom) {
            // graphicsLayer scaling changes only how the button is drawn, so the pulse does not
            // move or resize anything in the layout.
            Image(
                painter = painterResource(id = R.drawable.ic_hddr_flow),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .size(32.dp)
                    .graphicsLayer(scaleX = scrollScale.value, scaleY = scrollScale.value)
                    .clickable {
                        scope.launch {
                            val lastIndex = listState.layoutInfo.totalItemsCount - 1
                            if (lastIndex >= 0) {
                                // Uses the same clamped Int.MAX_VALUE offset as the session-switch
                                // scroll, but animated, so it reaches the bottom edge of the last
                                // item.
                                listState.animateScrollToItem(lastIndex, Int.MAX_VALUE)
                            }
                        }
                    }
            )
        }
    }

}

/**
 * Top-level chat page. Back presses go to onBackPressed, and the session-detail and
 * operation-result flows are turned into AIChatViewModel calls. The page stack decides which extra
 * pages are drawn after the chat column.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun ChatScreen(
    viewModel: AIChatViewModel,
    sessionViewModel: SessionViewModel,
    onShowModels: () -> Unit,
    onBackPressed: () -> Unit
) {
    // 处理返回键
    BackHandler(
        enabled = true
    ) {
        onBackPressed()
    }
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Delegates to the view model's selectedModel state, so the title recomposes when its value
    // changes.
    val selectedModel by remember { viewModel.selectedModel }
    BackHandler(
        enabled = false
    ) {
        onBackPressed()
    }

    // Both flows are collected as State, so each new value restarts the effect keyed on it.
    val sessionDetailState = sessionViewModel.sessionDetailFlow.collectAsState()
    val sessionDetailResult = sessionViewModel.operationResultFlow.collectAsState()

    // 处理会话详情（点击会话列表右侧会话）
    LaunchedEffect(sessionDetailState.value) {
        // Also runs on first composition with the flow's initial value. After that it runs for
        // each new session detail value, which comes from choosing a session in the session list.
        viewModel.loadSession(sessionDetailState.value)
    }

    // 处理会话详情结果（更新操作）
    LaunchedEffect(sessionDetailResult.value) {
        val result = sessionDetailResult.value
        // Only successful results count: FAVORITE sets status 1, UNFAVORITE sets 0, and any other
        // operation is ignored. Since the key is compared with equals, a result equal to the
        // previous one does not run this again.
        if (result != null && result.success) {
            val operation = result.operation
            if (operation == SessionViewModel.Operation.FAVORITE) {
                viewModel.updateSessionStatus(1)//收藏
            } else if (operation == SessionViewModel.Operation.UNFAVORITE) {
                viewModel.updateSessionStatus(0)//不收藏
            }
        }
    }


    val keyboardController = LocalSoftwareKeyboardController.current // 获取键盘控制器
    val pageStack = viewModel.pageStack // 获取页面栈
    // imePadding on the outer box shrinks the whole scaffold when the keyboard opens, so the input
    // stays above it. The scaffold itself pads for the status and navigation bars.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(ThinkingColors.background)
            .imePadding()
    ) {

        Scaffold(
            modifier = Modifier
                .statusBarsPadding()
                .navigationBarsPadding()
                .fillMaxSize(),
            topBar = {
                CustomAppBar(
                    title = selectedModel?.name ?: "",
                    currentSession = viewModel.session.value,
                    onBackPressed = onBackPressed,  // 返回功能
                    onShowFavorite = {//展示收藏按钮
                        (pageStack.firstOrNull { it == PageType.CHAT }) != null &&
                                (pageStack.lastOrNull() == PageType.CHAT)//最顶层是chat才显示
                    },
                    onShowMenu = {
                        false
                    },//展示模型选择按钮
                    onShowSessionMenu = {
                        false
                    },//展示会话按钮
                    onSessionMenuPressed = onShowModels,//显示会话列表按钮
                    onMenuPressed = {
                        viewModel.navigateToPage(PageType.MENU) // 打开菜单页面
                    },
                    onFavoritePressed = {
                        viewModel.session.value?.let { sessionViewModel.toggleFavoriteSession(it) }
                    }
                )
            }, backgroundColor = ThinkingColors.background

        ) { _ ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
            ) {
                // Weight 1 gives the message area all the height not used by ChatInput below it.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth()
                        .pointerInput(Unit) {//点击空白区域隐藏键盘
                            detectTapGestures { keyboardController?.hide() }
                        }
                ) {
                    // Width is filled here and height comes from the weighted Box, which
                    // ChatContent's own Box and list then fill.
                    ChatContent(
                        viewModel,
                        sessionViewModel,
                        modifier = Modifier
                            .fillMaxWidth()
                    )
                    // Drawn after ChatContent in the same Box, so it sits on top of the list at
                    // the bottom-end corner.
                    if (viewModel.session.value != null) {
                        newChatButton(
                            Modifier
                                .align(Alignment.BottomEnd)
                                .padding(end = 16.dp, bottom = 8.dp),
                            viewModel = viewModel
                        )
                    }
                }

                // Kept outside the weighted Box, so it always takes its own height at the bottom
                // of the column.
                ChatInput(
                    viewModel = viewModel
                )
            }

            // Pages are drawn in stack order after the chat column, skipping CHAT. A stack of
            // [CHAT, MENU, MODEL_LIST] draws MenuScreen and then hDModelScreen, and any page type
            // not listed in the when draws nothing.
            pageStack.filter { it != PageType.CHAT }.forEach { screen ->
                when (screen) {
                    PageType.MENU -> MenuScreen(viewModel)
                    PageType.AI_TOOLS -> AiToolsScreen(viewModel)
                    PageType.SESSION_LIST -> {
                        // The trailing lambda receives the picked id and stores it as the selected
                        // session id.
                        ModelSelectionScreen(
                            chatViewModel = viewModel,
                            sessionViewModel = sessionViewModel,
                        ){
                            // 发起打开会话 模型列表页面逻辑
                            viewModel.setSelectedSessionId(it)
                        }
                    }
                    PageType.MODEL_LIST -> hDModelScreen(viewModel)//查看模型列表
                    else -> {}
                }
                // Handle other screens or do nothing
            }
        }

    }

}


//消息页面（左右侧）
@Composable
fun ChatMessageItem(
    isSending: Boolean,
    selectedModel: ModelInfo?,
    isLastIndex: Boolean,//是否为最后一条消息
    message: HDDRMessage,
    linkClick: (message: String, linkRect: Rect?, view: View) -> Unit,
    isExpand :Boolean,
    onToggleExpand: () -> Unit,
    modifier: Modifier = Modifier,
) {

    val clipboardManager = LocalClipboardManager.current

    // User messages, matched by role against MessageFromType.USER, appear as a right-aligned
    // bordered bubble. Every other role appears as an AI reply with a header followed by its
    // optional sections.
    Column(
        modifier = modifier,
    ) {
        if (message.role == MessageFromType.USER.role) {
            // 用户消息
            Column(
                modifier = Modifier
                    .align(Alignment.End)
                    .border(
                        width = 1.dp,
                        color = ThinkingColors.primary,
                        shape = RoundedCornerShape(20.dp, 20.dp, 0.dp, 20.dp)
                    )
                    .padding(vertical = 8.dp)
            ) {
                UploadFileView(
                    Modifier.padding(horizontal = 4.dp, vertical = 8.dp),
                    message.files
                )
                Text(
                    text = message.content ?: "",
                    color = Color.White,
                    modifier = Modifier
                        .padding(horizontal = 24.dp)
                        .align(Alignment.End)
                )
            }
            // Only under the final message while sending, meaning a user message is last and no
            // reply item exists yet.
            if (isLastIndex && isSending) {
                Spacer(modifier = Modifier.height(12.dp))
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(24.dp)
                        .align(Alignment.CenterHorizontally),
                    color = ThinkingColors.primary,
                    strokeWidth = 2.dp
                )
            }
        } else {
            // AI消息
            Column {
                // Uses the message's own hd_model when present. Otherwise it uses the selected
                // model's modelList entry at modelIndex, and the result is only used to look up
                // the tag below.
                val modelName = if (message.hd_model.isNullOrEmpty()) {
                    selectedModel?.let { it.modelList?.get(it.modelIndex) }
                } else {
                    message.hd_model
                }
                val modelIcon = ModelConfigHolder.getInstance().getModelIcons()?.get(modelName)
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The header name and icon always come from the currently selected model, not
                    // from the message's model.
                    val name = selectedModel?.name ?: ""
                    AsyncImage(
                        model = selectedModel?.icon,
                        contentDescription = "Sample Image",
                        modifier = Modifier.size(30.dp),
                        placeholder = painterResource(id = R.drawable.ic_hddr_ai_default)
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(text = name, fontSize = 20.sp, color = Color.White)
                    Spacer(modifier = Modifier.width(8.dp))
                    // 模型标签
                    if (!modelIcon?.name.isNullOrEmpty()) {
                        Box(
                            modifier = Modifier
                                .height(28.dp)
                                .background(Color(0x1989FB76), RoundedCornerShape(14.dp)),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = modelIcon?.name ?: "",
                                modifier = Modifier.padding(horizontal = 12.dp),
                                color = Color(0xFF74D065),
                                fontSize = 14.sp,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                        }
                    }
                }
                Spacer(modifier = Modifier.height(16.dp))
                // 如果有搜索结果，显示搜索结果
                if (message.search_result?.isNotEmpty() == true) {
                    SearchResultScreen(
                        message = message,
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                }
                // 如果有思考过程，显示思考过程
                if (message.reasoning_content.isNotEmpty() ) {
                    // Whether this section is expanded is held by ChatContent's map, keyed by
                    // qa_id, and the toggle is passed up there.
                    ReasonContentScreen(
                        message = message,
                        isExpand = isExpand,
                        onToggleExpand = {
                            onToggleExpand()
                        }
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                }
                // 如果有 artifact，显示 artifact 内容
                if(message.artifact != null){
                    ArtifactContentScreen(
                        message = message,
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                }
                if (message.content.isNotEmpty()) {
                    // TableConfig takes pixels. The 16dp padding is converted with the current
                    // density, and the font size goes through ScreenUtils.sp2px using only the
                    // integer part of 14sp.
                    val metrics = LocalDensity.current
                    val padding = with(metrics) {
                        16.dp.toPx()
                    }

                    val textStyle = TextStyle(
                        color = ThinkingColors.textPrimary,
                        fontSize = 14.sp,
                        lineHeight = 20.sp
                    )
                    // Link clicks are passed straight up; ChatContent reads the link text as a
                    // citation number for this message.
                    MarkdownText(
                        markdown = message.content,
                        style = textStyle,
                        tableConfig = TableConfig(
                            ScreenUtils.getInstance().sp2px(textStyle.fontSize.value.toInt()),
                            horizontalPadding = padding
                        ),
                        onLinkClick = linkClick,
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                }
                // 回答完成后显示复制按钮
                if (message.isComplete) {
                    // 复制
                    Row(verticalAlignment = Alignment.Top, modifier = Modifier.clickable {
                        // Strips citation markers before copying. For example, "See [citation:2]
                        // here" becomes "See  here". If nothing is left, a toast says there is
                        // nothing to copy and the clipboard is left unchanged.
                        val amendMsg = message.content.replace("""\[citation:(\d+)]""".toRegex(), "")
                        if (amendMsg.isEmpty()) {
                            ToastUtils.showShort("暂无可复制内容")
                        } else {
                            clipboardManager.setText(AnnotatedString(amendMsg))
                            ToastUtils.showShort("已复制")
                        }
                    }) {
                        Image(
                            painter = painterResource(id = R.drawable.ic_hddr_copy),
                            contentDescription = "",
                            modifier = Modifier.size(20.dp)
                        )
                        Text(
                            text = "复制",
                            fontSize = 14.sp,
                            color = ThinkingColors.primary
                        )
                    }

                }
            }
        }
    }
    // Sits after the Column in the same item, adding 4dp below every message.
    Spacer(modifier = Modifier.height(4.dp))
}


/**
 * The show-predicates are called on every recomposition. The favorite icon needs both its
 * predicate and a non-empty session_id, and is_favorite == 1 counts as favorited. ChatScreen
 * passes predicates that return false for the menu and session-menu buttons, so those two never
 * show there.
 */
@Composable
fun CustomAppBar(
    title: String,
    currentSession: Session?,
    onBackPressed: () -> Unit,
    onShowFavorite: () -> Boolean,
    onShowMenu: () -> Boolean,
    onShowSessionMenu: () -> Boolean,
    onSessionMenuPressed: () -> Unit,
    onMenuPressed: () -> Unit,
    onFavoritePressed: () -> Unit
) {
    TopAppBar(
        modifier = Modifier
            .fillMaxWidth(),
        backgroundColor = ThinkingColors.background,
        contentColor = Color.White,
        elevation = 0.dp
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp)
        ) {
            IconButton(
                onClick = onBackPressed,
                modifier = Modifier.align(Alignment.CenterVertically)
            ) {
                ChatScreenIcon()
            }
            Text(
                modifier = Modifier
                    .weight(1f)
                    .align(Alignment.CenterVertically)
                    .padding(start = 12.dp),
                text = title,
                color = Color.White,
                fontSize = 18.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                textAlign = TextAlign.Start,
            )
            Row(modifier = Modifier.align(Alignment.CenterVertically)) {
                if (onShowFavorite()) {
                    // 文件夹和更多按钮
                    if (!currentSession?.session_id.isNullOrEmpty()) {
                        // currentSession is non-null here because the session_id check above is
                        // true for a null session.
                        val isFavorite = currentSession!!.is_favorite == 1
                        IconButton(
                            onClick = onFavoritePressed,
                            modifier = Modifier.size(36.dp)
                        ) {
                            // FavoriteIconContent returns a function, which is called at once to
                            // draw the icon that matches the state.
                            FavoriteIconContent(isFavorite)()
                        }
                    }
                }
                if (onShowSessionMenu()) {
                    IconButton(
                        onClick = onSessionMenuPressed,
                        modifier = Modifier.size(36.dp)
                    ) {
                        SessionMenuIcon()
                    }
                }
                if (onShowMenu()) {
                    IconButton(onClick = onMenuPressed, modifier = Modifier.size(36.dp)) {
                        MenuIcon()
                    }
                }
            }
        }
    }
}
