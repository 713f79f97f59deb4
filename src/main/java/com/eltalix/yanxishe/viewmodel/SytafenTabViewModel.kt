/*
 * Holds a private LiveData for a tab API response and a TeamApi service that is created lazily.
 */
package com.eltalix.yanxishe.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.sytafen.api.TeamApi
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.entity.SytafenTabNet
import app.http.HttpRestManager

class SytafenTabViewModel : ViewModel() {

    private val sytafenResult = MutableLiveData<ApiResponse<SytafenTabNet>>()

    /**
     * Built on first access through the shared HttpRestManager instance.
     */
    private val sytafenApi by lazy {
        HttpRestManager.getInstance().createService(TeamApi::class.java)
    }

    companion object
}
