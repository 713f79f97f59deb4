/*
 * A serializable pair of a display name and a dynamics type number.
 */
package com.eltalix.yanxishe.modules.usercenter.entity

import java.io.Serializable

data class TypeItem(val name: String?, val dynamics_type: Int) : Serializable
