/*
 * Serializable holder for a read-only list of URL strings naming the files to parse.
 */
package com.eltalix.yanxishe.network.model

import java.io.Serializable

data class FileParseRequest(
    val urls: List<String>
) : Serializable
