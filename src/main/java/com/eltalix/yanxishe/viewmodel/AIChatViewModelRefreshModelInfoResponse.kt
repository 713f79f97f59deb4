/*
 * Fetches the AI model configuration from sseApiService and returns the HttpResult unchanged.
 */
package com.eltalix.yanxishe.viewmodel

import com.eltalix.connect.HttpResult
import com.eltalix.yanxishe.network.model.AIModelConfig

suspend fun AIChatViewModel.refreshModelInfoResponse(): HttpResult<AIModelConfig> {
    return sseApiService.getAiModelConfig()
}
