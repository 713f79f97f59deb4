/*
 * Holds a private LiveData typed for API responses that carry recommended study-team data.
 */
package com.eltalix.yanxishe.modules.sytafen.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.modules.sytafen.entity.net.RecommendTeamNetData

class ColearingRecommendViewModel : ViewModel() {

    /**
     * 推荐学习组返回
     */
    private val teamListResult = MutableLiveData<ApiResponse<RecommendTeamNetData>>()

}
