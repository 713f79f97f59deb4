/*
 * Fetches AI tools data by delegating directly to the view model's sseApiService.
 */
package com.eltalix.yanxishe.viewmodel

import com.eltalix.connect.HttpResult
import com.eltalix.yanxishe.network.model.AiToolsData

/**
 * 获取AI工具数据 - HttpResult模式
 */
suspend fun AIChatViewModel.requestAiToolsData(): HttpResult<AiToolsData> {
    return sseApiService.getAiTools()
}
