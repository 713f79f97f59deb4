/*
 * Supplies integral operation detail records to the generic paged list base class by fetching each
 * page from the AI service API. The base class asks for a page number, and each request goes
 * through one lazily built service.
 */
package com.eltalix.yanxishe.ui

import app.network.ai.AiServiceApi
import com.eltalix.connect.HttpResult
import com.eltalix.yanxishe.base.BaseListNetData
import com.eltalix.yanxishe.base.compose.list.LazyListAdapter
import com.eltalix.yanxishe.network.model.IntegralOperationDetailNetList
import app.http.HttpRestManager

class IntegralOperationListAdapter : LazyListAdapter<IntegralOperationDetailNetList.IntegralOperationDetail>() {
    /**
     * Built from the shared HttpRestManager on first access and reused for every later page.
     */
    val apiService: AiServiceApi by lazy {
        HttpRestManager.getInstance().createService(AiServiceApi::class.java)
    }

    override suspend fun fetchPage(page: Int): HttpResult<out BaseListNetData<IntegralOperationDetailNetList.IntegralOperationDetail>> {
        // The page number is passed through unchanged, and the page size is fixed at 20.
        return apiService.getIntegralOperationDetail(page, 20)
    }
}
