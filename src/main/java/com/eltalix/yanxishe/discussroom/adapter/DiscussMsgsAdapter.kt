/*
 * Shows a list of discussion room messages with three row types: chat text, system text and follow
 * prompts. Each MessageAdapterMode's itemType selects both the holder class that
 * onCreateViewHolder builds and the cast that convert performs, so the two when blocks must stay
 * in step. When the secondary constructor supplies a MsgListener, it is handed to every holder
 * that is created.
 */
package com.eltalix.yanxishe.discussroom.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.yanxishe.discussroom.R
import com.eltalix.yanxishe.discussroom.entity.uimode.MessageAdapterMode

class DiscussMsgsAdapter(data: List<MessageAdapterMode>)
    : BaseMultiItemQuickAdapter<MessageAdapterMode, BaseViewHolder>(data) {


    /**
     * Stays null when only the primary constructor is used, so holders then receive a null
     * listener.
     */
    private var msgListener: MsgListener? = null

    /**
     * Type ids 1 to 3 must match MessageAdapterMode.itemType and the cases in convert and
     * onCreateViewHolder.
     */
    init {
        addItemType(1, R.layout.discuss_immsg_list_item_chat_text)
        addItemType(2, R.layout.discuss_immsg_list_item_chat_text)
        addItemType(3, R.layout.discuss_immsg_list_item_follow_text)
    }

    constructor(data: List<MessageAdapterMode>, msgListener: MsgListener) : this(data) {
        this.msgListener = msgListener
    }

    /**
     * Each cast relies on onCreateViewHolder having built that holder class for the same type. Any
     * other itemType is left unbound.
     */
    override fun convert(holder: BaseViewHolder, item: MessageAdapterMode) {
        when (item.itemType) {
            1 -> (holder as ChatTextHolder).setData(item.messageText)
            2 -> (holder as ChatSystemTextHolder).setData(item.systemMessageText)
            3 -> (holder as ChatFollowHolder).setData(item.followMessageText)
        }
    }

    /**
     * Any unknown type falls back to the base adapter, which inflates the layout registered for it
     * through addItemType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            1 -> ChatTextHolder(LayoutInflater.from(parent.context).inflate(R.layout.discuss_immsg_list_item_chat_text, parent, false), msgListener)
            2 -> ChatSystemTextHolder(LayoutInflater.from(parent.context).inflate(R.layout.discuss_immsg_list_item_chat_sys_text, parent, false), msgListener)
            3 -> ChatFollowHolder(LayoutInflater.from(parent.context).inflate(R.layout.discuss_immsg_list_item_follow_text, parent, false), msgListener)
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    /**
     * Both callbacks receive the imChatUserId of the user whose name or follow control was tapped.
     */
    interface MsgListener {
        fun onUserClick(imChatUserId: String)
        fun onFollowClick(imChatUserId: String)
    }
}
