package com.eltalix.yanxishe.ui

import com.eltalix.connect.ServiceLocator
import app.network.ai.AiServiceApi

/**
 * Each call asks ServiceLocator to create an AiServiceApi, and nothing is cached here.
 */
internal object ArtifactDetailDialogApiServiceFactory : () -> AiServiceApi {
    override fun invoke(): AiServiceApi {
        return ServiceLocator.getInstance().createService(AiServiceApi::class.java)
    }
}
