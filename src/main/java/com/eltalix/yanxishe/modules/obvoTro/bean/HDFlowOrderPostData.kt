/*
 * Request payload pairing a nullable user id with a mutable Long flow id.
 */
package com.eltalix.yanxishe.modules.obvoTro.bean

import com.eltalix.yanxishe.base.BasePost

data class HDFlowOrderPostData (val user_id: String?,
                                var flow_id: Long): BasePost()
