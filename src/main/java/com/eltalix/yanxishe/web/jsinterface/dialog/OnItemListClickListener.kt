/*
 * Callbacks for a clicked list item and for operation data coming from a web page.
 */
package com.eltalix.yanxishe.web.jsinterface.dialog

/**
 * tip:点击item的回调
 */
interface OnItemListClickListener {
    fun onItemClick(id: String?)

    /**
     * tip:网页的操作信息
     */
    fun onWebOperationClick(data: WebOperationsInfo)
}
