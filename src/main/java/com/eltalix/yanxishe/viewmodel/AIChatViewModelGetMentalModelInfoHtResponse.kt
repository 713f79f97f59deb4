/*
 * Fetches mental model info from sseApiService and returns its HttpResult as is.
 */
package com.eltalix.yanxishe.viewmodel

import com.eltalix.connect.HttpResult
import com.eltalix.yanxishe.network.model.ModelInfo

/**
 * 获取心智模型信息 - HttpResult模式
 */
suspend fun AIChatViewModel.requestMentalModelInfo(): HttpResult<ModelInfo> {
    return sseApiService.getMentalModelInfo()
}
