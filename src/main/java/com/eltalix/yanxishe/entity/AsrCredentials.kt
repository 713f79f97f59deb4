package com.eltalix.yanxishe.entity

import java.io.Serializable

/**
 *@title AsrCredentials
 */
data class AsrCredentials(
        val secret_id: String? = null,
        val secret_key: String? = null,
        val token: String? = null
) : Serializable
