/*
 * Queues reward animation requests and plays them in order. addMessage hands each RewardMsgData to
 * a channel, and a loop started at construction turns each message into an Intent carrying its
 * animation_type and posts it on RxBus.
 */
package com.eltalix.yanxishe.modules.course.reward

import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.event.RxBus
import com.eltalix.yanxishe.modules.chat.entity.RewardMsgData
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PAGRewardViewModel: ViewModel() {
    var running = false
    /**
     * A default Channel has no buffer, so each send waits until the loop in init takes the
     * message, and the delay there holds the next take for a second.
     */
    val messageChannel = Channel<RewardMsgData>()
    init {
        // Plays queued reward animations one at a time, one second apart
        viewModelScope.launch {
            for (message in messageChannel) {
                val intent = Intent("animation_type")
                intent.putExtra("animation_type", message.animation_type)
                RxBus.getInstance().post(intent)
                delay(1000)
            }
        }
    }

    fun addMessage(data: RewardMsgData) {
        // Sending from a new coroutine keeps callers from suspending; waiting messages sit in
        // their own coroutines and are cancelled with viewModelScope.
        viewModelScope.launch {
            messageChannel.send(data)
        }
    }
}
