/*
 * Queues join events from live chat messages and releases them at a steady pace through two
 * StateFlows. One flow carries join lines shown as chat entries, and the other carries join-user
 * banners. handleMessage fills the queues and starts one coroutine in viewModelScope that drains
 * both until they are empty, so a later message starts it again. resetValue pushes null into both
 * flows.
 */
package com.eltalix.yanxishe.modules.course.live.viewmodel

import account.AccountManager
import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eltalix.yanxishe.modules.chat.entity.Chat
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 用于管理直播间加入消息播报
 * chat: 加入直播间信息
 * join: 加入用户信息
 */
class JoinLiveMsgViewModel : ViewModel() {
    private val chatState = MutableStateFlow<Chat?>(null)
    val chatFlow = chatState.asStateFlow()

    private val joinUserState = MutableStateFlow<Chat.JoinUserInfo?>(null)
    val joinUserFlow = joinUserState.asStateFlow()

    private var loopJob: Job? = null
    /**
     * Plain lists that handleMessage fills and the loop drains; items leave in arrival order.
     */
    val chatQueue = ArrayList<Chat>()
    val joinUserQueue = ArrayList<Chat.JoinUserInfo>()

    fun handleMessage(chat: Chat?) {
        chat?.data?.spark_join_List?.apply {
            joinUserQueue.addAll(this)
        }
        val uid = AccountManager.getInstance().uid2
        chat?.data?.user_join_list?.forEach {
            // 过滤自己客户端发出的'进入房间'消息
            if (!isEnterRoomMessage(it, uid)) {
                // Copies only the display fields into a fresh Chat and sets isNotClickable on it
                // before queueing.
                val tempChat = Chat()
                tempChat.apply {
                    content = it.content
                    name = it.name
                    user_id = it.user_id
                    user_title_list = it.user_title_list
                    isNotClickable = true
                }
                chatQueue.add(tempChat)
            }
        }
        startLoop()
    }

    // 每400ms播报一条chat, 每2000ms播报一条join
    private fun startLoop() {
        // Keeps a single drain loop; a call made while one is running only adds to the queues.
        if (loopJob != null && loopJob!!.isActive) return

        loopJob = viewModelScope.launch {
            // Counts 400 ms steps: it is 0, 400, 800, 1200 and 1600 on the first five passes and
            // reaches 2000 after the fifth. So the first join user goes out on the sixth pass and
            // then on every sixth pass, while one chat goes out on each pass.
            var tempDelayTime = 0L
            while (chatQueue.isNotEmpty() || joinUserQueue.isNotEmpty()) {
                if (chatQueue.isNotEmpty()) {
                    val chat = chatQueue.first()
                    chatQueue.removeFirst()

                    chatState.emit(chat)
                }
                if (tempDelayTime >= 2000) {
                    if (joinUserQueue.isNotEmpty()) {
                        val joinUser = joinUserQueue.first()
                        joinUserQueue.removeFirst()

                        joinUserState.emit(joinUser)
                    }
                    tempDelayTime = 0
                } else tempDelayTime += 400

                // The queues are checked only at the top of the loop, so items added during this
                // delay are picked up on the next pass. Once both queues are empty, the job ends.
                delay(400)
            }
        }
    }

    private fun isEnterRoomMessage(
        joinUserInfo: Chat.JoinUserInfo?,
        uid: String?
    ): Boolean {
        // True only when content is exactly the fixed enter-room text, uid is non-empty and the
        // sender's user_id equals uid, so entries from other users still pass.
        val isEnterRoomMsg =
            joinUserInfo?.content == "进入直播间"
                    && !TextUtils.isEmpty(uid)

        return isEnterRoomMsg && TextUtils.equals(joinUserInfo?.user_id, uid)
    }

    /**
     * Clears only the two flows; queued items and a running loop carry on and can emit again
     * afterwards.
     */
    fun resetValue() {
        viewModelScope.launch {
            chatState.emit(null)
            joinUserState.emit(null)
        }
    }

    companion object
}
