/*
 * Request payload with a nullable user id, a dynamics id, and integer action and object type
 * codes.
 */
package com.eltalix.yanxishe.modules.obvoTro.bean

import com.eltalix.yanxishe.base.BasePost

/**
 * Only dynamics_id is mutable; the other fields are fixed at construction.
 */
data class HDDynamicLikePostData (val user_id: String?,
                                  var dynamics_id: Int,
                                  val action: Int,
                                  val obj_type: Int): BasePost()
