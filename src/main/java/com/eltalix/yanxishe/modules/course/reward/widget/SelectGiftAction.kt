/*
 * Click callback that writes its fixed cell index into the shared selected-gift state through
 * setGiftIndex.
 */
package com.eltalix.yanxishe.modules.course.reward.widget

import androidx.compose.runtime.MutableIntState

/**
 * Describe: 点击礼物事件
 */
internal class SelectGiftAction(
    private val index: Int,
    private val selectedGiftIndex: MutableIntState
) : () -> Unit {
    override fun invoke() {
        setGiftIndex(selectedGiftIndex, index)
    }
}
