/*
 * Holds the message and numeric status returned for a QR code scan.
 */
package com.eltalix.yanxishe.modules.usercenter.entity

import com.eltalix.connect.bean.BaseNetData

data class QrcodeScanResult(
    val code_msg: String? = null,
    val code_status: Int = 0
) : BaseNetData() {
    override fun hasMoreData(): Boolean = false

    /**
     * Only status 2 counts as success, so the default of 0 does not.
     */
    fun isSuccess() = this.code_status == 2
}
