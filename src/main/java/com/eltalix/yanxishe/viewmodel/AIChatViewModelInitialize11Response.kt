/*
 * Fetches the AI model config from sseApiService; initializeModelConfig calls it through apiCall.
 */
package com.eltalix.yanxishe.viewmodel

import com.eltalix.connect.HttpResult
import com.eltalix.yanxishe.network.model.AIModelConfig

/**
 * 获取AI模型配置 - HttpResult模式
 */
suspend fun AIChatViewModel.requestAiModelConfig(): HttpResult<AIModelConfig> {
    return sseApiService.getAiModelConfig()
}
