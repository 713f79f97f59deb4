/*
 * Serializable pair of nullable title and full_content strings.
 */
package com.eltalix.yanxishe.modules.obvoTro.bean

import java.io.Serializable

data class ContentObj (

	val title : String?,
	val full_content : String?

) : Serializable
