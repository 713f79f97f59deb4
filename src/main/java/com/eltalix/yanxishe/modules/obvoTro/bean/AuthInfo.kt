/*
 * Serializable pair of a nullable has_aiyxs_auth int and a url.
 */
package com.eltalix.yanxishe.modules.obvoTro.bean

import java.io.Serializable

data class AuthInfo (

	val has_aiyxs_auth : Int?,
	val url : String?

) : Serializable
