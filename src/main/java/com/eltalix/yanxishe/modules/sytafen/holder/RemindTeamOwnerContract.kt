/*
 * Sends a remind request through TeamApi.remindTeamOwnerPlan and, on success, calls
 * setPlanHasNotifiedUi on the caller. The request body is always built with the fixed value 2, and
 * no team id is passed. The callback keeps the caller only through a weak reference.
 */
package com.eltalix.yanxishe.modules.sytafen.holder

import app.sytafen.api.TeamApi
import callback.HttpCallback
import com.eltalix.connect.bean.EmptNetData
import com.eltalix.yanxishe.modules.sytafen.entity.post.RemindTeamOwnerPlanCreate
import app.http.HttpRestManager
import app.http.HttpResultMerger
import java.lang.ref.WeakReference

interface RemindTeamOwnerContract {
    fun setPlanHasNotifiedUi()

    object RemindTeamOwnerHelper {
        fun sendRemind(contract: RemindTeamOwnerContract) {
            val service =
                HttpRestManager.getInstance().createService(
                    TeamApi::class.java
                )
            HttpResultMerger.subscribe(
                service.remindTeamOwnerPlan(RemindTeamOwnerPlanCreate(2)),
                RemindTeamOwnerCallback(contract)
            )
        }
    }

    class RemindTeamOwnerCallback(noPlanHolder: RemindTeamOwnerContract) :
        HttpCallback<EmptNetData>() {
        /**
         * Assigned once in init; a null result from get() means the caller is gone, and the
         * success UI update is then skipped.
         */
        private var holderRef: WeakReference<RemindTeamOwnerContract>?

        init {
            holderRef = WeakReference(noPlanHolder)
        }

        override fun onSuccess(code: Int, data: EmptNetData?) {
            holderRef?.get()?.setPlanHasNotifiedUi()
        }

        override fun onFail(code: Int, throwable: Throwable) {}
    }
}
