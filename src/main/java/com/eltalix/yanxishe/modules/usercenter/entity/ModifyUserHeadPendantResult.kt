/*
 * Holds the response to a head pendant change, exposing only resp_url, which defaults to null.
 */
package com.eltalix.yanxishe.modules.usercenter.entity

import com.eltalix.connect.bean.BaseNetData

class ModifyUserHeadPendantResult(val resp_url: String? = null): BaseNetData(){
    override fun hasMoreData(): Boolean = false
}
