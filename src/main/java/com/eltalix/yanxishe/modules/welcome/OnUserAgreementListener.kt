package com.eltalix.yanxishe.modules.welcome

/**
 * 用户协议弹窗按钮回调
 */
interface OnUserAgreementListener {

    /**
     * 同意
     */
    fun onAgree()

    /**
     * 不同意
     */
    fun onDisagree()
}
