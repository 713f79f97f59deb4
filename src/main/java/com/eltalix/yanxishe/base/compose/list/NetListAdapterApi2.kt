/*
 * Function object that, when invoked, builds a ListApi service through the shared HttpRestManager
 * instance.
 */
package com.eltalix.yanxishe.base.compose.list

import app.http.HttpRestManager

private object NetListAdapterApi2 : () -> ListApi {
    override fun invoke(): ListApi {
        return HttpRestManager.getInstance().createService(ListApi::class.java)
    }
}
