package com.eltalix.yanxishe.web.jsinterface.dialog

import java.io.Serializable

/**
 * Both fields default to empty strings but remain nullable, so null can still arrive.
 */
data class WebOperation(
    var name: String? = "",// 展示名称
    var code: String? = "", // 操作的 code 值
) : Serializable
