/*
 * Carries a discussion-group message's end and wait times, its two popup texts, a type and an id,
 * and turns the times into remaining durations against ServerTimeSync's server time.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.msg

import app.config2.ServerTimeSync
import com.eltalix.connect.bean.BaseNetData

data class AddDiscussGroupMsg(

        /**
         * 讨论结束时间
         */
        val discuss_finish_time : Long = 0L,
        /**
         * 等待分组时间
         */
        val wait_until : Long = 0L,

        /**选择讨论结论主讲人提示语**/
        val choose_popup :ChoosePopup?,
        /**等待讨论分组提示语**/
        val wait_popup :WaitPopup?,

        ) : BaseNetData() {

    var type : Int ? = null

    var msg_id = ""

    /**
     * Compares against the raw server time, so discuss_finish_time must use the same unit; the
     * result goes negative after the finish time.
     */
    fun calibrationCountDownTime() : Long{
        return discuss_finish_time - ServerTimeSync.getInstance().serverTime
    }

    /**
     * Divides server time by 1000 with integer truncation first, e.g. wait_until 1000 and server
     * time 995500 give 1000 - 995 = 5.
     */
    fun calibrationGroupingTime() : Long{
        return wait_until - (ServerTimeSync.getInstance().serverTime / 1000)
    }

    /**
     * Always reports that no further data follows.
     */
    override fun hasMoreData(): Boolean {
        return false
    }
}
