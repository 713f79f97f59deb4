/*
 * Turns the chat request's stream of UiState-wrapped SSE chunks into updates of one assistant
 * message, and reports each update through viewModel.updateMessage. sendMessageRequest creates one
 * collector per request, so emit runs once per chunk, in arrival order. Three values persist
 * across chunks: the answer id, the session id and the token count. On the first success chunk the
 * collector creates the answer id, and later chunks reuse it. An error chunk clears the sending
 * and loading flags and marks the message finished.
 */
package com.eltalix.yanxishe.viewmodel

import com.eltalix.yanxishe.network.model.ChatRequestParams
import kotlin.jvm.internal.Ref
import android.text.TextUtils
import android.util.Log
import com.eltalix.astonmartin.ToastUtils
import com.eltalix.connect.exceptions.ApiException
import com.eltalix.yanxishe.network.model.HDDRMessage
import com.eltalix.yanxishe.network.model.MsgType
import com.eltalix.yanxishe.network.model.SseResponse
import app.common.state.UiState
import network.NetworkExceptionHandler
import kotlinx.coroutines.flow.FlowCollector
import java.util.UUID

/**
 * sse 消息处理
 *
 */
private class AIChatViewModelChatStreamCollector(
    assistantMessageId: String,
    private val modelName: String,
    private val viewModel: AIChatViewModel,
    sessionId: String,
    private val assistantMessage: HDDRMessage,
    totalToken: Int
) : FlowCollector<UiState<SseResponse>> {

    /**
     * The init block overwrites this with the constructor's totalToken, and each Token chunk
     * replaces it; it is passed to every updateMessage call.
     */
    private var totalToken: Int = 0
    /**
     * Starts as assistantMessageId; when that is empty, the first Success chunk replaces it with a
     * random UUID.
     */
    private var answer: String = assistantMessageId
    private var sessionId: String = sessionId
        set(value) {
            field = value
        }

    init {
        this.totalToken = totalToken
    }

    override suspend fun emit(value: UiState<SseResponse>) {
        handleResponse(value)
    }

    /**
     * 处理回复
     */
    private suspend fun handleResponse(receiveResponse: UiState<SseResponse>) {
        if (receiveResponse is UiState.Success) {
            // Runs at most once per collector: once answer holds the UUID, later chunks skip this
            // block.
            if (this.answer.isEmpty()) {
                val uuid: String = UUID.randomUUID().toString()
                this.answer = uuid
                val assistant = HDDRMessage(
                    qa_id = uuid,
                    role = "assistant"
                )
                assistant.hd_model = this.modelName
                val sessionName = viewModel.session.value
                sessionName?.messages?.add(assistant)
            }
            val result = receiveResponse.data
            this.sessionId = result.data?.sessionId.toString()
            val data = result.data!!
            // Returning chunks append to content, Thinking chunks to reasoning_content and
            // Artifact chunks to the current artifact; other types replace fields or trigger side
            // effects, and unlisted types only reach updateMessage.
            when (MsgType.fromType(data.msgType)) {
                MsgType.Returning -> {
                    assistantMessage.isThinking = false
                    assistantMessage.content += data.content
                }

                MsgType.Thinking -> {
                    assistantMessage.isThinking = true
                    assistantMessage.reasoning_content = assistantMessage.reasoning_content + data.content
                }

                MsgType.ArtifactImage -> {
                    assistantMessage.artifact = data.artifact
                    assistantMessage.artifact?.isComplete = false
                }

                MsgType.Artifact -> {
                    assistantMessage.isThinking = false
                    // The closing tag is checked first, so a chunk with both tags marks
                    // completion; other text is appended only if an ArtifactImage chunk set an
                    // artifact.
                    if (data.content.contains("</HdArtifact>")) {
                        assistantMessage.artifact?.isComplete = true
                        Log.d("HdArtifact", "</HdArtifact>: end")
                    } else if (data.content.contains("<HdArtifact id=")) {
                        // 开始标签 不处理
                    } else {
                        assistantMessage.artifact?.let {
                            it.content += data.content
                        }
                    }
                }

                MsgType.Search -> {
                    assistantMessage.search_result = data.searchResult
                }

                MsgType.JIFEN -> {
                    viewModel.refreshUserInfo()
                }

                MsgType.Token -> {
                    this.totalToken = data.totalToken
                }

                MsgType.TOAST -> {
                    val toastContent = data.toastContent;
                    if (!toastContent.isNullOrEmpty()) {
                        var toastStatus = ToastUtils.ToastStatus.NORMAL
                        // Only "warning" changes the status; any other value shows a normal toast.
                        if (TextUtils.equals(data.toastType, "warning")) {
                            toastStatus = ToastUtils.ToastStatus.WARNING
                        }
                        ToastUtils.showLongStatus(data.toastContent, toastStatus)
                    }
                }

                else -> {

                }
            }
            // Sent for every Success chunk of any type; finished is true only for the Completed
            // type.
            viewModel.updateMessage(
                this.answer,
                data.msgType == MsgType.Completed.type,
                this.totalToken,
                this.sessionId,
                assistantMessage
            )
        } else if (receiveResponse is UiState.Error) {
            viewModel.sending.value = false
            val error = receiveResponse.throwable
            NetworkExceptionHandler.showError(error, true)
            viewModel.errorFlow.value = error.message ?: "未知错误"
            viewModel.loadingFlow.value = false
            // Marks the message finished, keeping what has streamed so far.
            viewModel.updateMessage(
                this.answer,
                true,
                this.totalToken,
                this.sessionId,
                assistantMessage
            )
            if (error is ApiException) {
                viewModel.loadJumpUrlByErrorNo(error.errorCode)
            }
        }
    }

}

/**
 * Sends the chat request and feeds its SSE stream to the collector above. searchKeyWords and
 * lastTag are handed in by sendMessageToApi and not read here.
 */
internal suspend fun sendMessageRequest(
    viewModel: AIChatViewModel,
    chatRequestParams: ChatRequestParams,
    searchKeyWords: Ref.ObjectRef<String>,
    totalToken: Ref.IntRef,
    currentSseMsg: HDDRMessage,
    modelName: String,
    lastTag: Ref.ObjectRef<String>
) {
    // Each request gets a new collector with an empty answer id; totalToken is read once from the
    // IntRef and not written back.
    viewModel.sseRepository.getChatCompletionStream(chatRequestParams).collect(
        AIChatViewModelChatStreamCollector(
            "", modelName, viewModel, chatRequestParams.sessionId, currentSseMsg, totalToken.element
        )
    )
}
