/*
 * Streams the reply to one chat request and applies each server event to the view model's state on
 * the main thread. Each "message" event is parsed into the in-progress message, which then
 * replaces the entry with the same id in the message list. The Ref holders for message id, session
 * id and token total are shared with the caller, so the caller sees a new conversation id or the
 * final token count. The loading flag is cleared after the stream ends.
 */
package com.eltalix.yanxishe.viewmodel

import com.eltalix.yanxishe.network.model.ChatRequestParams
import com.eltalix.yanxishe.network.model.ChatStreamResponse
import com.eltalix.yanxishe.network.model.HDDRMessage
import com.eltalix.yanxishe.util.GsonUtil
import com.eltalix.yanxishe.util.ToastUtil
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import org.json.JSONObject

private suspend fun AIChatViewModel.sendMessageToApi(
    request: ChatRequestParams,
    currentMessageId: Ref.ObjectRef<String>,
    modelKey: String,
    sessionId: Ref.ObjectRef<String>,
    currentSseMsg: HDDRMessage,
    totalToken: Ref.IntRef,
) {
    chatApi.stream(request).collect(
        object : FlowCollector<ChatStreamResponse> {
            override suspend fun emit(value: ChatStreamResponse) {
                val event = value.type
                val data = value.content
                // Each event's updates run on the main dispatcher, and emit suspends until they
                // finish, so events are applied one after another.
                withContext(Dispatchers.Main) {
                    when (event) {
                        "message" -> {
                            // All three model fields are cleared first, so each event replaces the
                            // text rather than appending to it, and only the field for modelKey
                            // holds text afterwards; with modelKey "gpt", only contentGPT is set.
                            currentSseMsg.contentDeepSeek = ""
                            currentSseMsg.contentGPT = ""
                            currentSseMsg.contentTongYi = ""
                            val response = GsonUtil.parse(data, ChatStreamResponse::class.java)
                            when (modelKey) {
                                "deepseek" -> {
                                    currentSseMsg.contentDeepSeek = response.reasoning_content
                                }

                                "gpt" -> {
                                    currentSseMsg.contentGPT = response.content
                                }

                                else -> {
                                    currentSseMsg.contentTongYi = response.content
                                }
                            }
                            // An empty suggestion leaves the earlier one in place.
                            if (response.suggestion.isNotEmpty()) {
                                currentSseMsg.suggestion = response.suggestion
                            }
                            // 更新本地会话信息
                            response.conversation_id?.let {
                                sessionId.element = it
                                _currentSessionId.value = it
                            }

                            // If no message has this id, indexOfFirst returns -1 and the list is
                            // left unchanged.
                            val messageIndex =
                                _messages.value.indexOfFirst { it.id == currentMessageId.element }
                            if (messageIndex >= 0) {
                                _messages.update { currentList ->
                                    currentList.mapIndexed { index, message ->
                                        if (index == messageIndex) currentSseMsg.copy() else message
                                    }
                                }
                            }
                        }

                        "finish" -> {
                            data?.let {
                                val msgBody = JSONObject(it)
                                // The toast appears only when finish_reason is "length"; a missing
                                // payload or any other reason does nothing.
                                if (msgBody.has("finish_reason") && msgBody.getString("finish_reason") == "length") {
                                    ToastUtil.showShort("内容长度已达到极限，强制结束")
                                }
                            }
                        }

                        "error" -> {
                            // The error event is emitted before the payload is recorded, and it is
                            // emitted even when there is no payload.
                            _events.emit("error")
                            data?.let {
                                recordError(it)
                            }
                        }

                        "done" -> {
                            data?.let {
                                val msgBody = JSONObject(it)
                                // Overwrites the caller's token total with the value from the done
                                // payload.
                                totalToken.element = msgBody.getInt("total_tokens")
                            }
                        }
                    }
                }
            }

        }
    )
    // Reached only after the stream completes without throwing.
    chatLoadingState.value = false
}
