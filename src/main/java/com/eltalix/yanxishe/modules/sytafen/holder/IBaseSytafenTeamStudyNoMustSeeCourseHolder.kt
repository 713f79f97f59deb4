/*
 * Sends a reminder about a team's required course, and when the request succeeds it lets the
 * implementing holder update its own UI. remindTeamLeaderCreateMustSee posts pushTeamMustSee with
 * the given team id and passes the result to RemindTeamLeaderHttpResult, which then calls
 * setMustSeeHasNotifiedUi.
 */
package com.eltalix.yanxishe.modules.sytafen.holder

import com.eltalix.connect.HttpRestManager
import com.eltalix.connect.HttpRxCom
import com.eltalix.connect.bean.EmptNetData
import com.eltalix.connect.uicallback.CallBackBinder
import app.sytafen.api.TeamApi
import com.eltalix.yanxishe.modules.sytafen.entity.post.RemindTeamCreateMustSee

import java.lang.ref.WeakReference

interface IBaseSytafenTeamStudyNoMustSeeCourseHolder {

    /**
     * Called only after a successful reminder; implementers restyle themselves here.
     */
    fun setMustSeeHasNotifiedUi()
    /**
     * 提醒推荐必修课程
     */
    fun remindTeamLeaderCreateMustSee(teamId: Long?) {
        HttpRxCom.subscribeWithCallback(HttpRestManager.getInstance().createService(TeamApi::class.java)
                .pushTeamMustSee(RemindTeamCreateMustSee(teamId)), RemindTeamLeaderHttpResult(this))
    }

    class RemindTeamLeaderHttpResult(noPlanHolder: IBaseSytafenTeamStudyNoMustSeeCourseHolder) : CallBackBinder<EmptNetData>() {

        /**
         * The holder is held weakly, so a pending request does not keep it reachable; once it is
         * collected, a success does nothing.
         */
        private var holderRef: WeakReference<IBaseSytafenTeamStudyNoMustSeeCourseHolder>? = WeakReference(noPlanHolder)

        override fun onSuccess(code: Int, data: EmptNetData?) {
            holderRef?.get()?.setMustSeeHasNotifiedUi()
        }

        override fun onFail(code: Int, throwable: Throwable) {
        }
    }

}
