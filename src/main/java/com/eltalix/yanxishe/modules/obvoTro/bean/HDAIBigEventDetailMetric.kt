/*
 * A serializable name and value pair; both are nullable strings, so num is never parsed here.
 */
package com.eltalix.yanxishe.modules.obvoTro.bean

import java.io.Serializable

data class HDAIBigEventDetailMetric(
    val name: String?,
    val num: String?
) : Serializable
