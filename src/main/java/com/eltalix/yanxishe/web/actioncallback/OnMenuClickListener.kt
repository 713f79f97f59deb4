/*
 * Callback through which a popup menu reports the clicked item.
 */
package com.eltalix.yanxishe.web.actioncallback

interface OnMenuClickListener {
    /**
     * 点击弹框菜单的回调
     */
    fun onMenuClick(item: String)
}
