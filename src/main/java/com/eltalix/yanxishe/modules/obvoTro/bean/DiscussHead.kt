/*
 * Serializable pair of nullable name and aparams strings.
 */
package com.eltalix.yanxishe.modules.obvoTro.bean

import java.io.Serializable

data class DiscussHead (

	val name : String?,
	val aparams : String?

) : Serializable
