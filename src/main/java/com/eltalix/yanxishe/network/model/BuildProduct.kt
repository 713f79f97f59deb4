/*
 * Carries eight optional values, all null by default; the markdown and quadrant fields are typed
 * Any? so they accept any decoded shape.
 */
package com.eltalix.yanxishe.network.model

import java.io.Serializable

data class BuildProduct(
    val markdown1: Any? = null,
    val markdown2: Any? = null,
    val quadrant1: Any? = null,
    val quadrant2: Any? = null,
    val quadrant3: Any? = null,
    val quadrant4: Any? = null,
    val x_title: String? = null,
    val y_title: String? = null
) : Serializable
