/*
 * Lets a view notify its host through one argument-free callback.
 */
package com.eltalix.yanxishe.modules.practice.widget

/**
 * 题目内容点击事件
 */
interface OnContentClickListener {
    fun onContentClick()
}
