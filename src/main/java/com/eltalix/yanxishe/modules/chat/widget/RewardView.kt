/*
 * Shows reward messages one at a time in a Compose sliding view and merges repeats of the same
 * gift. addMessage hands each message to a channel. A loop started once in the composition merges
 * it into the shown message, merges it into a buffered one, or queues it. When the sliding view
 * runs its trailing lambda, a Chat built from the shown message goes to the callback, and the next
 * buffered message is shown. The callback must be set before a message finishes, or that message's
 * Chat is skipped.
 */
package com.eltalix.yanxishe.modules.chat.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import com.eltalix.yanxishe.modules.chat.entity.Chat
import com.eltalix.yanxishe.modules.chat.entity.RewardMsgData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

class RewardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Passed to slidingMessageView as animationTime, next to the display time below.
     */
    private val fadeDelay = 500L
    private val displayDuration = 2000L

    private var callback: ((chat: Chat) -> Unit)? = null

    /**
     * The Main dispatcher keeps sends on the UI thread, and SupervisorJob stops one failed send
     * from cancelling the others.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    /**
     * With no capacity, each send suspends until the composition's loop receives it, so messages
     * wait here until the ComposeView content is running.
     */
    private val messageChannel = Channel<RewardMsgData>(Channel.RENDEZVOUS)

    init {
        val composeView = ComposeView(context).apply {
            setContent {
                var currentGiftMessage by remember {
                    mutableStateOf<RewardMsgData?>(null)
                }

                // Held with remember but not as state, so changes cause no recomposition; it is
                // only read when the shown message finishes.
                val buffer = remember { ArrayDeque<RewardMsgData>() }

                val composeCoroutineScope = rememberCoroutineScope()

                // 初始化消息接收协程
                LaunchedEffect(Unit) {
                    composeCoroutineScope.launch {
                        for (msg in messageChannel) {
                            val currentMsg = currentGiftMessage
                            // Example: A x2 is shown and A x3 arrives, so the shown message
                            // becomes A x5. B x1 and then B x4 arrive, giving one buffered B x5.
                            if (currentMsg == null || currentMsg.sameType(msg)) {
                                // 如果当前没有消息在展示，或者当前展示的消息和新发送的消息为同一礼物，则直接合并
                                if (currentMsg != null) {
                                    // 增加数值直接进行刷新
                                    currentGiftMessage = currentMsg.copy(
                                        count = currentMsg.count + msg.count
                                    )
                                } else {
                                    // 当前无消息展示，直接展示
                                    currentGiftMessage = msg
                                }
                            } else {
                                // Each gift type has at most one buffer entry, because same-type
                                // messages are summed into it instead of being added again.
                                val bufferIndex = buffer.indexOfFirst { it.sameType(msg) }
                                if (bufferIndex != -1) {
                                    // 如果在缓冲区中找到礼物类型相同的消息，则累加数量
                                    buffer[bufferIndex].count += msg.count
                                } else {
                                    // 如果没有找到，添加当前消息到缓冲区
                                    buffer.add(msg)
                                }
                            }
                        }
                    }
                }

                currentGiftMessage?.let { cm ->
                    slidingMessageView(
                        cm,
                        animationTime = fadeDelay,
                        displayDuration = displayDuration
                    ) {
                        // Runs in the composition's scope, so it stops if the ComposeView leaves
                        // the composition.
                        composeCoroutineScope.launch {
                            val callbackMessage = Chat().apply {
                                type = 1
                                name = cm.user_name
                                user_name = cm.user_name
                                user_id = cm.user_id
                                user_title_list = cm.user_title_list
                                // In the A x5 example, this is cm.content followed by "x5".
                                content = cm.content + "x" + cm.count
                                text_color = "F04342"
                            }
                            // After the callback runs, the buffer's head is shown next, or nothing
                            // if the buffer is empty, which lets the next arrival show at once.
                            callback?.invoke(callbackMessage)

                            // 取缓冲区中的下一个消息作为当前展示的消息，缓冲区为空时不再展示
                            currentGiftMessage = buffer.removeFirstOrNull()
                        }
                    }
                }
            }
        }

        addView(composeView)
    }

    /**
     * Launching instead of sending directly lets callers return at once, even though the
     * rendezvous send suspends.
     */
    fun addMessage(message: RewardMsgData) {
        coroutineScope.launch {
            messageChannel.send(message)
        }
    }

    fun setRewardCallback(callback: (chat: Chat) -> Unit) {
        this.callback = callback
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels pending sends. The scope stays active, so later addMessage calls still launch.
        coroutineScope.coroutineContext.cancelChildren()
    }
}
