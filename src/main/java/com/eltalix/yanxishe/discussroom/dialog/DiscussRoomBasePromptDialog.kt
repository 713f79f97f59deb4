package com.eltalix.yanxishe.discussroom.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.eltalix.template.AbsBaseDialogFragment
import com.eltalix.yanxishe.discussroom.listener.DiscussRoomOperateListener

/**
 * @file PromptDialog
 * @brief 常规提示弹窗
 */

abstract class DiscussRoomBasePromptDialog : AbsBaseDialogFragment() {

    private var operateListener: DiscussRoomOperateListener? = null

    open fun setOperateListener(listener: DiscussRoomOperateListener?) {
        this.operateListener = listener
    }

    open fun getOperateListener(): DiscussRoomOperateListener? {
        return this.operateListener
    }

    /**
     * The prompts build their view in createContentView, set it up in initView and initData, bind
     * their buttons in initListener and do any last work in initExtra.
     */
    abstract fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View

    override fun onInflaterRootView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createContentView(inflater, container, savedInstanceState)
    }

    open fun initListener() {
    }

    open fun initExtra() {
    }

    override fun bindListener() {
        initListener()
    }

    override fun bindData() {
        initExtra()
    }

    /**
     * This runs on every attach, including after recreation. A host that implements
     * DiscussRoomOperateListener replaces any listener set earlier.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is DiscussRoomOperateListener){
            setOperateListener(context)
        }
    }

}
