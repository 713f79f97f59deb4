/*
 * Carries one integral entry: nullable name, tag and desc, plus integer fields that default to
 * zero.
 */
package com.eltalix.yanxishe.network.model

import java.io.Serializable

data class IntegralDetail(

    val name: String? = null,

    val tag: String? = null,

    val desc: String? = null,

    val integral: Int = 0,

    val integral_type: Int = 0,

    val is_give:Int = 0
) : Serializable
