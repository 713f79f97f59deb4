package com.eltalix.yanxishe.ui

import app.network.ai.AiServiceApi
import app.http.HttpRestManager

/**
 * Each call asks the shared HttpRestManager for an AiServiceApi.
 */
internal object AiPayApiServiceProvider : () -> AiServiceApi {
    override fun invoke(): AiServiceApi {
        return HttpRestManager.getInstance().createService(AiServiceApi::class.java)
    }
}
