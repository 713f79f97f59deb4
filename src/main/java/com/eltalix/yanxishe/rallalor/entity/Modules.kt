/*
 * Serializable module record holding a sequence number, name and id.
 */
package com.eltalix.yanxishe.rallalor.entity

import java.io.Serializable

data class Modules(val seq_no: Int = 0, val name: String? = null, val id: Int = 0) : Serializable
