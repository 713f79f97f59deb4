/*
 * Holds four optional strings, each null unless set.
 */
package com.eltalix.yanxishe.network.model

import java.io.Serializable

data class Ddjc(
    val point: String? = null,
    val summary: String? = null,
    val x: String? = null,
    val y: String? = null
) : Serializable
