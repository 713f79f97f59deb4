/*
 * Turns a server-sent-events request into a Flow of SseEvent values by bridging OkHttp's
 * EventSource callbacks into a callbackFlow. Each listener callback launches a coroutine on a
 * private single-threaded scope, which sends the event into the flow's channel. On failure it
 * either reconnects with the same request and listener after a delay, or closes the flow with an
 * error. The current EventSource and retry counter live on the instance, so connect calls on one
 * SseClient share them.
 */
package com.eltalix.yanxishe.network

import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener
import okhttp3.sse.EventSources

/**
 * retryCount returns to zero only in onOpen, so maxRetries limits failures in a row;
 * retryDelayMillis is waited before each reconnect.
 */
class SseClient(
    private val okHttpClient: OkHttpClient = defaultOkHttpClient,
    private val retryDelayMillis: Long = 3000,
    private val maxRetries: Int = 1,
) {

    companion object {
        /**
         * Built on first use and shared by every SseClient that is not given its own client.
         */
        private val defaultOkHttpClient: OkHttpClient by lazy {
            OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build()
        }
    }

    private var eventSource: EventSource? = null
    private var retryCount = 0
    /**
     * Parallelism of one runs the callback coroutines one at a time, so their updates to
     * retryCount and eventSource do not overlap.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default.limitedParallelism(1))

    private fun newEventSource2(
        request: Request,
        listener: EventSourceListener
    ): EventSource {
        return EventSources
            .createFactory(okHttpClient)
            .newEventSource(request, listener)
    }

    /**
     * Cancelling the scope also stops pending reconnect delays and sends.
     */
    fun close() {
        eventSource?.cancel()
        eventSource = null
        scope.cancel()
    }

    /**
     * Sse Client 连接
     */
    fun connect(
        request: Request,
    ): Flow<SseEvent> = callbackFlow {

        val listener = object : EventSourceListener() {
            override fun onClosed(eventSource: EventSource) {
                scope.launch {
                    send(SseEvent.Closed)
                    channel.close()
                }
            }

            override fun onEvent(
                eventSource: EventSource, id: String?, type: String?, data: String
            ) {
                scope.launch {
                    send(SseEvent.Message(id = id, type = type, data = data))
                }
            }

            override fun onFailure(
                eventSource: EventSource, t: Throwable?, response: Response?
            ) {
                // Inside launch, this is the coroutine scope, so the listener is captured here to
                // reuse it for the reconnect.
                val self = this
                scope.launch {
                    send(SseEvent.Error(throwable = t, response = response))

                    // 达到最大重试次数后关闭通道
                    if (retryCount >= maxRetries) {
                        channel.close(
                            t ?: IOException("SSE连接失败，超过最大重试次数")
                        )
                        return@launch
                    }

                    retryCount++
                    delay(retryDelayMillis)
                    // The collector may have stopped during the delay, and reconnecting then would
                    // open a source nobody reads.
                    if (channel.isClosedForSend) return@launch

                    this@SseClient.eventSource?.cancel()
                    this@SseClient.eventSource = newEventSource2(request, listener = self)
                }
            }

            override fun onOpen(eventSource: EventSource, response: Response) {
                scope.launch {
                    // 重置重试次数
                    retryCount = 0
                    send(SseEvent.Open(response))
                }
            }

        }
        eventSource = newEventSource2(request, listener = listener)
        // Runs when collection ends or the channel closes, cancelling whichever source is current,
        // including one replaced by a reconnect.
        awaitClose {
            eventSource?.cancel()
            eventSource = null
        }
    }.flowOn(Dispatchers.Default)

    sealed class SseEvent {
        data object Closed : SseEvent()
        data class Error(
            val throwable: Throwable?, val response: Response?
        ) : SseEvent()

        data class Message(
            val id: String?, val type: String?, val data: String
        ) : SseEvent()

        data class Open(val response: Response) : SseEvent()
    }

}
