/*
 * One serializable big-event detail image: nullable img and small_img strings plus a mutable,
 * non-null ratio.
 */
package com.eltalix.yanxishe.modules.obvoTro.bean

import java.io.Serializable

data class HDAIBigEventDetailImageItem(
    val img: String?,
    val small_img: String?,
    var ratio: Float
) : Serializable {

}
