/*
 * Sends a request asking for must-see content to be configured for a team, and tells the caller
 * when it succeeds. sendRemind creates a TeamApi service and subscribes the pushTeamMustSee call,
 * built from the given team id, through HttpResultMerger. On success, RemindTeamLeaderCallback
 * calls setMustSeeHasNotifiedUi on the contract that started the request.
 */
package com.eltalix.yanxishe.modules.sytafen.holder

import app.sytafen.api.TeamApi
import callback.HttpCallback
import com.eltalix.connect.bean.EmptNetData
import com.eltalix.yanxishe.modules.sytafen.entity.post.RemindTeamCreateMustSee
import app.http.HttpRestManager
import app.http.HttpResultMerger
import java.lang.ref.WeakReference

interface RemindTeamLeaderContract {
    fun setMustSeeHasNotifiedUi()


    object RemindTeamLeaderHelper {
        /**
         * 组成员提醒组长配置进组必看
         */
        fun sendRemind(contract: RemindTeamLeaderContract, teamId: Long?) {
            val service =
                HttpRestManager.getInstance().createService(
                    TeamApi::class.java
                )
            HttpResultMerger.subscribe(
                service.pushTeamMustSee(RemindTeamCreateMustSee(teamId)),
                RemindTeamLeaderCallback(contract)
            )
        }

    }

    class RemindTeamLeaderCallback(noPlanHolder: RemindTeamLeaderContract) :
        HttpCallback<EmptNetData>() {

        /**
         * Held weakly so a pending request does not keep the caller alive; if the caller has been
         * collected by the time the response arrives, onSuccess does nothing.
         */
        private var holderRef: WeakReference<RemindTeamLeaderContract>? =
            WeakReference(noPlanHolder)

        override fun onSuccess(code: Int, data: EmptNetData?) {
            holderRef?.get()?.setMustSeeHasNotifiedUi()
        }

        /**
         * A failed request changes nothing, so the caller keeps its not-yet-notified state.
         */
        override fun onFail(code: Int, throwable: Throwable) {
        }

    }

}
