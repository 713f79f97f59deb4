/*
 * Serializable request whose fields are all nullable and default to null, so callers fill only the
 * slots their question type uses.
 */
package com.eltalix.yanxishe.network.model

import java.io.Serializable

data class FindReq(
    //比较题
    val markdown1: Any? = null,
    val markdown2: Any? = null,
    val markdown3: Any? = null,
    //矩阵推测题
    val quadrant1: Any? = null,
    val quadrant2: Any? = null,
    val quadrant3: Any? = null,
    val quadrant4: Any? = null
) : Serializable
