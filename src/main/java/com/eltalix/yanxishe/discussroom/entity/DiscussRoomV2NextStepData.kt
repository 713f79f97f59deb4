/*
 * Response payload giving the current step's id and type and the text for the button that moves to
 * the next step.
 */
package com.eltalix.yanxishe.discussroom.entity

import com.eltalix.connect.bean.BaseNetData

/**
 * 进入下一阶段按钮的数据
 */
data class DiscussRoomV2NextStepData(
    // 当前阶段的 id
    val current_step_id: Int = 0,
    // 当前阶段的类型
    val current_step_type: Int = 0,
    // 下一阶段按钮上的文字
    val next_step_button_text: String? = null
) : BaseNetData() {
    /**
     * Always false, so this payload never reports further data.
     */
    override fun hasMoreData() = false
}
