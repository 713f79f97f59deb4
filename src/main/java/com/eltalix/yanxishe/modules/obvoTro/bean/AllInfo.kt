/*
 * Serializable pair of nullable text and page_url strings.
 */
package com.eltalix.yanxishe.modules.obvoTro.bean

import java.io.Serializable

data class AllInfo (

	val text : String?,
	val page_url : String?

) : Serializable
