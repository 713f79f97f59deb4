/*
 * Serializable base class holding a user's id, name and head image, each nullable.
 */
package com.eltalix.yanxishe.discussroom.entity

import java.io.Serializable

open class BaseUseInfo : Serializable {

    var user_id: String? = null

    var user_name: String? = null

    var head_img: String? = null
}
