/*
 * Asks the team leader to create a plan by posting remindTeamOwnerPlan, and on success has the
 * implementing holder show its reminded state. RemindTeamLeaderHttpResult carries the outcome back
 * and holds the holder only weakly.
 */
package com.eltalix.yanxishe.modules.sytafen.holder

import com.eltalix.connect.HttpRestManager
import com.eltalix.connect.HttpRxCom
import com.eltalix.connect.bean.EmptNetData
import com.eltalix.connect.uicallback.CallBackBinder
import app.sytafen.api.TeamApi
import com.eltalix.yanxishe.modules.sytafen.entity.post.RemindTeamOwnerPlanCreate

import java.lang.ref.WeakReference

interface IBaseSytafenTeamStudyNoPlanHolder {

    /**
     * Invoked from the success callback of remindTeamLeaderCreatePlan, not by the request call
     * itself.
     */
    fun setPlanHasNotifiedUi()
    /**
     * 提醒组长创建计划
     */
    fun remindTeamLeaderCreatePlan() {
        HttpRxCom.subscribeWithCallback(HttpRestManager.getInstance().createService(TeamApi::class.java)
                .remindTeamOwnerPlan(RemindTeamOwnerPlanCreate(2)), RemindTeamLeaderHttpResult(this))
    }

    class RemindTeamLeaderHttpResult(noPlanHolder: IBaseSytafenTeamStudyNoPlanHolder) : CallBackBinder<EmptNetData>() {

        /**
         * If the holder has been collected, get() returns null and the success is ignored.
         */
        private var holderRef: WeakReference<IBaseSytafenTeamStudyNoPlanHolder>? = WeakReference(noPlanHolder)

        override fun onSuccess(code: Int, data: EmptNetData?) {
            holderRef?.get()?.setPlanHasNotifiedUi()
        }

        override fun onFail(code: Int, throwable: Throwable) {
        }
    }

}
