/*
 * Keeps a private LiveData for team trigger-event data and a TeamApi service.
 */
package com.eltalix.yanxishe.modules.sytafen.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.sytafen.api.TeamApi
import app.http.HttpRestManager
import com.eltalix.yanxishe.modules.sytafen.entity.net.TeamTriggerEventNetData

class TeamTriggerEventViewModel : ViewModel() {

    private val triggerEventResult = MutableLiveData<TeamTriggerEventNetData>()

    /**
     * Built on first access from the shared HttpRestManager, at most once per ViewModel instance.
     */
    private val sytafenApi: TeamApi by lazy {
        HttpRestManager.getInstance().createService(TeamApi::class.java)
    }

}
