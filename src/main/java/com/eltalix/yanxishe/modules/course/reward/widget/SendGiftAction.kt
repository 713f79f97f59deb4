/*
 * Send-button callback: if no teacher is selected, it shows a short toast asking the user to
 * choose the teacher to reward. Otherwise it asks the view model to send this gift to that teacher
 * and then logs a pop-up click event tagged with the page route.
 */
package com.eltalix.yanxishe.modules.course.reward.widget

import androidx.compose.runtime.MutableState
import com.eltalix.analytics.model.EventProperties
import com.eltalix.astonmartin.ToastUtils
import com.eltalix.yanxishe.modules.course.reward.RewardViewModel
import com.eltalix.yanxishe.modules.course.reward.entity.GiftItem
import com.eltalix.yanxishe.modules.course.reward.entity.TeacherInfo
import app.course.analytics.PopEventTracker

/**
 * Describe: 点击发送礼物事件
 */
internal class SendGiftAction(
    private val viewModel: RewardViewModel,
    private val item: GiftItem,
    private val selectedTeacher: MutableState<TeacherInfo?>,
    private val routerPath: String
) : () -> Unit {
    override fun invoke() {
        if (getSelectedTeacher(selectedTeacher) == null) {
            //老师没选
            ToastUtils.showShort("请选择赞赏的老师")
        } else {
            viewModel.sendGift(item, getSelectedTeacher(selectedTeacher)!!)

            // Tracking runs only after sendGift has been called, with the route as page_id and
            // fixed pop-up and element names.
            val properties = EventProperties().apply {
                put("page_id", routerPath)
                put("pop_nane", "赞赏弹窗")
                put("element_name", "送出")
            }
            PopEventTracker.trackPopClick(properties)
        }
    }
}
