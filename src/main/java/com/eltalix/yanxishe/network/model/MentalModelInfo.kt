/*
 * Holds an id, a name and agent_list strings, each nullable and Serializable.
 */
package com.eltalix.yanxishe.network.model

import java.io.Serializable

data class MentalModelInfo(
        val agent_list: List<String>? = null,
        val id: String? = null,
        val name: String? = null
) : Serializable
