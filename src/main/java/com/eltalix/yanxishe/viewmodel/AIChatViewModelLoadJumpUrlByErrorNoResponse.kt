/*
 * Asks sseApiService for the points jump URL that matches the given error code.
 */
package com.eltalix.yanxishe.viewmodel

import com.eltalix.connect.HttpResult
import com.eltalix.yanxishe.network.model.PointsJumpUrlNetData

/**
 * 根据错误代码获取跳转URL - HttpResult模式
 */
suspend fun AIChatViewModel.requestJumpUrl(errorCode: Int): HttpResult<PointsJumpUrlNetData> {
    return sseApiService.getPointsJumpUrl(errorCode)
}
