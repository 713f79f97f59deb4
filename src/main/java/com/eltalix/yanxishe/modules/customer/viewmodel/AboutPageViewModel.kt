/*
 * Keeps the about-page state as a StateFlow rebuilt from the last fetched About payload and the
 * "develop" preference flag. The first value is built with no payload. loadAboutData fetches from
 * AboutApi, caches the payload and emits a new value on success. reComposeData rebuilds from the
 * cached payload, so a changed flag shows without fetching again.
 */
package com.eltalix.yanxishe.modules.customer.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.PreferenceUtils
import app.http.HttpRestManager
import app.settings.net.AboutApi
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.modules.customer.entity.AboutData
import com.eltalix.yanxishe.modules.customer.entity.net.About
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class AboutPageViewModel : ViewModel() {

    /**
     * Last successful payload. It stays null until loadAboutData succeeds, so earlier rebuilds
     * pass null to buildAboutData.
     */
    private var about: About? = null

    private val mApi by lazy { HttpRestManager.getInstance().createService(AboutApi::class.java) }

    /**
     * Built when the object is created, while about is still null, so the first value has no
     * network data.
     */
    private val aboutState =
        MutableStateFlow(
            AboutData.buildAboutData(
                about,
                PreferenceUtils.getBooleanOrDefault("develop", false)
            )
        )

    val aboutFlow: StateFlow<AboutData> = aboutState.asStateFlow()

    fun loadAboutData() {
        viewModelScope.launch {
            val netDataResponse = apiCall {
                mApi.fetchAboutUs()
            }

            // Any response other than Success is ignored, so collectors keep the previous value.
            if (netDataResponse is ApiResponse.Success) {
                about = netDataResponse.data
                aboutState.emit(
                    AboutData.buildAboutData(
                        netDataResponse.data,
                        PreferenceUtils.getBooleanOrDefault("develop", false)
                    )
                )
            }
        }
    }

    /**
     * Reads the "develop" flag again on every call.
     */
    fun reComposeData() {
        viewModelScope.launch {
            aboutState.emit(
                AboutData.buildAboutData(
                    about,
                    PreferenceUtils.getBooleanOrDefault("develop", false)
                )
            )
        }
    }
}
