/*
 * Streams chat completions over server-sent events and maps each event to a UiState. The request
 * is built from the AI service's chat call and handed to a lazily created SseClient. Message data
 * is parsed into SseResponse. Errors become UiState.Error, and other events become Loading.
 * Mapping runs on a one-at-a-time IO dispatcher.
 */
package com.eltalix.yanxishe.network.repository

import app.http.HttpRestManager
import app.network.ai.AiServiceApi
import app.common.state.UiState
import com.google.gson.Gson
import com.eltalix.connect.exceptions.ApiException
import com.eltalix.yanxishe.network.SseClient
import com.eltalix.yanxishe.network.model.ChatRequestParams
import com.eltalix.yanxishe.network.model.SseResponse
import com.eltalix.yanxishe.tools.toJson
import android.util.Log
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * SSE仓库类
 */
class SseRepository(private val gson: Gson = Gson()) {
    // 单线程的IO分发器
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO.limitedParallelism(1)
    /**
     * Reuses the shared client's settings, but a zero timeout means no limit, so a long-lived
     * stream is not cut off while waiting for events.
     */
    private val okHttpClient: OkHttpClient by lazy {
        val base = HttpRestManager.getInstance().okHttpClient.newBuilder()
            .connectTimeout(0, TimeUnit.SECONDS)
            .readTimeout(0, TimeUnit.SECONDS)
            .writeTimeout(0, TimeUnit.SECONDS)
        base.build()
    }

    // SSE客户端实例
    private val sseClient: SseClient by lazy {
        SseClient(okHttpClient)
    }

    /**
     * 停止当前的链接
     */
    fun cancel(){
        // Closes the single shared SseClient, so it ends whichever stream is currently connected
        // through this repository.
        sseClient.close()
    }

    /**
     * 获取聊天补全流
     * @return 通过Flow发射SSE事件的结果
     */
    fun getChatCompletionStream(
        requestParams: ChatRequestParams
    ): Flow<UiState<SseResponse>> {

        // Only the built request is taken from the service call; the call itself is not executed
        // here, and the SseClient sends it instead.
        val req = HttpRestManager
            .getInstance()
            .createService(AiServiceApi::class.java)
            .chat(requestParams)
            .request()

        return sseClient
            .connect(req)
            .map { event ->
                when (event) {
                    is SseClient.SseEvent.Message -> {
                        try {
                            // The !! turns a null parse result, such as from blank event data,
                            // into an exception that the catch below turns into an error state.
                            val responseObj = gson.fromJson(event.data, SseResponse::class.java)!!
                            Log.d("SSeRepository", "getChatCompletionStream : ${responseObj.toJson()}")
                            // Success needs both error_no 0 and non-null data; a response with
                            // error_no 0 but null data is still treated as an error.
                            if (responseObj.error_no == 0 && responseObj.data != null) {
                                UiState.Success(responseObj)
                            } else {
                                ApiException.dealApiException(responseObj)
                                UiState.Error(RuntimeException())
                            }
                        } catch (e: Exception) {
                            UiState.Error(e)
                        }
                    }

                    is SseClient.SseEvent.Error -> {
                        // Falls back to a generic error when the event carries no throwable.
                        UiState.Error(event.throwable ?: RuntimeException("SSE连接错误"))
                    }

                    else -> UiState.Loading() // 其他事件返回加载状态
                }
            }
            .catch { e -> emit(UiState.Error(e)) }
            .flowOn(dispatcher) // 使用独立的调度器
    }
}
