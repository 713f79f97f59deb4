package com.eltalix.yanxishe.ui

import http.ServiceLocator
import api.ApiService

/**
 * Each call asks ServiceLocator to create an ApiService, and nothing is cached here.
 */
internal object ArtifactDetailDialogApiServiceFactory : () -> ApiService {
    override fun invoke(): ApiService {
        return ServiceLocator.getInstance().createService(ApiService::class.java)
    }
}
