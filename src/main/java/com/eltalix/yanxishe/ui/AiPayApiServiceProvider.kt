package com.eltalix.yanxishe.ui

import api.ApiService
import app.http.HttpRestManager

/**
 * Each call asks the shared HttpRestManager for an ApiService.
 */
internal object AiPayApiServiceProvider : () -> ApiService {
    override fun invoke(): ApiService {
        return HttpRestManager.getInstance().createService(ApiService::class.java)
    }
}
