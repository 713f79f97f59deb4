/*
 * Holds an optional text label and an optional page_url target.
 */
package com.eltalix.yanxishe.modules.discovery.v2.entity

import java.io.Serializable

data class EntranceObj(val text: String? = null,
                       val page_url: String? = null) : Serializable
