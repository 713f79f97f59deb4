/*
 * Request body that names, by value, the alias whose server-side binding is removed.
 */
package com.eltalix.yanxishe.modules.push.entity

import com.eltalix.yanxishe.base.BasePost

data class DeleJiGuangAliasPost(
    val alias_value: String?
) : BasePost()
